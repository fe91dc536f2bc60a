/*
 * Holds a password and a new email address, both read-only, nullable and null by default.
 */
package com.calsatec.mobile.business.request

data class ChangeEmailRequest(
    val password: String? = null,
    val new_email: String? = null
)
