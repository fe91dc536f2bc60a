package com.calsatec.mobile.business.request

/**
 * Adding an accounting e-mail fills postbox_id, accounting_email, interface_id and auto_send_pdf
 * (1 or 0); deleting an interface fills postbox_id and cloud_id.
 */
data class InterfaceRequest(
    var postbox_id: Int? = null,
    var cloud_id: Int? = null,
    var accounting_email: String? = null,
    var interface_id: String? = null,
    var auto_send_pdf: Int? = null
)
