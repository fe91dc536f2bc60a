/*
 * Stores the signed-in user's session, identity, settings and branding in shared preferences
 * through SharedPrefUtils. Object values are serialized as JSON with Gson. Each property getter
 * reads preferences again, so values survive process restarts. The accountStatus setter also
 * writes a backing field that its getter never reads. removeUserInfo signs out of Facebook or
 * Google according to the stored sign-in type, then clears the session values.
 */
package com.calsatec.mobile.utils

import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMUserSettings
import com.calsatec.mobile.models.EnterpriseColor
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.gson.Gson

object CMUserUtils {

    const val ENABLE_AUTH0_KEY = "PREF_ENABLE_AUTH0"
    const val SESSION_KEY = "Session-Key"
    const val EMAIL_KEY = "PREF_EMAIL"
    const val SIGN_IN_TYPE_KEY = "PREF_SIGN_IN_TYPE"

    /**
     * Reads as false until it is first written.
     */
    var enableAuth0: Boolean
        get() = SharedPrefUtils.getBoolean(ENABLE_AUTH0_KEY, false)
        set(value) = SharedPrefUtils.putBoolean(ENABLE_AUTH0_KEY, value)

    var sessionKey: String?
        get() = SharedPrefUtils.getString(SESSION_KEY)
        set(value) = SharedPrefUtils.putString(SESSION_KEY, value)

    var email: String?
        get() = SharedPrefUtils.getString(EMAIL_KEY)
        set(value) = SharedPrefUtils.putString(EMAIL_KEY, value)

    /**
     * Falls back to the Clevver sign-in value when nothing is stored.
     */
    var signInType: String?
        get() = SharedPrefUtils.getString(SIGN_IN_TYPE_KEY, SignInType.Clevver.value)
        set(value) = SharedPrefUtils.putString(SIGN_IN_TYPE_KEY, value)

    var bookingProductId: String?
        get() = SharedPrefUtils.getString("PREF_BOOKING_ID")
        set(value) = SharedPrefUtils.putString("PREF_BOOKING_ID", value)

    /**
     * Stored JSON that fails to parse is printed and read as null. Assigning null deletes the key
     * instead of storing a JSON null.
     */
    var customerInfo: CMUserSettings?
        get() {
            val json = SharedPrefUtils.getString("PREF_USER_INFO")
            return if (json != null) {
                try {
                    Gson().fromJson(json, CMUserSettings::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
        set(value) {
            if (value != null) {
                val string = Gson().toJson(value)
                SharedPrefUtils.putString("PREF_USER_INFO", string)
            } else {
                SharedPrefUtils.deleteKey("PREF_USER_INFO")
            }
        }

    /**
     * Same read and write rules as customerInfo. The backing field is only written and never
     * returned, so each read parses preferences again.
     */
    var accountStatus: AccountStatus? = null
        get() {
            val json = SharedPrefUtils.getString("PREF_CUSTOMER_STATUS")
            return if (json != null) {
                try {
                    Gson().fromJson(json, AccountStatus::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
        set(value) {
            if (value != null) {
                field = value
                val string = Gson().toJson(value)
                SharedPrefUtils.putString("PREF_CUSTOMER_STATUS", string)
            } else {
                SharedPrefUtils.deleteKey("PREF_CUSTOMER_STATUS")
            }
        }

    /**
     * Same JSON storage and null handling as customerInfo, under its own key.
     */
    var enterpriseColor: EnterpriseColor?
        get() {
            val json = SharedPrefUtils.getString("PREF_ENTERPRISE_COLOR")
            return if (json != null) {
                try {
                    Gson().fromJson(json, EnterpriseColor::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        }
        set(value) {
            if (value != null) {
                val string = Gson().toJson(value)
                SharedPrefUtils.putString("PREF_ENTERPRISE_COLOR", string)
            } else {
                SharedPrefUtils.deleteKey("PREF_ENTERPRISE_COLOR")
            }
        }

    var idTokenPayment: String?
        get() = SharedPrefUtils.getString("PREF_ID_TOKEN_PAYMENT")
        set(value) = SharedPrefUtils.putString("PREF_ID_TOKEN_PAYMENT", value)

    var registrationId: String?
        get() = SharedPrefUtils.getString("PREF_REGISTRATION_ID")
        set(value) = SharedPrefUtils.putString("PREF_REGISTRATION_ID", value)

    /**
     * Falls back to "EN-GB" when unset.
     */
    var languageCode: String?
        get() = SharedPrefUtils.getString("PREF_SETTING_LANGUAGE", "EN-GB")
        set(value) = SharedPrefUtils.putString("PREF_SETTING_LANGUAGE", value)

    /**
     * The provider checks must run before signInType is cleared below, because they read the
     * stored value. Registration id, enterprise color, booking id, payment token, the Auth0 flag
     * and language code are not cleared here.
     */
    fun removeUserInfo() {
        SharedPrefUtils.deleteKey("PREF_REGISTERED_DEVICE")
        // Facebook logout runs only when a current access token exists.
        if (signInType == SignInType.Facebook.value) {
            val accessToken = AccessToken.getCurrentAccessToken()
            val isLoggedIn = accessToken != null
            if (isLoggedIn) {
                LoginManager.getInstance().logOut()
            }
        }
        if (signInType == SignInType.Google.value) {
            // Google sign-out runs only when the application holds a sign-in client.
            if (MyApplication.INSTANCE.googleSignInClient != null) {
                MyApplication.INSTANCE.googleSignInClient!!.signOut()
            }
        }
        //Logout
        LanguageUtil.setLanguage(null)
        signInType = null
        accountStatus = null
        customerInfo = null
        sessionKey = null
        email = null
    }

}
