// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.card

import com.adyen.checkout.core.api.Environment
import java.util.Locale

class CardConfiguration private constructor(builder: Builder) {
    val shopperLocale: Locale = builder.shopperLocale
    val environment: Environment = builder.environment
    val publicKey: String? = builder.publicKey
    val isShowStorePaymentField: Boolean = builder.showStorePaymentField
    val isHolderNameRequire: Boolean = builder.holderNameRequire

    class Builder(internal val shopperLocale: Locale, internal val environment: Environment) {
        internal var publicKey: String? = null
        internal var showStorePaymentField: Boolean = true
        internal var holderNameRequire: Boolean = false

        fun setPublicKey(publicKey: String): Builder {
            this.publicKey = publicKey
            return this
        }

        fun setShowStorePaymentField(showStorePaymentField: Boolean): Builder {
            this.showStorePaymentField = showStorePaymentField
            return this
        }

        fun setHolderNameRequire(holderNameRequire: Boolean): Builder {
            this.holderNameRequire = holderNameRequire
            return this
        }

        fun build(): CardConfiguration = CardConfiguration(this)
    }
}
