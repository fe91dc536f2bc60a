/*
 * Carries an envelope's shipping choices; the included-all flag and shipping address id default to
 * zero, the rest to null.
 */
package com.calsatec.mobile.business.request

data class CalculateEnvShippingRequest(
    var envelope_id: String? = null,
    var shipping_type: Int? = null,
    var postbox_id: Int? = null,
    var included_all_flag: Int? = 0,
    var shipping_address_id: Int? = 0
) {
}
