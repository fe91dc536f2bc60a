/*
 * Groups postbox fee amounts, each defaulting to 0.0, with a nullable setup-fee flag, title and
 * payout-day message.
 */
package com.calsatec.mobile.models

data class PostboxFee(
    var location_setup_fee_flag: Int?,
    var title: String?,
    val postbox_fee: Double = 0.0,
    val setup_fee: Double = 0.0,
    val paid_postbox_fee: Double=0.0,
    val additional_service_fee: Double=0.0,
    val day_of_payout_message: String?
)
