// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdyenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.redirect

import com.adyen.checkout.core.api.Environment
import java.util.Locale

class RedirectConfiguration private constructor(builder: Builder) {
    val shopperLocale: Locale = builder.shopperLocale
    val environment: Environment = builder.environment
    val clientKey: String = builder.clientKey

    class Builder(
        internal val shopperLocale: Locale,
        internal val environment: Environment,
        internal val clientKey: String
    ) {
        fun build(): RedirectConfiguration = RedirectConfiguration(this)
    }
}
