/*
 * Collects the parameters for shipping an envelope; every field is optional and defaults to null.
 */
package com.calsatec.mobile.business.request

data class TriggerShipmentRequest(
    var envelope_id: String? = null,
    var  shipping_address_id: Int? = null,
    var shipping_service_id: String? = null,
    var shipping_rate: String? = null,
    var raw_postal_charge: String? = null,
    var raw_customs_handling: String? = null,
    var raw_handling_charges: String? = null,
    var number_parcel: String? = null

)
