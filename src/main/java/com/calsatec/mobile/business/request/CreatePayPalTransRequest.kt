package com.calsatec.mobile.business.request

/**
 * amount is the deposit before the PayPal fee; transaction_id is PayPal's payment id.
 */
data class CreatePayPalTransRequest(
    val amount: Double,
    val transaction_id: String
)
