/*
 * Holds a shipping service's details and estimated total charge; every field is mutable and
 * defaults to null.
 */
package com.calsatec.mobile.models

data class ConfirmDirectShippingEnvelope(
    var forwarding_address: String? = null,
    var shipping_service_name: String? = null,
    var logo_url: String? = null,
    var estimated_total_charge: Double? = null,
    var currency: String? = null
)
