package com.calsatec.mobile.models

/**
 * total_saldo is the account balance shown on the dashboard.
 */
data class DashboardInfo(
    val total_saldo: Double? = null,
    val result_list: Array<DashboardResults>? = null,
    val list_products_category: List<CMProduct>? = null,
    val list_location_countries: List<CMCountry>? = null
)
