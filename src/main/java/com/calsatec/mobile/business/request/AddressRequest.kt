package com.calsatec.mobile.business.request

/**
 * Either the shipment_* fields (api/save_forward_address) or the invoicing_* fields
 * (api/save_address) are filled; countries are CMCountry ids.
 */
data class AddressRequest(
    var customer_forward_id: Int? = null,
    var shipping_address_id: Int? = null,
    var is_standard_flag: Int? = null,
    var is_primary_address: Int? = null,
    var shipment_address_name: String? = null,
    var shipment_company: String? = null,
    var shipment_street: String? = null,
    var shipment_postcode: String? = null,
    var shipment_region: String? = null,
    var shipment_city: String? = null,
    var shipment_phone_number: String? = null,
    var shipment_country: Int? = null,
    var invoicing_address_name: String? = null,
    var invoicing_company: String? = null,
    var invoicing_street: String? = null,
    var invoicing_postcode: String? = null,
    var invoicing_region: String? = null,
    var invoicing_city: String? = null,
    var invoicing_phone_number: String? = null,
    var invoicing_country: Int? = null
)
