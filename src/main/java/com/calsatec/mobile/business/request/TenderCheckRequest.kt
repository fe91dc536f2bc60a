/*
 * Requires an envelope list ID; bank name and account number are optional.
 */
package com.calsatec.mobile.business.request

data class TenderCheckRequest(
    val list_envelope_id: String,
    var bank_name: String? = null,
    var account_number: String? = null
)
