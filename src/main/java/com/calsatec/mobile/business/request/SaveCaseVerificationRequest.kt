package com.calsatec.mobile.business.request

/**
 * signature is a base64 PNG, sent only to generate the signed PDF.
 */
data class SaveCaseVerificationRequest(
    var case_id: Int? = null,
    var base_taskname: String? = null,
    var signature: String? = null
)
