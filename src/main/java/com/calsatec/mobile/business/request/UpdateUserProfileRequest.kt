package com.calsatec.mobile.business.request

/**
 * language is the CMLanguage code chosen on the dashboard.
 */
data class UpdateUserProfileRequest(
    var language: String? = null
)
