/*
 * Holds the current and new passwords as read-only nullable values; neither has a default, so both
 * must be passed.
 */
package com.calsatec.mobile.business.request

import androidx.annotation.Keep

@Keep
data class ChangePasswordRequest(
        val current_password: String?,
        val new_password: String?
)
