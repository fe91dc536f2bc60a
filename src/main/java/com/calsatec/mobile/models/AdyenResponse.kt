/*
 * Wraps payment data and its result, plus optional PaRes and MD strings.
 */
package com.calsatec.mobile.models

data class AdyenResponse(
    val data: AdyenData? = null,
    val meta: AdyenResult? = null,
    val PaRes: String? = null,
    val MD: String? = null

)
