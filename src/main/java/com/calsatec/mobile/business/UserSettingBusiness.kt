/*
 * Fetches the customer's cards, cloud interfaces, open balance, addresses and profile from server
 * endpoints. Each result goes to the caller's callback as a success flag plus the response. Every
 * method goes through BaseBusiness, either via defaultExecute or an explicit
 * BaseBusiness(...).execute(). Several of them rewrite response.result first, so callers receive
 * models or arrays rather than raw JSON. JSON parse failures show a dialog on the given activity
 * and report false, and getUserInformation also stores the fetched customer in the shared
 * CMUserUtils.customerInfo.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness.Companion.defaultExecute
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.models.CardPayment
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

object UserSettingBusiness {

    /**
     * Parses the response as CardPayment items; on failure the response is passed through
     * untouched.
     */
    fun getCardList(context: BaseActivity<*>, result: (Boolean, BaseResponse?) -> Unit) {
        defaultExecute(context, "api/get_cards_list", BaseRequest(), CardPayment::class.java) { isSuccess, response ->
            response!!
            if (isSuccess) {
                // Keep only cards that have a name
                val items = (response.result as ArrayList<CardPayment>)
                    .filter { !it.card_name.isNullOrBlank() }
                // The result becomes a filtered List, so three cards where one has a blank name
                // reach the caller as two.
                response.result = items
            }
            result(isSuccess, response)
        }
    }

    /**
     * No response class is given, so result is read as a raw JsonObject whose list_cloud_services
     * array becomes an Array<CMInterfaceCloud>.
     */
    fun getListInterfaces(activity: BaseActivity<*>, callBack: ((Boolean, BaseResponse?) -> Unit)) {
        BaseBusiness(activity, "api/list_interface", BaseRequest()) { success, response ->
            if (success)
                try {
                    val gson = Gson()
                    // Starts empty, so a missing key or a non-array value still reports success
                    // with zero services.
                    var cloudServices = arrayOf<CMInterfaceCloud>()
                    ((response!!.result as? JsonObject)?.get("list_cloud_services"))?.let {
                        if (it is JsonArray) {
                            cloudServices = gson.fromJson(it, Array<CMInterfaceCloud>::class.java)
                        }
                    }
                    response.result = cloudServices
                    callBack(success, response)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false, response)
                }
            else {
                callBack(false, response)
            }
        }.execute()
    }

    fun getOpenBalance(context: BaseActivity<*>, result: (Boolean, BaseResponse?) -> Unit) {
        // The caller's callback is handed straight through, receiving whatever defaultExecute
        // produces for CMOpenBalance.
        defaultExecute(context,"api/get_open_balance", responseClass = CMOpenBalance::class.java, mListener = result)

    }

    /**
     * Merges the customer_invoice_address and customer_forward_address objects into a single
     * UserAddress result; either key may be absent or not an object and is then skipped.
     */
    fun getUserAddress(activity: BaseActivity<*>, callBack: ((Boolean, BaseResponse?) -> Unit)) {
        defaultExecute(activity, "api/get_all_addresses_by_customer") { success, response ->
            if (success) {
                try {
                    val gson = Gson()
                    val jResObj = response!!.result as JsonObject
                    var invoiceAddress: UserAddress? = null
                    var shippingAddress: UserAddress? = null

                    (jResObj.get("customer_invoice_address"))?.let {
                        if (it is JsonObject) invoiceAddress = gson.fromJson(it, UserAddress::class.java)
                    }

                    (jResObj.get("customer_forward_address"))?.let {
                        if (it is JsonObject) {
                            val jShippingAddress = gson.fromJson(it, UserAddress::class.java)
                            shippingAddress = jShippingAddress
                            (it as JsonObject).get("id")?.let {
                                // Copies the forwarding object's own id into shipping_address_id
                                // after the general parse.
                                jShippingAddress.shipping_address_id = it.asInt
                            }
                        }
                    }

                    // The invoice address carries the forwarding address fields when both exist
                    when {
                        // Invoice wins: if no forwarding address came back, these assignments set
                        // the invoice's shipment fields and shipping_address_id to null.
                        invoiceAddress != null -> {
                            invoiceAddress?.shipment_address_name = shippingAddress?.shipment_address_name
                            invoiceAddress?.shipment_company = shippingAddress?.shipment_company
                            invoiceAddress?.shipment_city = shippingAddress?.shipment_city
                            invoiceAddress?.shipment_country = shippingAddress?.shipment_country
                            invoiceAddress?.shipment_street = shippingAddress?.shipment_street
                            invoiceAddress?.shipment_postcode = shippingAddress?.shipment_postcode
                            invoiceAddress?.shipment_region = shippingAddress?.shipment_region
                            invoiceAddress?.shipment_phone_number = shippingAddress?.shipment_phone_number
                            invoiceAddress?.shipment_country_name = shippingAddress?.shipment_country_name
                            invoiceAddress?.shipping_address_id = shippingAddress?.shipping_address_id
                            response.result = invoiceAddress
                        }
                        // Without an invoice address the forwarding address is returned alone;
                        // with neither, result is null but the callback below still reports true.
                        shippingAddress != null -> response.result = shippingAddress
                        else -> response.result = null
                    }

                    callBack(true, response)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    CMDialogUtil.showInformationDialog(activity, message = e.localizedMessage)
                    callBack(false, response)
                }
            } else {
                callBack(false, response)
            }
        }
    }

    fun getUserInformation(context: BaseActivity<*>, callBack: (Boolean, BaseResponse?) -> Unit) {
        // On success the nested customer is cached globally before the callback runs, so
        // CMUserUtils.customerInfo changes only when the request succeeded.
        defaultExecute(context, "api/get_customer_info", responseClass = CustomerInfo::class.java) { success, response ->
            if (success) {
                val instance = response!!.result as CustomerInfo
                CMUserUtils.customerInfo = instance.customer
            }
            callBack(success, response)
        }
    }

    fun listForwardingAddress(context: BaseActivity<*>,
                                result: (Boolean, BaseResponse?) -> Unit) {
        // A straight pass-through, parsing the address list as UserAddress with no reshaping.
        defaultExecute(context, "api/get_list_address_customer", responseClass = UserAddress::class.java, mListener = result)

    }
}
