package com.calsatec.mobile.models

/**
 * The envelopes marked for collect forwarding in a postbox, with the addresses to ship to.
 */
data class CollectEnvelope(
    val envelope_list: Array<CMEnvelope>? = null,
    val list_address: List<UserAddress>? = null,
    val selected_address: UserAddress? = null
)
