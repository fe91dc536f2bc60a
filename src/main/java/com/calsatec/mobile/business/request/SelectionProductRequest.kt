/*
 * Wraps a single required integer product type.
 */
package com.calsatec.mobile.business.request

data class SelectionProductRequest(
    val product_type: Int
)
