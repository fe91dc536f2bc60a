/*
 * Posts a JSON payment request to the backend on a background thread while a loading view is
 * shown, then turns the reply into a BaseResponse for the callback on the main thread. The execute
 * arguments carry the JSON body first and the path relative to ConfigApp.BASE_URL last. The url
 * field, set in doInBackground, is read in onPostExecute to choose between immediate and delayed
 * handling.
 */
package com.calsatec.mobile.business

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Handler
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@SuppressLint("StaticFieldLeak")
class AdyenPaymentTask(
    private val activity: BaseActivity<*>,
    private val callback: (Boolean, BaseResponse?) -> Unit
) : AsyncTask<String, Void, String>() {

    private var url: String? = null
    private val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    private val client = OkHttpClient()

    private val loadingDialogWrapper = CMLoadingView(activity)

    override fun onPreExecute() {
        loadingDialogWrapper.show()
    }

    override fun doInBackground(vararg body: String): String? {
        var result: String? = null
        try {

            // REQUEST
            url = ConfigApp.BASE_URL + body.last()
            // Argument order matters: execute(json, "payment-service/payments") posts json to
            // BASE_URL + "payment-service/payments". With a single argument, the same string
            // serves as both body and path.
            val jsonString = body.first()
            DebugLog.d("Payment URL $url")
            DebugLog.d("Payment Params $jsonString")

            val requestBody = jsonString.toRequestBody(mediaType)
            // If CMUserUtils.idTokenPayment is null, the !! throws and the catch below handles it
            // like a network failure.
            val request =
                Request.Builder()
                    .url(url!!)
                    .addHeader("id-token", CMUserUtils.idTokenPayment!!)
                    .post(requestBody)
                    .build()
            client.newCall(request).execute().use { response ->
                result = response.body?.string()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The dialog must be posted to the UI thread because this code runs on the worker;
            // result stays null and still reaches onPostExecute.
            activity.runOnUiThread { CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage) }
        }
        return result
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        DebugLog.d("Result: $result")

        // Only the exact payments-creation URL is confirmed at once. Any other path is confirmed
        // 100 ms later through a Handler on the current looper, which is the main one because
        // onPostExecute runs there.
        if (url == ConfigApp.BASE_URL + "payment-service/payments") {
            confirmResult(result)
        } else {
            // Handle the result after a short delay
            Handler().postDelayed({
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
            val baseResponse = BaseResponse()
            val adyenResponse = Gson().fromJson(metaObj, AdyenResponse::class.java)
            // The check is case-sensitive, so only "Error" takes this branch. The first API
            // message wins; otherwise the localized unknown-error text is used.
            if (adyenResponse.data?.status == "Error") {
                baseResponse.message =
                    adyenResponse.meta?.messages?.firstOrNull()
                    // Get error message from API, but if it is null, we show unknown_error_msg
                        ?: LanguageUtil.getString(R.string.unknown_error_msg)
                callback.invoke(false, baseResponse)
                return
            }

            // A non-null action marks the response as a redirect (redirect = 1) and hands the
            // action object to the caller in result.
            if (adyenResponse.data?.action != null) {
                baseResponse.redirect = 1
                baseResponse.result = adyenResponse.data.action
            }
            baseResponse.invoice_payment_method_name = adyenResponse.data?.paymentTransactionId
            // Success requires meta.code "000000". The redirect and transaction id are still
            // passed on when the code differs.
            callback.invoke(adyenResponse.meta?.code == "000000", baseResponse)
        } else {
            val baseResponse = BaseResponse()
            baseResponse.message = LanguageUtil.getString(R.string.unknown_error_msg)
            callback.invoke(false, baseResponse)
        }
    }
}
