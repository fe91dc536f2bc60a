package com.calsatec.mobile.business.request

/**
 * The chosen courier service's figures, copied as text from ShippingDetails.
 */
data class ConfirmShippingRequest(
    var envelope_id: String? = null,
    var shipping_service_id: String? = null,
    var number_parcel: String? = null,
    var raw_postal_charge: String? = null,
    var raw_customs_handling: String? = null,
    var raw_handling_charges: String? = null,
    var raw_total_charge: String? = null
)
