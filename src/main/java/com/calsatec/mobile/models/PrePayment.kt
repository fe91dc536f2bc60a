/*
 * Holds prepayment amounts and a trigger code; @Parcelize generates the Parcelable code so
 * instances can travel between Android components.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PrePayment (
    var trigger_type: Int = 0,
    var open_balance_due: Double = 0.0,
    var open_balance_this_month: Double = 0.0,
    var estimated_cost: Double = 0.0,
    var other_prepayment_cost: Double = 0.0,
    var total_balance: Double = 0.0
) : Parcelable {
    /**
     * Codes for trigger_type; its default of 0 matches none of them.
     */
    companion object{
        const val ScansType = 1
        const val ShippingType = 2
        const val AddingPostboxType = 3
        const val DeletePostboxType = 4
        const val RegistrationType = 5
    }
}
