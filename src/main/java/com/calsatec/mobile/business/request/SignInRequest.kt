/*
 * Holds sign-in details: email is required and read-only, while password, client and token stay
 * mutable.
 */
package com.calsatec.mobile.business.request

data class SignInRequest(
    val email: String,
    var password: String?,
    var client: String? = null,
    var token: String? = null
)
