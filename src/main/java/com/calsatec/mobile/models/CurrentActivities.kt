/*
 * Holds per-activity charge amounts plus a total amount, each a Double that defaults to 0.0 when
 * absent.
 */
package com.calsatec.mobile.models

data class CurrentActivities(
    val additional_items_amount:  Double = 0.0,
    val envelope_scanning_amount: Double = 0.0,
    val postboxes_amount:  Double = 0.0,
    val scanning_amount:  Double = 0.0,
    val shipping_handing_amount:  Double = 0.0,
    val storing_amount:  Double = 0.0,
    val total_amount:  Double = 0.0
)
