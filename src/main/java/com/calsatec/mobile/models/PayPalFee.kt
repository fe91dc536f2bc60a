/*
 * Wraps the single, non-null total amount of a PayPal fee.
 */
package com.calsatec.mobile.models

data class PayPalFee(
    val total_amount: Double,
)
