// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdyenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.components

import org.json.JSONObject

// The result of an action (such as a 3D Secure redirect), to be sent to the server.
class ActionComponentData {
    var paymentData: String? = null
    var details: JSONObject? = null
}
