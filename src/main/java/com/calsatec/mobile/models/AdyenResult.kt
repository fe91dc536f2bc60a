/*
 * Result metadata with an optional code and an optional list of messages.
 */
package com.calsatec.mobile.models

data class AdyenResult(
        val code : String? = null,
        val messages: List<String>? = null
)
