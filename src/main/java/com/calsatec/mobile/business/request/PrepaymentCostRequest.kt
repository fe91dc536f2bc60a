package com.calsatec.mobile.business.request

/**
 * activity_type is a PrepaymentActivityType value.
 */
data class PrepaymentCostRequest(
    var activity_type: Int? = null,
    var envelope_ids: String? = null,
    var postbox_id: Int? = null,
    var location_id: Int? = null
)
