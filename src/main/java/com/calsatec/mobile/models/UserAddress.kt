package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holds both the invoicing_* and the shipment_* address; country fields are CMCountry ids.
 */
@Parcelize
data class UserAddress(
    var shipping_address_id: Int? = null,
    var is_standard_flag: Int? = null,
    var is_primary_address: Int? = null,
    var shipment_address_name: String? = null,
    var shipment_company: String? = null,
    var shipment_street: String? = null,
    var shipment_postcode: String? = null,
    var shipment_city: String? = null,
    var shipment_region: String? = null,
    var shipment_country: Int? = null,
    var shipment_country_name: String? = null,
    var shipment_phone_number: String? = null,
    var invoicing_first_name: String? = null,
    var invoicing_address_name: String? = null,
    var invoicing_company: String? = null,
    var invoicing_street: String? = null,
    var invoicing_postcode: String? = null,
    var invoicing_city: String? = null,
    var invoicing_region: String? = null,
    var invoicing_country: Int? = null,
    var invoicing_country_name: String? = null,
    var invoicing_phone_number: String? = null,
    var country_code: String? = null,
    var country_name: String? = null,
    var email: String? = null
) : Parcelable {

    /**
     * The shipment address on one line, blank parts left out, e.g. "Anna, Main St 1, 10115,
     * Berlin, Germany". country_name stands in for a missing shipment_country_name.
     */
    fun getDisplayAddress(): String {
        return listOf(
            shipment_address_name,
            shipment_company,
            shipment_street,
            shipment_postcode,
            shipment_city,
            shipment_region,
            shipment_country_name ?: country_name
        ).filter { !it.isNullOrBlank() }.joinToString(", ")
    }
}
