package com.calsatec.mobile.constant

/**
 * value is stored as the sign-in type and sent as the client of api/social_login.
 */
enum class SignInType(val value: String) {
    Clevver("clevver"),
    Google("google"),
    Facebook("facebook");
}
