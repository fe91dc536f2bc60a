package com.calsatec.mobile.business.request

/**
 * envelope_ids is a comma-separated list; it stays null when an address is deleted.
 */
data class ChangeShippingAddressRequest(
    var shipping_address_id: Int?,
    var envelope_ids: String?
)
