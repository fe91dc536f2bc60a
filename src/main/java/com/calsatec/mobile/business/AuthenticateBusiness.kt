/*
 * Wraps account calls to BaseBusiness endpoints and, on success, copies the session key, email,
 * sign-in type or parsed user data into CMUserUtils before forwarding the outcome. Failures are
 * passed through with the BaseResponse they came with, so callers see the same object BaseBusiness
 * produced.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMUserSettings
import com.calsatec.mobile.utils.CMUserUtils

object AuthenticateBusiness {

    fun callAPICheckAccountRegistration(
        context: BaseActivity<*>,
        result: (success: Boolean, baseResponse: BaseResponse?) -> Unit
    ) {
        BaseBusiness.defaultExecute(
            context,
            "api/get_registration_status",
            responseClass = AccountStatus::class.java
        ) { success: Boolean, baseResponse: BaseResponse? ->
            if (success) {
                // A server success is downgraded to false when the result is not an AccountStatus,
                // so CMUserUtils.accountStatus is only overwritten with a real value.
                val accountStatus = baseResponse?.result as? AccountStatus
                if (accountStatus != null) {
                    CMUserUtils.accountStatus = accountStatus
                    result.invoke(true, baseResponse)
                } else {
                    result.invoke(false, baseResponse)
                }
            } else {
                result.invoke(false, baseResponse)
            }
        }
    }

    fun createAccount(
        context: BaseActivity<*>,
        request: SignInRequest,
        result: (success: Boolean, baseResponse: BaseResponse?) -> Unit
    ) {
        // Uses the constructor and execute() directly instead of defaultExecute, with no response
        // class. A success that arrives with a null baseResponse would throw at the !! below.
        BaseBusiness(context, "api/register", request) { success, baseResponse ->
            if (success) {
                CMUserUtils.sessionKey = baseResponse!!.session_key
                CMUserUtils.email = request.email
                result.invoke(true, baseResponse)
            } else {
                result.invoke(false, baseResponse)
            }
        }.execute()
    }

    fun login(
        context: BaseActivity<*>,
        request: SignInRequest,
        result: (success: Boolean, baseResponse: BaseResponse?) -> Unit
    ) {
        BaseBusiness.defaultExecute(
            context,
            "api/login",
            request,
            CMUserSettings::class.java
        ) { success, baseResponse ->
            if (success) {
                // With Auth0 enabled, the session key and email from this response are not stored;
                // the sign-in type and customer info are set either way.
                if (!CMUserUtils.enableAuth0) {
                    CMUserUtils.sessionKey = baseResponse!!.session_key
                    CMUserUtils.email = request.email
                }
                CMUserUtils.signInType = SignInType.Clevver.value
                // customerInfo becomes null when the result is not a CMUserSettings.
                CMUserUtils.customerInfo = baseResponse!!.result as? CMUserSettings
                result.invoke(true, baseResponse)
            } else {
                result.invoke(success, baseResponse)
            }
        }
    }

    fun socialSignIn(
        context: BaseActivity<*>,
        request: SignInRequest,
        result: (success: Boolean, baseResponse: BaseResponse?) -> Unit
    ) {
        BaseBusiness.defaultExecute(
            context,
            "api/social_login",
            request,
            CMUserSettings::class.java
        ) { success, baseResponse ->
            if (success) {
                CMUserUtils.sessionKey = baseResponse!!.session_key
                CMUserUtils.email = request.email
                CMUserUtils.customerInfo = baseResponse.result as? CMUserSettings
                // The sign-in type comes from request.client rather than the fixed Clevver value
                // that login uses.
                CMUserUtils.signInType = request.client
                result.invoke(true, baseResponse)
            } else {
                result.invoke(success, baseResponse)
            }
        }
    }
}
