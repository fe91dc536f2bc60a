/*
 * Pairs a string of envelope ids with a type, both nullable and null by default.
 */
package com.calsatec.mobile.business.request

import androidx.annotation.Keep

@Keep
data class CancelActivityRequest(
        var envelope_ids: String?=null,
        var type: String?=null
)
