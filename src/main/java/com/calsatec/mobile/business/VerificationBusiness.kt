/*
 * Calls the verification-case endpoints: listing cases, saving a case, uploading and deleting
 * verification resources, and downloading PDFs to a path the caller gives. Most methods build a
 * BaseBusiness from the endpoint, the request, a null response class and the caller's callback.
 * They then choose execute, download or upLoadFile to carry the call, and the callback receives
 * whatever BaseBusiness reports. getVerificationCases is the one method that reshapes the
 * response, turning the values of a list_data object into a list of VerificationCase before
 * calling back.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness.Companion.defaultExecute
import com.calsatec.mobile.business.request.SaveCaseVerificationRequest
import com.calsatec.mobile.business.request.VerificationRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.VerificationCase
import com.calsatec.mobile.utils.CMDialogUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File

object VerificationBusiness {

    fun createPdfWithSignature(activity: BaseActivity<*>, request: SaveCaseVerificationRequest,
                               path: String,
                               result: (Boolean, BaseResponse?) -> Unit) {
        // Fetches the PDF generated with the signature and writes it to path.
        BaseBusiness(activity, "api/generate_pdf_document_with_sign", request, null, result).download(path, true)
    }

    fun createPrintableTCContractVerification(activity: BaseActivity<*>, request: VerificationRequest,
                                              filePath: String,
                                              result: (Boolean, BaseResponse?) -> Unit) {
        // Same download pattern as the signed PDF, for the terms-and-conditions contract.
        BaseBusiness(activity, "api/create_term_condition_pdf", request, null, result).download(filePath, true)
    }

    fun deleteResourceVerification(activity: BaseActivity<*>, request: VerificationRequest,
                                   result: (Boolean, BaseResponse?) -> Unit) {
        // Plain request with the callback receiving the server's response unchanged.
        BaseBusiness(activity, "api/delete_resource_verification", request, null, result).execute()
    }

    /**
     * Reports success only when is_completed_verify is not 1 and list_data exists; a completed
     * verification or a missing list reports false with the unmodified response.
     */
    fun getVerificationCases(activity: BaseActivity<*>, callBack: ((Boolean, BaseResponse?) -> Unit)) {
        defaultExecute(activity, "api/get_list_verification_case") { success, response ->
            if (success) {
                try {
                    val gson = Gson()
                    val jRes = response!!.result as JsonObject?
                    val isCompletedVerify = jRes?.get("is_completed_verify")?.asInt
                    if (isCompletedVerify != 1) {
                        jRes?.get("list_data")?.let {
                            // list_data is read as an object keyed by strings; only its values are
                            // kept, so {"a":{…},"b":{…}} yields two cases and the keys are
                            // dropped.
                            val jListData = gson.fromJson<Map<String, JsonElement>>(
                                it,
                                object : TypeToken<Map<String, JsonElement>>() {}.type
                            )
                            val verificationCases =
                                ArrayList<VerificationCase>()

                            // Cases are appended in the order the parsed map yields its entries.
                            jListData?.entries?.forEach { entry ->
                                val verificationCase = gson.fromJson(
                                    entry.value,
                                    VerificationCase::class.java
                                )
                                verificationCases.add(verificationCase)
                            }
                            response.result = verificationCases
                            callBack(true, response)
                        } ?: callBack(false, response)
                    } else {
                        callBack(false, response)
                    }
                } catch (e: JsonSyntaxException) {
                    // A value that does not parse as a VerificationCase shows its message in a
                    // dialog and reports failure.
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false, response)
                }
            } else {
                callBack(false, response)
            }
        }
    }

    fun saveCaseVerification(activity: BaseActivity<*>, request: SaveCaseVerificationRequest,
                             result: (Boolean, BaseResponse?) -> Unit) {
        // Sends the case data and forwards the server's reply to result as is.
        BaseBusiness(activity, "api/save_case_verification", request, null, result).execute()
    }

    fun uploadVerification(activity: BaseActivity<*>, request: VerificationRequest,
                           file: File, path: String,
                           result: (Boolean, BaseResponse?) -> Unit) {
        // The file goes up through upLoadFile together with request, and path is passed along with
        // it.
        BaseBusiness(activity, "api/upload_verification", request, null, result).upLoadFile(file, path)
    }

    fun viewCaseVerification(activity: BaseActivity<*>, request: VerificationRequest,
                             path: String, result: (Boolean, BaseResponse?) -> Unit){
        // Downloads the case document to path, like the other PDF methods here.
        BaseBusiness(activity, "api/view_case_document", request, null, result).download(path, true)
    }

}
