package com.calsatec.mobile.models

/**
 * created_date is shown as sent.
 */
data class ProductMessage(
    val created_date: String? = null,
    val message: String? = null
)
