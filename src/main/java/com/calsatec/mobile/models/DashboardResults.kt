package com.calsatec.mobile.models

/**
 * One product category with the customer's active products and those still available.
 */
data class DashboardResults(
    val product_id: Int? = null,
    val product_name: String? = null,
    val image_url: String? = null,
    val list_active_products: Array<CMProduct>? = null,
    val list_available_products: Array<CMProduct>? = null
)
