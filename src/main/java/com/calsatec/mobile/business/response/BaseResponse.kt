package com.calsatec.mobile.business.response

/**
 * The envelope of every API reply: status 0 is success, code tells the error. result is re-parsed
 * by BaseBusiness on success. url, redirect and invoice_payment_method_name are set by the app
 * itself rather than the server.
 */
class BaseResponse {
    var status: Int? = null
    var code: Int? = null
    var message: String? = null
    var result: Any? = null
    var url: String? = null
    var id_token: String? = null
    var session_key: String? = null
    var redirect: Int? = null
    var invoice_payment_method_name: String? = null
}
