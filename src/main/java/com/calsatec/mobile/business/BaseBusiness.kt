/*
 * Sends calls to the backend through one shared Volley queue and turns their replies into
 * BaseResponse objects for a callback. The constructor flattens a params object into a string map.
 * execute then sends it as form fields (POST) or as a query string (GET), and upLoadFile and
 * download send it through the custom multipart and download requests. Every request gets its
 * headers from getHeaderParams, and every failure goes through the same errorListener. Successful
 * replies are parsed by getResponse and screened by handleAPIResponseErrors before mListener gets
 * a success flag. The progress dialog and the popup flags are instance state, so methodGet must be
 * set before a request is sent.
 */
package com.calsatec.mobile.business

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.VolleyDownloadRequest
import com.calsatec.mobile.business.request.VolleyUploadRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder

/**
 * Params are converted once, in init, so later changes to the params object are not sent. With a
 * null mContext, errors produce no dialogs or navigation and only reach mListener as a false
 * result.
 */
class BaseBusiness(
    private val mContext: BaseActivity<*>?,
    private val functionAPI: String,
    params: Any? = null,
    private val responseClass: Class<*>? = null,
    private val mListener: ((success: Boolean, response: BaseResponse?) -> Unit)? = null
) {

    /**
     * Read by execute and download, both to pick the HTTP method and, in execute, to decide
     * whether the params go into the URL; upLoadFile always posts.
     */
    var methodGet = false // Use GET instead of POST
    /**
     * Flat string map sent as form fields, query parameters or multipart text fields, depending on
     * which method sends it.
     */
    private var requestParams: MutableMap<String, String> = HashMap()
    // Loading progress
    private var progressDialog: CMLoadingView? = null
    /**
     * These flags are overwritten by the arguments of execute; upLoadFile and download do not set
     * them, so they use the defaults or whatever an earlier execute on the same instance left
     * behind.
     */
    private var showProgress = true
    private var autoDismissProgress = true
    private var autoShowPopup = true
    private var showPopUpOnSuccess = false // For showing pop up when execute API (Success case)
    /**
     * Passed to setCancelable of each loading view this instance creates.
     */
    private var canCancel = false

    /**
     * A null params object is replaced by an empty BaseRequest, so the map holds whatever Gson
     * serializes from that class.
     */
    init {
        requestParams = getParamsFromClass(params ?: BaseRequest())
    }

    /**
     * ERROR HANDLE
     * Handle common error API
     */
    private fun handleAPIResponseErrors(response: BaseResponse): Boolean {
        // Check status: 0 success
        if (response.status == 0) {
            // Returning false means the reply counts as a success; every other path returns true
            // and the caller reports failure to mListener.
            return false
        }

        // Some APIs do not need to check here
        val noNeedCheckAPIs = arrayListOf(
            "api/register_device",
            "api/get_app_version",
            "api/charge_by_credit_card" // Charge by credit card case don't need to handle error return from this
        )

        // For these endpoints a non-zero status is reported as a failure without any dialog,
        // leaving the reaction to the listener; execute sets response.url to functionAPI
        // beforehand so this match works.
        if (noNeedCheckAPIs.contains(response.url)) {
            return true
        }

        if (mContext == null) {
            return true
        }

        // Error process
        val code = response.code
        // Show Pre-payment screen
        if (code == 1033) {
            // Code 1033 opens the pre-payment screen instead of an error popup; the result is read
            // as a map, and a missing or non-Double amount becomes 0.0, e.g. {"estimate_cost":
            // 12.5} gives total_balance 12.5.
            if (functionAPI == "api/onboarding/submit_order_product") {
                val mapResult = response.result as Map<String, Any>
                val prePayment = PrePayment()
                prePayment.total_balance = mapResult["estimate_cost"] as? Double ?: 0.0
                prePayment.trigger_type = PrePayment.RegistrationType
                showPrepayment(prePayment)
            } else {
                // Other endpoints fill four separate amounts, e.g. {"estimated_cost": 3.0} gives
                // estimated_cost 3.0 and 0.0 for the other three.
                val mapResult = (response.result as Map<String, Any>)
                val prePayment = PrePayment()
                prePayment.estimated_cost = mapResult["estimated_cost"] as? Double ?: 0.0
                prePayment.open_balance_due = mapResult["open_balance_due"] as? Double ?: 0.0
                prePayment.open_balance_this_month = mapResult["open_balance_this_month"] as? Double ?: 0.0
                prePayment.other_prepayment_cost = mapResult["other_prepayment_cost"] as? Double ?: 0.0
                // The trigger type follows the called endpoint: request_scan gives ScansType,
                // delete_postbox gives DeletePostboxType, and every other endpoint gives
                // ShippingType.
                prePayment.trigger_type = when (functionAPI) {
                    "api/mailbox/request_scan" -> { // Request scan
                        PrePayment.ScansType
                    }
                    "api/delete_postbox" -> { // Delete PostBox
                        PrePayment.DeletePostboxType
                    }
                    else -> {
                        PrePayment.ShippingType
                    }
                }

                showPrepayment(prePayment)
            }
            return true
        }

        // Codes 9998 and 9999 are treated as an expired session: stored user info is cleared, and
        // only after the dialog closes does the app open SignInActivity with the SESSION_TIMEOUT
        // extra.
        var isSessionTimeOut = false
        if (code != null && (code == 9998 || code == 9999)) {
            isSessionTimeOut = true
        }

        if (isSessionTimeOut) {
            CMUserUtils.removeUserInfo()
            if (response.message == "request is invalid") {
                mContext?.recordRegisterActivity("invalid_request_api")
            }
            CMDialogUtil.showInformationDialog(
                mContext,
                message = response.message,
            ) {
                val intent = Intent(mContext, SignInActivity::class.java)
                intent.putExtra("SESSION_TIMEOUT", true)
                mContext.startActivity(intent, 1)
            }
        } else if (code != null && code == 1014) {
            // Codes 1014 and 1037, like the session dialog, show a fixed local message through
            // CMDialogUtil directly, so autoShowPopup does not suppress them; only the final
            // branch goes through showPopUp.
            CMDialogUtil.showSimpleDialog(mContext, R.string.msg_email_existed)
        } else if (code != null && code == 1037) {
            CMDialogUtil.showSimpleDialog(mContext, R.string.msg_error_not_setup_sync_cloud)
        } else {
            showPopUp(response.message)
        }


        return true
    }

    /**
     * Round-trips the object through JSON into the map type from ParamsType; if the conversion
     * throws, for example on a value Gson cannot read as a string, the request is sent with no
     * params at all.
     */
    private fun getParamsFromClass(params: Any): MutableMap<String, String> {
        var map: MutableMap<String, String>
        try {
            val gson = Gson()
            val json = gson.toJson(params)
            map = gson.fromJson(json, ParamsType().type)
        } catch (e: Exception) {
            map = HashMap()
        }
        return map
    }

    /**
     * mContext!! holds here because handleAPIResponseErrors returns early when mContext is null;
     * the caller's processType travels along with the amounts.
     */
    private fun showPrepayment(prePayment: PrePayment) {
        val intent = Intent(mContext, PrePaymentActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL", prePayment)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", mContext?.processType)
        mContext!!.startActivity(intent, 2)
    }

    /**
     * When offline, the popup is shown and the caller returns without sending anything or invoking
     * mListener.
     */
    private fun checkNetwork(): Boolean {
        var isConnected = true
        if (!DeviceUtil.isNetworkConnected()) {
            isConnected = false
            showPopUp(LanguageUtil.getString(R.string.msg_not_connect_internet))
        }
        return isConnected
    }

    /**
     * Handle common API Response
     */
    fun getResponse(response: String): BaseResponse {
        // Gson yields null for an empty body, which is turned into a JsonSyntaxException so that
        // execute's listener reports it as a failure.
        val gson = Gson()
        val baseResponse = gson.fromJson(response, BaseResponse::class.java)
            ?: throw JsonSyntaxException(LanguageUtil.getString(R.string.unknown_error_msg))
        // Only successful replies have their result re-read from the raw JSON; on a non-zero
        // status the result stays as Gson parsed it into BaseResponse.
        if (baseResponse.status == 0) {
            val element = CMCommonUtils.getJsonObjectFromString(response)?.get("result")
            if (functionAPI == "api/get_cards_list") {
                CMUserUtils.idTokenPayment = baseResponse.id_token
            }


            // An array becomes a list of responseClass items, an object becomes one instance, and
            // a primitive has its string content parsed as JSON; a null or missing result matches
            // no branch and is left as parsed.
            if (responseClass != null) {
                when {
                    element is JsonArray -> {
                        val list = mutableListOf<Any>()
                        element.asJsonArray.forEach { item ->
                            val itemObject = gson.fromJson(item, responseClass)
                            list.add(itemObject)
                        }
                        baseResponse.result = list
                    }
                    element is JsonObject -> {
                        baseResponse.result = gson.fromJson(element, responseClass)
                    }
                    element is JsonPrimitive -> {
                        baseResponse.result = gson.fromJson(element.asString, responseClass)
                    }
                }
            } else {
                // Without responseClass the listener gets the raw JsonElement, or null if the
                // reply has no result.
                baseResponse.result = element
            }
        }


        return baseResponse
    }

    /**
     * An empty or null message is replaced by the generic error text; nothing appears when
     * autoShowPopup is false or the activity is finishing.
     */
    private fun showPopUp(message: String?) { // Show Pop up
        var msg = message
        if (msg.isNullOrEmpty()) {
            msg = LanguageUtil.getString(R.string.unknown_error_msg)
        }
        if (autoShowPopup) { // Show when need show only
            if (mContext != null && !mContext.isFinishing) {
                // Show alert
                CMDialogUtil.showInformationDialog(mContext, message = msg)
            }
        }
    }

    private fun showProgressLoading(message: String? = null) {
        if (showProgress) { // Show when need show only
            if (mContext != null && !mContext.isFinishing) {
                // A new view is created on each call and replaces the stored reference; the
                // logout-button flag is false only for the app-version check.
                progressDialog = CMLoadingView(mContext)
                progressDialog!!.setCancelable(canCancel)
                val checkLogoutButton = functionAPI != "api/get_app_version"
                progressDialog!!.show(message, checkLogoutButton)
            }
        }
    }

    private fun dismissProgressLoading() {
        // The reference is cleared only when the view was showing; with autoDismissProgress false
        // the view stays on screen, since this is the only dismiss path.
        if (autoDismissProgress) { // Dismiss only when needed
            progressDialog?.let {
                if (it.isShowing()) {
                    it.dismiss()
                    progressDialog = null
                }
            }
        }
    }

    /**
     * EXECUTE
     */
    fun execute(showProgress: Boolean = true, autoDismissProgress: Boolean = true, autoShowPopup: Boolean = true, showPopUpOnSuccess: Boolean = false) {
        // The flags must be stored before checkNetwork and showProgressLoading, because both read
        // them.
        this.showProgress = showProgress
        this.autoDismissProgress = autoDismissProgress
        this.autoShowPopup = autoShowPopup
        this.showPopUpOnSuccess = showPopUpOnSuccess

        if (!checkNetwork()) {
            return
        }

        showProgressLoading()
        val method: Int = if (methodGet) Request.Method.GET else Request.Method.POST

        var requestURL: String = ConfigApp.BASE_URL + functionAPI
        DebugLog.d("REQUEST URL: $requestURL")
        /*
        * Check GET method => add parameters into API
        * */
        if (methodGet) {
            // Example: params {a: "1", b: "x y"} give "?a=1&b=x+y&", and the trailing '&' is then
            // dropped; with no params the URL simply ends in "?".
            requestURL += "?"

            for ((key, value) in requestParams) {
                requestURL += "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}&"
            }

            // Validate format
            if (requestURL.last() == '&') {
                requestURL = requestURL.dropLast(1)
            }
        }

        // Holds the full URL, including any query string, for the response log.
        val finalRequestURL = requestURL

        val listener = Response.Listener<String> { response ->
            dismissProgressLoading()
            DebugLog.d("RESPONSE URL: $finalRequestURL")
            DebugLog.d("Response Data: $response")
            var baseResponse: BaseResponse?
            try {
                baseResponse = getResponse(response)
                // The URL must be set before handleAPIResponseErrors, which compares it with its
                // list of exempt endpoints.
                baseResponse.url = functionAPI // Set url for checking at handleAPIResponseErrors function
                val isError = handleAPIResponseErrors(baseResponse)
                if (!isError) {
                    mListener?.invoke(true, baseResponse)
                    if (showPopUpOnSuccess) {
                        showPopUp(baseResponse.message)
                    }
                } else {
                    mListener?.invoke(false, baseResponse)
                }
            } catch (ex: JsonSyntaxException) {
                showPopUp(ex.localizedMessage)
                baseResponse = BaseResponse() // Empty object
                mListener?.invoke(false, baseResponse)
            }
        }

        val request = object : StringRequest(method, requestURL, listener, errorListener) {
            // Volley reads getParams only for requests that carry a body, so with GET these values
            // are sent solely through the query string built above.
            override fun getParams(): MutableMap<String, String> {
                DebugLog.d("PARAMS: $requestParams")
                return requestParams
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return getHeaderParams()
            }
        }

        // Waits 60 seconds and retries once, using Volley's default backoff multiplier.
        request.retryPolicy = DefaultRetryPolicy(
            60000, // Time out
            1, // Retry times
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        requestQueue.add(request)
    }

    /**
     * ERROR RESPONSE HANDLE
     */
    private val errorListener: Response.ErrorListener = Response.ErrorListener {
        // This listener is created at construction and shared by execute, upLoadFile and download.
        // When the server sent a body, its JSON "message" field is shown; a body that is not JSON
        // shows the generic text.
        try {
            var msg: String?
            if (it.networkResponse != null) {
                val bodyData = String(it.networkResponse.data, Charsets.UTF_8)
                DebugLog.d("Error: $bodyData")

                val jsonObject =  CMCommonUtils.getJsonObjectFromString(bodyData)
                msg = if (jsonObject != null) {
                    // A JSON body without "message" makes get return null, so asString throws and
                    // the exception's own message is shown by the catch below.
                    jsonObject.get("message").asString
                } else {
                    LanguageUtil.getString(R.string.unknown_error_msg)
                }
            } else {
                DebugLog.e("Error: ${it.localizedMessage}")
                msg = it.localizedMessage ?: LanguageUtil.getString(R.string.unknown_error_msg)
            }
            showPopUp(msg)
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            showPopUp(ex.localizedMessage)
        } catch (ex: Exception) {
            showPopUp(ex.localizedMessage)
            ex.printStackTrace()
        }

        // The failure is reported to mListener before the loading view is dismissed.
        val response = BaseResponse()
        mListener?.invoke(false, response)
        dismissProgressLoading()
    }

    /**
     * UPLOAD FILE
     */
    fun upLoadFile(file: File, filePath: String) {
        // Unlike execute, this does not check the network first and always posts multipart data
        // with a 90-second timeout.
        val url = ConfigApp.BASE_URL + functionAPI

        val loadingMsg = "${LanguageUtil.getString(R.string.uploading)}..."
        showProgressLoading(loadingMsg)

        val responseListener = Response.Listener<String> {
            // The reply is handled on the main looper, because it shows dialogs and calls the
            // listener.
            Handler(Looper.getMainLooper()).post {
                dismissProgressLoading()
                DebugLog.d("Upload response: $it")

                val baseResponse: BaseResponse
                try {
                    // This path parses the reply straight into BaseResponse without getResponse,
                    // so the result is not converted to responseClass and url keeps its parsed
                    // value.
                    baseResponse = Gson().fromJson(it, BaseResponse::class.java)

                    // Handler common error API
                    val isError = handleAPIResponseErrors(baseResponse)

                    if (!isError) {
                        mListener?.invoke(true, baseResponse)
                        if (showPopUpOnSuccess) {
                            showPopUp(baseResponse.message)
                        }
                    } else {
                        mListener?.invoke(false, baseResponse)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    mListener?.invoke(false, BaseResponse())
                    // mContext!! requires a non-null activity here; when this branch runs, the
                    // listener has already received false.
                    CMDialogUtil.showInformationDialog(mContext!!, message = ex.localizedMessage)
                }
            }
        }

        val volleyMultipartRequest = object : VolleyUploadRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                DebugLog.d("Upload Request: $requestParams")
                return requestParams
            }

            // The file is read when Volley asks for the body, and its bytes are sent under the
            // field name filePath with the file's own name; getBytes(...)!! throws if the file
            // cannot be read.
            override fun getByteData(): MutableMap<String, DataPart> {
                val params = HashMap<String, DataPart>()
                val fileName = file.name
                val dataPart = DataPart(fileName, getBytes(file)!!)
                params[filePath] = dataPart
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                return getHeaderParams()
            }

            override fun setByteData(mByteData: Map<String, DataPart>?) {
                super.setByteData(mByteData)
            }
        }

        //adding the request to volley
        volleyMultipartRequest.retryPolicy = DefaultRetryPolicy(
            90000, // Time out
            1, // Retry times
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(volleyMultipartRequest)
    }

    /**
     * Returns null when the file does not exist or cannot be opened. Otherwise it reads the whole
     * file into an array sized by file.length().
     */
    internal fun getBytes(file: File): ByteArray? {
        if (!file.exists()) return null

        val inputStream: FileInputStream
        try {
            inputStream = FileInputStream(file)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        try {
            val len = file.length().toInt()
            val bytes = ByteArray(len)
            var offset = 0
            var numRead: Int
            do {
                // The loop stops once read returns 0, which happens when offset reaches len,
                // because the remaining length is then 0; an empty file returns an empty array.
                numRead = inputStream.read(bytes, offset, len - offset)
                offset += numRead
            } while (numRead > 0)

            try {
                inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bytes
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    @Throws(AuthFailureError::class)
    fun download(filePath: String, showProgress: Boolean, showErrorPopUp: Boolean = true) {
        if (!checkNetwork()) {
            return
        }

        // The loading view appears only if both this argument and the stored showProgress flag are
        // true.
        if (showProgress) {
            showProgressLoading()
        }
        val methodRequest: Int = if (methodGet) Request.Method.GET else Request.Method.POST
        // A functionAPI that contains "https" is used as a complete URL; anything else is appended
        // to BASE_URL.
        val apiPath = if (functionAPI.contains("https"))  functionAPI else ConfigApp.BASE_URL + functionAPI
        DebugLog.d("API path: $apiPath")
        DebugLog.d("File path: $filePath")
        val request = VolleyDownloadRequest(
            context = mContext,
            filePath = filePath,
            method = methodRequest,
            mUrl = apiPath,
            mParams = requestParams,
            showErrorPopUp = showErrorPopUp,
            errorListener = errorListener,
            mListener = { success, baseResponse ->
                dismissProgressLoading()
                mListener?.invoke(success, baseResponse)
            }
        )
        requestQueue.add(request)
    }

    companion object {
        //create a Volley RequestQueue for the Http requests
        private val requestQueue: RequestQueue = Volley.newRequestQueue(MyApplication.INSTANCE)

        @Throws(AuthFailureError::class)
        fun getHeaderParams(): Map<String, String> {
            val headerMaps: MutableMap<String, String> = HashMap()

            val sessionKey = CMUserUtils.sessionKey
            sessionKey?.let {
                if (CMUserUtils.enableAuth0 && CMUserUtils.signInType == SignInType.Clevver.value) {
                    headerMaps["Authorization"] = "Bearer $sessionKey"
                } else {
                    headerMaps["Session-Key"] = sessionKey
                }
            }
            headerMaps["app-key"] = ConfigApp.APP_KEY
            headerMaps["app-code"] = ConfigApp.APP_CODE

            // Only header names are logged, not their values.
            DebugLog.d("Header: ${headerMaps.keys}")
            return headerMaps
        }

        /**
         * Shortcut for a POST with the default execute flags; callers that need GET or other flags
         * must build a BaseBusiness themselves.
         */
        fun defaultExecute(
            activity: BaseActivity<*>?,
            functionAPI: String,
            params: Any? = null,
            responseClass: Class<*>? = null,
            mListener: ((success: Boolean, response: BaseResponse?) -> Unit)? = null
        ) {
            val request = BaseBusiness(
                activity,
                functionAPI,
                params,
                responseClass,
                mListener
            )
            request.execute()
        }


    }
}
