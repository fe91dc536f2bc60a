/*
 * Asks the payment service for the state of one transaction with a GET on a background thread,
 * showing a loading view until the answer is handled on the main thread. The first execute
 * argument is the transaction id. The parsed status is reduced to a boolean plus a response
 * object, and whether that object is null tells the caller which kind of failure occurred.
 */
package com.calsatec.mobile.business

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.AdyenResponse
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

@SuppressLint("StaticFieldLeak")
class CheckAdyenPayment(
    private val activity: BaseActivity<*>,
    private val callback: (Boolean, BaseResponse?) -> Unit
) : AsyncTask<String, Void, String>() {

    private var url: String? = null
    private val client = OkHttpClient()

    private val loadingDialogWrapper = CMLoadingView(activity)

    override fun onPreExecute() {
        loadingDialogWrapper.show()
    }

    override fun doInBackground(vararg body: String): String? {
        var result: String? = null
        try {
            // REQUEST
            val transactionId = body.first()
            // For id "abc", the request goes to BASE_URL + "payment-service/payments/abc". A null
            // CMUserUtils.idTokenPayment throws at the !! below inside the try.
            url = ConfigApp.BASE_URL + "payment-service/payments/" + transactionId
            DebugLog.d("Payment URL $url")
            DebugLog.d("Payment Params $transactionId")
            val request =
                Request.Builder()
                    .url(url!!)
                    .addHeader("id-token", CMUserUtils.idTokenPayment!!)
                    .get()
                    .build()
            client.newCall(request).execute().use { response ->
                result = response.body?.string()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The dialog is shown on the UI thread; result stays null, and if that parses to no
            // object, the caller gets the unknown-error message.
            activity.runOnUiThread { CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage) }
        }
        return result
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        DebugLog.d("Result: $result")

        if (url == "payment-service/payments") {
            confirmResult(result)
        } else {
            // Handle the result after a short delay on the main thread
            Handler(Looper.getMainLooper()).postDelayed({
                confirmResult(result)
            }, 100)
        }
    }

    private fun confirmResult(result: String?) {
        if (loadingDialogWrapper.isShowing()) {
            loadingDialogWrapper.dismiss()
        }
        val metaObj = CMCommonUtils.getJsonObjectFromString(result)
        if (metaObj != null) {
            val adyenResponse = Gson().fromJson(metaObj, AdyenResponse::class.java)
            // The status is lowercased, so "Success" and "SUCCESS" both match "success".
            val status = adyenResponse.data?.status?.lowercase()
            if (adyenResponse.data != null) {
                when (status) {
                    "success" -> {
                        callback.invoke(true, null)
                    }
                    "error" -> {
                        callback.invoke(false, null)
                    }
                    else -> {
                        // Any other status yields false with an empty BaseResponse, while "error"
                        // or missing data yield false with null; callers can tell these apart only
                        // by that null.
                        callback.invoke(false, BaseResponse())
                    }
                }
            } else {
                callback.invoke(false, null)
            }
        } else {
            // An unparseable or empty body gives false plus the localized unknown-error message.
            val baseResponse = BaseResponse()
            baseResponse.message = LanguageUtil.getString(R.string.unknown_error_msg)
            callback.invoke(false, baseResponse)
        }
    }
}
