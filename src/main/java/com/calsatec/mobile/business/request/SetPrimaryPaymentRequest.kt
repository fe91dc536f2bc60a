/*
 * Carries a payment ID and a payment-method ID; both default to null.
 */
package com.calsatec.mobile.business.request

data class SetPrimaryPaymentRequest(
    var payment_id: String? = null,
    var payment_method_id: String? = null
)
