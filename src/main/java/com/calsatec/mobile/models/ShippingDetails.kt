/*
 * Holds one shipping option's costs and service details as nullable strings, each defaulting to
 * null, so any subset can be set. Every charge is kept twice, plain and with a raw_ prefix.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingDetails(
    val shipping_service_id: String? = null,
    val name: String? = null,
    val currency_short: String? = null,
    val postal_charge: String? = null,
    val customs_handling: String? = null,
    val handling_charges: String? = null,
    val total_vat: String? = null,
    val total_charge: String? = null,
    val estimated_total_charge: String? = null,
    val raw_postal_charge: String? = null,
    val raw_customs_handling: String? = null,
    val raw_handling_charges: String? = null,
    val raw_total_charge: String? = null,
    val logo_url: String? = null,
    val number_parcel: String? = null,
    val service_available_flag: String? = null
) : Parcelable
