/*
 * Holds a location id, postbox type and contract term, each nullable and null by default.
 */
package com.calsatec.mobile.business.request

data class LocationPricingRequest(
    var location_id: String? = null,
    var postbox_type : Int? = null,
    var contract_term: String? = null,
)
