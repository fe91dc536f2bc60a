/*
 * Carries a type, envelope and postbox ids as single strings, and a mark_all integer that defaults
 * to 0.
 */
package com.calsatec.mobile.business.request

data class MarkEnvelopeRequest(
    var type: String? = null,
    var envelope_ids: String? = null,
    var postbox_ids: String? = null,
    var mark_all: Int = 0
)
