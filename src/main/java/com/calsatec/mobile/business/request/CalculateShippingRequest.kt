package com.calsatec.mobile.business.request

/**
 * One parcel sends length, height and width; several parcels send the multiple_* lists instead,
 * each "#"-joined in parcel order.
 */
data class CalculateShippingRequest(
    var location_id: Int? = null,
    var currency_id: Int? = null,
    var shipment_service_id: Int? = null,
    var shipment_type_id: Int? = null,
    var custom_insurance_value: String? = null,
    var shipment_street: String? = null,
    var shipment_postcode: String? = null,
    var shipment_city: String? = null,
    var shipment_region: String? = null,
    var shipment_country_id: Int? = null,
    var number_of_parcels: Int? = null,
    var length: String? = null,
    var height: String? = null,
    var width: String? = null,
    var weight: Double? = null,
    var multiple_quantity: String? = null,
    var multiple_length: String? = null,
    var multiple_width: String? = null,
    var multiple_height: String? = null,
    var multiple_weight: String? = null
)
