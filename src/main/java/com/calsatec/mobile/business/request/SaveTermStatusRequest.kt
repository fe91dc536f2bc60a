/*
 * Carries a type, confirm flag and signature string, all optional and null by default.
 */
package com.calsatec.mobile.business.request

data class SaveTermStatusRequest(
    var type: String? = null,
    var confirm_flag: Int? = null,
    var signature: String? = null
)
