package com.calsatec.mobile.business.request

/**
 * id alone deletes a booked product. A postbox booking sends type "postbox" with name and company,
 * a legal address type "legal_address" with registered_id and pricing_contract_id; the formation,
 * domestic_* and your_* fields go only with the US form (location type 3).
 */
data class SaveClevverProductRequest(
    var id: Int? = null,
    var location_id: Int? = null,
    var contract_term: String? = null,
    var tariff: Int? = null,
    var type: String? = null,
    var name: String? = null,
    var company: String? = null,
    var postbox_name: String? = null,
    var registered_id: Int? = null,
    var pricing_contract_id: String? = null,
    var formation_month: Int? = null,
    var formation_day: Int? = null,
    var formation_year: Int? = null,
    var entity_type: String? = null,
    var formation_state: String? = null,
    var domestic_address1: String? = null,
    var domestic_address2: String? = null,
    var domestic_city: String? = null,
    var domestic_country: String? = null,
    var domestic_state: String? = null,
    var domestic_zipcode: String? = null,
    var your_first_name: String? = null,
    var your_last_name: String? = null,
    var your_email: String? = null,
    var your_address_line1: String? = null,
    var your_address_line2: String? = null,
    var your_city: String? = null,
    var your_phone: String? = null,
    var your_zipcode: String? = null,
    var your_country: String? = null,
    var your_state: String? = null
)
