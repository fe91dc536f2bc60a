// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdyenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.components.model.payments.response

// An action that sends the shopper to url (for example the card issuer's 3D Secure page).
class RedirectAction : Action() {
    var method: String? = null
    var url: String? = null
}
