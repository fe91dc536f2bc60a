// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdyenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.components.model.payments.response

// An action the server asks the app to perform to go on with a payment; read from the server's
// JSON with Gson, so the field names are the JSON keys.
abstract class Action {
    var type: String? = null
    var paymentData: String? = null
    var paymentMethodType: String? = null
}
