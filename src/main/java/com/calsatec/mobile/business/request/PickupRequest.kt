/*
 * Pairs location and customer ids with envelope and postbox selection fields.
 */
package com.calsatec.mobile.business.request

data class PickupRequest(
    var location_id: Int? = null,
    var customer_id: Int? = null,

    ) {
    /**
     * These properties sit in the body, not the constructor, so equals, hashCode, toString and
     * copy ignore them.
     */
    var envelope_ids: String? = null
    var included_all: Int? = null
    var mark_all: Int? = null
    var postbox_ids: String? = null
}
