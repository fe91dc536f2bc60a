package com.calsatec.mobile.business.request

/**
 * Params of calls that need none; email is set only for api/forgot_password. Gson leaves null
 * fields out, so an empty instance sends no parameters.
 */
open class BaseRequest {
    var email: String? = null
}
