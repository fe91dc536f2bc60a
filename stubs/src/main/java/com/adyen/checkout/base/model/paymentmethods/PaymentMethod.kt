// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.base.model.paymentmethods

// A payment method offered to the shopper, such as type "scheme" for cards.
class PaymentMethod {
    var type: String? = null
    var name: String? = null
}
