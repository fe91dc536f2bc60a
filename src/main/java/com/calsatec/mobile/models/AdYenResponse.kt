package com.calsatec.mobile.models

/**
 * All four fields default to null, so any may be absent at once.
 */
data class AdYenResponse(
    val data: AdYenData? = null,
    val meta: AdYenResult? = null,
    val PaRes: String? = null,
    val MD: String? = null

)
