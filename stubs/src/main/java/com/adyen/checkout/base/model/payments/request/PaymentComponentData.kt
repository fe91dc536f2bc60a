// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.base.model.payments.request

// What a payment component collected, to be sent to the server.
class PaymentComponentData<T> {
    var paymentMethod: T? = null
}
