/*
 * Sends postbox, pricing, term and product onboarding calls and hands each reply to a callback.
 * The booking flow shares CMUserUtils.bookingProductId: orderProduct stores it from the server
 * reply, getBookingProducts and submitConfirmationProduct send it, and a successful submit clears
 * it. orderProduct must therefore run before the confirmation calls, or they send a null id. After
 * an order succeeds, orderProduct also decides the next screen from the activity's process type
 * and from which addresses the account has completed. Some calls are built as BaseBusiness
 * instances so that methodGet can be set before execute().
 */
package com.calsatec.mobile.business

import android.app.Activity
import android.content.Intent
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.business.request.ListBookingProductsRequest
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.business.request.SaveTermStatusRequest
import com.calsatec.mobile.business.request.SelectionProductRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.CMProductPrice
import com.calsatec.mobile.models.LegalAddressInfo
import com.calsatec.mobile.utils.CMUserUtils
import com.google.gson.JsonObject

object PostboxBusiness {

    fun getListUserPostboxes(context: BaseActivity<*>, result: (Boolean, BaseResponse?) -> Unit) {

        BaseBusiness.defaultExecute(
            context,
            "api/get_all_postboxes_by_customer", null, CMPostBox::class.java, result
        )
    }

    fun getLocationPostboxes(context: BaseActivity<*>, result: (Boolean, BaseResponse?) -> Unit){

        BaseBusiness.defaultExecute(
            context,
            "api/all_postbox_locations", null, CMLocation::class.java, result
        )
    }

    fun saveSelectionProduct(context: BaseActivity<*>, request: SelectionProductRequest, result: (Boolean, BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(
            context,
            "api/save_selection_product_register", request, null, result
        )
    }

    fun getBookingProducts(context: BaseActivity<*>, result: (Boolean, BaseResponse?) -> Unit){
        // The id comes from an earlier orderProduct call, and it is null if none was made or it
        // was cleared by a submit.
        val request = ListBookingProductsRequest(CMUserUtils.bookingProductId)
        val business = BaseBusiness(context,
        "api/onboarding/get_list_confirmation_booking_product",
        request,BookingProducts::class.java,result)
        business.methodGet = true
        business.execute()
    }

    fun getPriceOfLegalAddress(context: BaseActivity<*>, request: SaveClevverProductRequest, result: (Boolean, BaseResponse?) -> Unit) {
        val business = BaseBusiness(context,
            "api/onboarding/get_list_pricing_booking_product",
            request,CMProductPrice::class.java,result)
        business.methodGet = true
        business.execute()
    }

    fun getRegistrationAddressInfo(context: BaseActivity<*>, request: SaveClevverProductRequest, result: ((Boolean, BaseResponse?) -> Unit)) {

        val business = BaseBusiness(
            context,
            "api/onboarding/get_locations_legal_address",
            request, LegalAddressInfo::class.java, result
        )
        business.methodGet = true
        business.execute()
    }

    fun submitConfirmationProduct(context: BaseActivity<*>, loading: Boolean, result: (Boolean, BaseResponse?) -> Unit) {
        // This reads the same shared booking id as getBookingProducts.
        val request = ListBookingProductsRequest(CMUserUtils.bookingProductId)

        val business = BaseBusiness(context,
            "api/onboarding/submit_order_product",
            request
        ) { isSuccess, response ->
            if(isSuccess) CMUserUtils.bookingProductId = null
            // The caller is notified after the clear, so any code it runs already sees a null
            // booking id.
            result(isSuccess, response)
        }

        // The loading flag given by the caller is passed straight to execute.
        business.execute(loading)
    }

    /**
     * No callback is taken, so this method only acts on success and does nothing when the call
     * fails.
     */
    fun orderProduct(activity: BaseActivity<*>, request: SaveClevverProductRequest) {
        BaseBusiness.defaultExecute(
            activity,
            "api/onboarding/order_booking_product",
            request
        ) { isComplete, response ->
            if(isComplete){
                val result = response!!.result as JsonObject

                // The booking id is stored as text, and the confirmation calls then read it back.
                CMUserUtils.bookingProductId = result.get("booking_id").asString

                // A null accountStatus makes both checks fail, so Registration goes to the invoice
                // address screen. For example, invoicing 1 with shipping 0 opens the shipping
                // screen, and both set to 1 go straight to confirmation.
                when(activity.processType) {
                    SetupProcessType.Registration -> {
                        if(CMUserUtils.accountStatus?.invoicing_address_completed == 1){
                            if(CMUserUtils.accountStatus?.shipping_address_completed == 1) {
                                activity.startConfirmProduct(SetupProcessType.Registration)
                            }else {
                                goToAddress(activity, 1 );//shipping address
                            }
                        }else{
                            goToAddress(activity,  2 );//invoice address
                        }
                    }
                    SetupProcessType.AddNew -> {
                        activity.startConfirmProduct(SetupProcessType.AddNew)
                    }
                    else -> {
                        // Any other process type returns RESULT_OK to the screen that started this
                        // one and closes the current screen.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                }
            }
        }
    }

    private fun goToAddress(activity: BaseActivity<*>, addressType: Int) {
        val nextIntent = Intent(activity, SaveUserAddressActivity::class.java)
        // The Registration type is always sent, since this helper is reached only from the
        // Registration branch above.
        nextIntent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
        nextIntent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", addressType)
        activity.startActivity(nextIntent)
    }

    fun saveTerm(context: BaseActivity<*>, request: SaveTermStatusRequest,result: (Boolean, BaseResponse?) -> Unit) {

        BaseBusiness.defaultExecute(
            context,
            "api/save_term_condition_status", request, null, result
        )
    }

    /**
     * Like saveTerm, this posts the request with null as the fourth argument and forwards the
     * result untouched.
     */
    fun deleteProduct(
        context: BaseActivity<*>,
        request: SaveClevverProductRequest,
        result: (Boolean, BaseResponse?) -> Unit
    ) {
        BaseBusiness.defaultExecute(
            context,
            "api/delete_confirmation_product", request, null, result
        )
    }

}
