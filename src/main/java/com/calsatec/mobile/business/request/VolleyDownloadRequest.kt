/*
 * Runs a Volley request whose raw response bytes are either a downloaded file or a server error
 * message, and reports the outcome through mListener. The bytes pass unchanged from
 * parseNetworkResponse to deliverResponse. If the text is "file not found" or parses as a
 * BaseResponse, it is treated as a failure and may show a dialog. Anything else is written to
 * filePath and reported as success, with that path in result.
 */
package com.calsatec.mobile.business.request

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.DebugLog
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.HashMap

class VolleyDownloadRequest(
        private val context: Context? = null,
        private val filePath: String? = null,
        method: Int,
        mUrl: String,
        private val mParams: Map<String, String>,
        private val isShowHeader: Boolean = true,
        private val showErrorPopUp: Boolean = true,
        errorListener: Response.ErrorListener, private val mListener: (isSuccess: Boolean, response: BaseResponse) -> Unit) :
        Request<ByteArray>(method, mUrl, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        // Returns the constructor's map as is; for POST or PUT requests, Volley encodes it as the
        // body.
        return mParams as MutableMap<String, String>
    }

    override fun getHeaders(): MutableMap<String, String> {
        return if (isShowHeader)
            // The BaseBusiness headers are copied into a fresh mutable map; with isShowHeader
            // false, no custom headers are added.
            BaseBusiness.getHeaderParams().toMutableMap()
        else HashMap()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: ByteArray?) {
        // Tells the catch block whether the body was already handled as an error, in which case no
        // file is written and mListener is not called a second time.
        var isErrorBody = false
        try {
            // A null body falls through without ever calling mListener.
            if (response != null) {
                val responseData = String(response, Charset.defaultCharset())
                DebugLog.d("Response data 2: $responseData")
                // A body that parses as a JSON response is an error message from the server
                if (responseData != "file not found") {
                    // Text that is not JSON makes this throw before isErrorBody is set, which
                    // routes the bytes to the file branch; for an empty body Gson returns null, so
                    // reading message throws and an empty file is written.
                    val responseObj = Gson().fromJson(responseData, BaseResponse::class.java)
                    val err_msg = responseObj.message
                    isErrorBody = true
                    if (showErrorPopUp) context?.let { CMDialogUtil.showInformationDialog(it, message = err_msg) }
                }
                else {
                    isErrorBody = true
                    if (showErrorPopUp) context?.let { CMDialogUtil.showInformationDialog(it, message = responseData) }
                }
                mListener.invoke(false, BaseResponse())
            }
        }
        catch (se: Exception) {
            if (isErrorBody) {
                se.printStackTrace()
                return
            }
            // Not a JSON message, so the body is the downloaded file
            try {
                // If filePath is null this throws, and the inner catch reports false.
                val file = File(filePath!!)
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.use { it.write(response!!) }
                val baseResponse = BaseResponse()
                baseResponse.result = filePath
                mListener.invoke(true, baseResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                mListener.invoke(false, BaseResponse())
            }
        }
    }
}
