/*
 * Wraps the pickup-related server endpoints so that each caller gets a success flag and the
 * response through a callback. Two of the calls receive a JsonObject and replace response.result
 * with a typed array or list before calling back, so callers read the converted value rather than
 * the raw JSON. When Gson cannot parse that JSON, the user sees a dialog and the callback reports
 * failure with the response unchanged. The other two calls pass the request straight through.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.request.PickupRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

object PickupBusiness {
    fun getListPostboxesAllowPickup(activity: BaseActivity<*>, request: PickupRequest, callBack: (Boolean, BaseResponse?) -> Unit) {

        BaseBusiness.defaultExecute(
            activity,
            "api/get_list_postbox_by_customer", request
        ) { isSuccess, response ->

            if (isSuccess) {
                try {
                    val gson = Gson()
                    // The response is force-unwrapped on the assumption that a successful call
                    // always carries one.
                    val result = response!!.result as JsonObject

                    val locations: MutableList<CMPostBox> = ArrayList()
                    // The postboxes are looked up under the logged-in account's customer_code, so
                    // accountStatus must already be loaded. If that key is absent, Gson yields
                    // null, and orEmpty() below turns it into an empty loop.
                    val listEmployee = gson.fromJson(
                        result[CMUserUtils.accountStatus!!.customer_code],
                        Array<CMPostBox>::class.java
                    )

                    //keep only postboxes that allow pickup
                    for (location in listEmployee.orEmpty()) {
                        // For example, flags of 1, 0 and 1 keep two postboxes, and any value other
                        // than 1 is dropped.
                        if (location.allow_pickup_process_flag == 1) {
                            locations.add(location)
                        }
                    }

                    // Callers must read result as a list of CMPostBox from here on, not as the
                    // JsonObject the server sent.
                    response.result = locations

                    callBack(true, response)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    // The dialog is shown before failure is reported, so the caller should not
                    // show its own parse error.
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false, response)
                }
            } else {
                callBack(false, response)
            }
        }
    }

    fun submitRequestPickup(activity: BaseActivity<*>, request: PickupRequest, callBack: (Boolean, BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(activity, "api/mailbox/pickup", request, null, callBack)
    }

    fun getListItemsPickupInPostboxes(activity: BaseActivity<*>, request: PickupRequest, callBack: (Boolean, BaseResponse?) -> Unit) {
        // The instance is built by hand so that methodGet can be set on it before execute() runs.
        val business = BaseBusiness(
            activity,
            "api/mailbox/get_list_items_pickup",
            request,
            CMEnvelope::class.java,
            callBack
        )
        business.methodGet = true
        business.execute()
    }

    fun getListLocationByCustomer(activity: BaseActivity<*>, request: PickupRequest, callBack: (Boolean,BaseResponse?) -> Unit) {

        BaseBusiness.defaultExecute(
            activity,
            "api/get_list_location_by_customer", request
        ) { isSuccess, response ->

            if (isSuccess) {
                try {
                    val gson = Gson()
                    val result = response!!.result as JsonObject
                    // The locations array is read from the "locations" key, and a missing key
                    // leaves result null.
                    response.result =
                        gson.fromJson(result["locations"], Array<CMLocation>::class.java)

                    callBack(true,response)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false,response)
                }
            } else {
                callBack(false,response)
            }
        }
    }
}
