/*
 * Pairs an envelope id with a postbox id; both may be null.
 */
package com.calsatec.mobile.business.request

data class CheckEnvelopeCustomsRequest(var envelope_id: Int?, val postbox_id: Int?)
