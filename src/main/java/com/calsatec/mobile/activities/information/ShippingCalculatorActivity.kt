/*
 * Runs a shipping cost calculator screen whose user choices sit in the public properties below.
 * reloadData loads the location list unless one is cached, then fetches shipping information that
 * seeds the default currency and address and is handed to the adapter. activityResult replaces the
 * parcel list and mirrors it into the size and weight fields. calculateShipping validates those
 * fields with checkValid, builds a CalculateShippingRequest and passes the returned
 * ShippingDetails to the adapter. initViews must run before any of these callbacks, because the
 * lateinit adapter is created there.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ShippingCalculatorAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.CalculateShippingRequest
import com.calsatec.mobile.databinding.ActivityShippingCalculatorBinding
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.CMCurrency
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.ShippingInformation
import com.calsatec.mobile.models.ShippingService
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class ShippingCalculatorActivity : BaseActivity<ActivityShippingCalculatorBinding>(ActivityShippingCalculatorBinding::inflate) {

    var selectedLocation: CMLocation? = null
    /**
     * Created in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var shippingCalculatorAdapter: ShippingCalculatorAdapter
    private var information: ShippingInformation? = null
    /**
     * Cached across reloads; reloadData only fetches locations again when this is null or empty.
     */
    var mLocations: List<CMLocation>? = null

    var selectedCountry: CMCountry? = null
    var selectedService: ShippingService? = null
    /**
     * Sent unchanged as shipment_type_id.
     */
    var selectedShippingType = 1
    var selectedCurrency: CMCurrency? = null

    /**
     * Starts at 1, so checkValid requires single-parcel dimensions until activityResult sets a
     * different count from the returned list.
     */
    var numberParcels = 1
    var parcels = arrayListOf<CMParcel>()

    var inputAddress: UserAddress? = null

    var length: String? = null
    var height: String? = null
    var width: String? = null
    var weight: String? = null
    var customsInsuranceValue: String? = null

    override var titleKey: Int = R.string.shipping_calculator

    private fun callAPIGetShippingInfo() {
        BaseBusiness.defaultExecute(this, "api/get_shipping_calculator", BaseRequest(), ShippingInformation::class.java) { success, response ->
            if (success) {
                // The cast throws ClassCastException if a successful response carries another
                // result type.
                information = response!!.result as ShippingInformation
                // Currency and address are only filled when still unset, so a repeated reload
                // keeps what the user has already chosen.
                if (selectedCurrency == null) {
                    selectedCurrency = information!!.standardCurrency
                }
                if (inputAddress == null) {
                    // After the first successful fetch inputAddress is never null, falling back to
                    // an empty UserAddress when the server sends none.
                    inputAddress = information!!.customerAddress ?: UserAddress()
                }
                shippingCalculatorAdapter.information = information!!
            }
        }
    }

    private fun checkValid(): Boolean {
        hideSoftKeyboard()
        // Checks run in order, and only the first missing or non-numeric field shows its dialog.
        // Several parcels carry the "multiple" text as sizes, so sizes are checked for one parcel only.
        return when {
            selectedLocation == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_select_location)
                false
            }
            selectedCountry == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_select_country_price)
                false
            }
            selectedService == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_select_service)
                false
            }
            // Zero is reached when activityResult returns an empty parcel list.
            numberParcels == 0 -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_num_parcels)
                false
            }
            numberParcels == 1 && length?.toDoubleOrNull() == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_length)
                false
            }
            numberParcels == 1 && width?.toDoubleOrNull() == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_width)
                false
            }
            numberParcels == 1 && height?.toDoubleOrNull() == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_height)
                false
            }
            // Checked for every parcel count; for several parcels this is the summed weight text
            // written by activityResult.
            weight?.toDoubleOrNull() == null -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_weight)
                false
            }
            else -> true
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Both non-null assertions throw if a RESULT_OK intent lacks the parcel extra.
            parcels = data!!.getParcelableArrayListExtra("com.calsatec.mobile.extras.EXTRA_PARCEL")!!
            numberParcels = parcels.size
            // A single parcel is shown and copied as is.
            if (numberParcels == 1) {
                val parcel = parcels.first()
                shippingCalculatorAdapter.parcel = parcel
                length = parcel.length
                width = parcel.width
                height = parcel.height
                weight = parcel.weight
            } else {
                val string = LanguageUtil.getString(R.string.multiple)
                val parcel = CMParcel().apply {
                    quanlity = numberParcels
                    length = string
                    width = string
                    height = string
                    // A weight that does not parse counts as 0.0, so weights "2", "abc" and "1.5"
                    // sum to 3.5 and are stored as "3.5".
                    weight = parcels.sumByDouble { try {
                        it.weight.toDouble()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        0.0
                    } }.toString()
                }
                shippingCalculatorAdapter.parcel = parcel
                // Copying the summary values means checkValid sees the summed weight, while the
                // "multiple" text in the dimensions is skipped because the count is above one.
                length = parcel.length
                width = parcel.width
                height = parcel.height
                weight = parcel.weight
            }
            // Refreshes the whole list, since the parcel and summary rows may both change.
            shippingCalculatorAdapter.notifyDataSetChanged()
        }
    }

    fun calculateShipping() {
        if (checkValid()) {
            val request = CalculateShippingRequest().apply {
                location_id = selectedLocation?.id
                currency_id = selectedCurrency?.currency_id
                shipment_service_id = selectedService?.id
                shipment_type_id = selectedShippingType
                custom_insurance_value = customsInsuranceValue
                shipment_street = inputAddress?.shipment_street
                shipment_postcode = inputAddress?.shipment_postcode
                shipment_city = inputAddress?.shipment_city
                shipment_region = inputAddress?.shipment_region
                shipment_country_id = selectedCountry?.id
                number_of_parcels = numberParcels
                // One parcel sends its three dimensions directly; several parcels send each
                // parcel's values joined with "#", so quantities 1 and 2 become "1#2".
                if (numberParcels == 1) {
                    length = this@ShippingCalculatorActivity.length
                    height = this@ShippingCalculatorActivity.height
                    width = this@ShippingCalculatorActivity.width
                } else if (parcels.size > 0) {
                    multiple_quantity = parcels.joinToString(separator = "#") { it.quanlity.toString() }
                    multiple_length = parcels.joinToString(separator = "#") { it.length }
                    multiple_width = parcels.joinToString(separator = "#") { it.width }
                    multiple_height = parcels.joinToString(separator = "#") { it.height }
                    multiple_weight = parcels.joinToString(separator = "#") { it.weight }
                }
                // This return leaves calculateShipping itself, so no request is sent when the
                // weight does not parse as a number.
                this.weight = this@ShippingCalculatorActivity.weight?.toDoubleOrNull() ?: return
            }
            BaseBusiness.defaultExecute(this, "api/shipping_calculator", request, ShippingDetails::class.java) { success, response ->
                if (success) {
                    // The safe cast stores null when the result is another type, clearing any
                    // earlier shown result.
                    shippingCalculatorAdapter.calculatedInfo = response!!.result as? ShippingDetails
                    viewBinding.recyclerView.smoothScrollToPosition(7)
                }
            }
        }
    }

    override fun titleResId(): Int {
        return titleKey
    }

    override fun initViews() {
        super.initViews()
        // Four section titles in order, with the last one left blank.
        val headers = arrayOf(LanguageUtil.getString(R.string.from),
                LanguageUtil.getString(R.string.shipping_to),
                LanguageUtil.getString(R.string.shipping_service),
                ""
            );
        shippingCalculatorAdapter = ShippingCalculatorAdapter(this)
        viewBinding.recyclerView.adapter = shippingCalculatorAdapter
        // Keeps section headers visible even before their sections have rows.
        shippingCalculatorAdapter.shouldShowHeadersForEmptySections(true)
        shippingCalculatorAdapter.headers = headers
    }

    override fun reloadData() {
        // Shipping information is requested only after locations exist, so a failed location call
        // also skips the shipping information call.
        if (mLocations == null || mLocations!!.isEmpty()) {
            PostboxBusiness.getLocationPostboxes(this) { success, response ->
                if (success) {
                    @Suppress("UNCHECKED_CAST")
                    mLocations = response!!.result as List<CMLocation>
                    callAPIGetShippingInfo()
                }
            }
        } else {
            callAPIGetShippingInfo()
        }
    }
}
