package com.calsatec.mobile.business.request

/**
 * The deposit amount the fee is calculated for.
 */
data class GetPayPalFeeRequest(
    val amount: Double
)
