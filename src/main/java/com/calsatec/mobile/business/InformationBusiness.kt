/*
 * Fetches the dashboard, language and pricing data. getLanguage hands the response's "data" object
 * to LanguageUtil.setLanguage before calling back. getLocationPricingDetails reads the plan
 * objects under keys "1", "2", "3" and "5" and turns each into an ordered GroupPrice list with
 * listFromType. It then replaces response.result with a map keyed by those same strings.
 */
package com.calsatec.mobile.business

import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.request.DashboardRequest
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.DashboardInfo
import com.calsatec.mobile.models.GroupPrice
import com.calsatec.mobile.models.PriceInfo
import com.calsatec.mobile.utils.LanguageUtil
import com.google.gson.Gson
import com.google.gson.JsonObject

object InformationBusiness {

    // Builds the price groups of one plan; with isSort only items with a positive order are kept
    private fun listFromType(jsonObject: JsonObject, isSort: Boolean =  true): List<GroupPrice> {
        val gson = Gson()

        val list = mutableListOf<GroupPrice>()
        // Each entry is one price group; its key is copied onto the GroupPrice.
        jsonObject.entrySet().forEach { entry ->
            val key = entry.key
            val jsonObject = entry.value.asJsonObject
            // The group is parsed before order and text are removed, so it still sees those
            // fields.
            val groupPrice = gson.fromJson(jsonObject, GroupPrice::class.java)
            groupPrice.key = key

            // Removing these keys mutates the input JSON and leaves only price entries for the
            // loop below.
            jsonObject.remove("order")
            jsonObject.remove("text")

            val priceData = jsonObject.entrySet()
            val priceInfo = arrayListOf<PriceInfo>()
            priceData.forEach {
                val piInstance = gson.fromJson(it.value, PriceInfo::class.java)
                // With isSort, an order of 0, a negative order or a null instance is skipped; with
                // isSort false, every entry is added.
                if (piInstance?.order ?: 0 > 0 || !isSort) {
                    priceInfo.add(piInstance)
                }
            }

            // When no price is kept, items is left as Gson set it from the whole group.
            if (priceInfo.size > 0) {
                groupPrice.items = priceInfo.sortedBy { it.order }.toMutableList()
            }

            list.add(groupPrice)
        }

        // Groups are sorted by their own order, so orders 3, 1, 2 come back as 1, 2, 3.
        return list.sortedBy { it.order }
    }

    fun getDashboardInfo(context: BaseActivity<*>, request: DashboardRequest, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {
        BaseBusiness.defaultExecute(context, "api/dashboard", request, DashboardInfo::class.java, callBack)
    }

    fun getLanguage(context: BaseActivity<*>, isAPI: Boolean = false, function: ((result: Boolean, response: BaseResponse?) -> Unit)? = null) {
        // isAPI is passed through to execute.
        BaseBusiness(context, "api/get_language", mListener = { result, response ->
            if (result == true) {
                // A safe cast, so a result that is not an object is reported as failure instead of
                // throwing.
                val json = response!!.result as? JsonObject
                if (json != null) {
                    val jsonData = json.getAsJsonObject("data")
                    // The language data is stored before the callback, so the callback already
                    // sees it set.
                    LanguageUtil.setLanguage(jsonData)
                    response.result = jsonData
                    // The callback is optional; when it is null, storing the language is the only
                    // effect.
                    function?.invoke(true, response)
                } else {
                    function?.invoke(false, response)
                }
            } else {
                function?.invoke(false, response)
            }
        }).execute(isAPI)
    }

    fun getLocationPricingDetails(context: BaseActivity<*>, request: LocationPricingRequest, callBack: (result: Boolean, response: BaseResponse?) -> Unit) {

        val callAPIGetPricing = BaseBusiness(context, "api/get_pricing_info", request, mListener = { result, response ->
            if (result == true) {

                val json = response!!.result as JsonObject
                // Only keys 1, 2, 3 and 5 are read; any other plan key in the response is ignored.
                val liteJson = json.getAsJsonObject("1")
                val standardJson = json.getAsJsonObject("2")
                val businessJson = json.getAsJsonObject("3")
                val enterpriseJson = json.getAsJsonObject("5")

                val data = HashMap<String, List<GroupPrice>>()

                // The default isSort=true is used, so each price needs a positive order to be
                // kept.
                val liteList = listFromType(liteJson)
                val standardList = listFromType(standardJson)
                val businessList = listFromType(businessJson)
                val enterpriseList = listFromType(enterpriseJson)

                data["1"] = liteList
                data["2"] = standardList
                data["3"] = businessList
                data["5"] = enterpriseList

                // The caller receives a HashMap of plan key to GroupPrice list, not the raw JSON.
                response.result = data

                callBack(true, response)
            } else {
                callBack(false, response)
            }
        })

        callAPIGetPricing.execute()
    }
}
