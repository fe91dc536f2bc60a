/*
 * Carries a required envelope id and customs data, plus an optional phone number.
 */
package com.calsatec.mobile.business.request

data class SaveDeclareCustomsRequest(
    val envelope_id: String,
    val phone_number: String?,
    var customs_data: String
)
