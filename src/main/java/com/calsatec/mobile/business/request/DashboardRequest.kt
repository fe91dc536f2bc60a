package com.calsatec.mobile.business.request

/**
 * The dashboard sends the filters; the message lists send rows per page and the 1-based page.
 */
data class DashboardRequest(
    var product_id: Int? = null,
    var country_id: Int? = null,
    var enquiry: String? = null,
    var rows: Int? = null,
    var page: Int? = null
)
