/*
 * Names an envelope by a required string id and an optional type.
 */
package com.calsatec.mobile.business.request

data class EnvelopeRequest(
    val envelope_id: String,
    val type:String? = null
)
