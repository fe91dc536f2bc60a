/*
 * Parcelable currency record that defaults to euro values at rate 1.0.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMCurrency(
    var currency_id: Int,
    val currency_rate: Double = 1.0,
    val currency_short: String = "EUR",
    val currency_sign : String  = "€",
    val currency_name: String = "EUR"
) : Parcelable
