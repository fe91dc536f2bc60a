// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.card

import androidx.lifecycle.ViewModelStoreOwner
import com.adyen.checkout.base.model.paymentmethods.PaymentMethod

class CardComponentProvider {
    fun get(owner: ViewModelStoreOwner, paymentMethod: PaymentMethod, configuration: CardConfiguration): CardComponent =
        CardComponent(paymentMethod, configuration)
}
