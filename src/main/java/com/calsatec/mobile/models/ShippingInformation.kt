/*
 * Groups country, currency and address data with the standard currency and decimal separator, all
 * nullable.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A plain class, so equals compares identity, unlike the data classes beside it.
 */
@Parcelize
class ShippingInformation(
    val countries: ArrayList<CMCountry>? = null,
    val currencies: ArrayList<CMCurrency>? = null,
    val customerAddress: UserAddress? = null,
    val standardCurrency: CMCurrency? = null,
    val standardDecimalSeparator: String? = null
) : Parcelable
