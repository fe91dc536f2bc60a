/*
 * Wraps the envelope and mailbox endpoints. Each function builds a BaseBusiness for one path, with
 * an optional request and result model, and reports back through a (result, response) callback.
 * Three calls set methodGet before execute, two go through BaseBusiness.defaultExecute, and
 * viewScans downloads to a file path instead. The envelope list call reshapes the raw JSON before
 * it reaches the caller.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.CheckEnvelopeCustomsRequest
import com.calsatec.mobile.business.request.EnvelopeRequest
import com.calsatec.mobile.business.request.LoadEnvelopeRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.EnvelopeCategory
import com.calsatec.mobile.models.EnvelopeCustomsInfo
import com.calsatec.mobile.utils.CMDialogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

object EnvelopeBusiness {

    fun callAPIGetEnvelopeDetail(activity: BaseActivity<*>, request: EnvelopeRequest, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {
        // CMEnvelope::class.java is the model type handed to BaseBusiness for the detail response.
        val business = BaseBusiness(activity, "api/envelope/detail", request, CMEnvelope::class.java, callBack)
        // methodGet is set after the object is built and before execute.
        business.methodGet = true
        business.execute()
    }

    fun callAPIGetListEnvelopeCategories(activity: BaseActivity<*>, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {
        val business = BaseBusiness(activity, "api/envelope/get_envelope_category_list", BaseRequest(), EnvelopeCategory::class.java, callBack)
        business.methodGet = true
        business.execute()
    }

    fun  callAPIGetListEnvelopes(context: BaseActivity<*>, request: LoadEnvelopeRequest, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {
        // No model class is passed here, so the listener gets the raw result and parses it itself.
        val business = BaseBusiness(context, "api/mailbox/load_envelope", request, mListener = { result, response ->

            if (result == true) {

                try {
                    val gson = Gson()
                    // The !! and the hard cast assume that a successful result carries a
                    // JsonObject.
                    val json = response!!.result as JsonObject

                    // For example, a data array of 3 envelopes with total 40 leaves an
                    // Array<CMEnvelope> of size 3 in result and 40 in code.
                    val listInstance = gson.fromJson(json["data"], Array<CMEnvelope>::class.java)

                    // The total envelope count is passed back in the response code
                    response.code = json["total"].asInt
                    response.result = listInstance
                    callBack(result, response)

                } catch (ex: JsonSyntaxException) {
                    ex.printStackTrace()
                    // Malformed data shows the parser message in a dialog, then reports failure
                    // with the unchanged response.
                    CMDialogUtil.showInformationDialog(context, message = ex.localizedMessage)
                    callBack(false, response)
                }
            } else {
                // A failed request is passed on as false, without any parsing.
                callBack(false, response)
            }
        })
        business.methodGet = true
        business.execute()
    }

    fun checkCustomsDeclarationForEnv(context: BaseActivity<*>,  request: CheckEnvelopeCustomsRequest, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {
        // The customs check response is mapped onto EnvelopeCustomsInfo.
        BaseBusiness.defaultExecute(context, "api/mailbox/check_declare_custom", request, EnvelopeCustomsInfo::class.java, callBack)
    }

    fun trash(activity: BaseActivity<*>, request: EnvelopeRequest, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {
        // No model class is given, so the callback receives whatever result BaseBusiness produces
        // by default.
        BaseBusiness.defaultExecute(activity, "api/mailbox/trash", request, mListener = callBack)
    }

    fun viewScans(context: BaseActivity<*>, url: String, filePath: String,
                  isAPI: Boolean = false, result: (ok: Boolean, myResponse: BaseResponse?) -> Unit) {
        // The URL is used as given, with no request object; download writes to filePath and passes
        // isAPI through.
        val business = BaseBusiness(context, url, mListener = result)
        business.download(filePath, isAPI)
    }
}
