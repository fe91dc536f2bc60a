// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.base.model.payments.request

// The card details of a payment request. The encrypted fields hold Adyen client-side encryption
// of the card data, which this stand-in does not do: CardComponent puts the plain values there
// once the form is complete, and leaves them null otherwise.
class CardPaymentMethod {
    var type: String? = null
    var holderName: String? = null
    var encryptedCardNumber: String? = null
    var encryptedExpiryMonth: String? = null
    var encryptedExpiryYear: String? = null
    var encryptedSecurityCode: String? = null
}
