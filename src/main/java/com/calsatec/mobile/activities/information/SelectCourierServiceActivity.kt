/*
 * Shows courier shipping rates for one or more envelopes and lets the user change the destination
 * address. initView reads the envelope, ids, shipping type, include-all flag, optional postbox id
 * and optional address from the intent extras. reloadData sends these to
 * "api/calculate_shipping_all" and puts the returned rates into the adapter. Tapping change opens
 * ChangeForwardingAddressActivity, and an OK result brings back a new address that triggers a
 * fresh rate request. The selectedAddress setter keeps the address view text in step with the
 * current selection.
 */
package com.calsatec.mobile.activities.information

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.adapters.SelectCourierServiceAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.CalculateEnvShippingRequest
import com.calsatec.mobile.databinding.ActivitySelectCourierServiceBinding
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CalculatedShippingServices
import com.calsatec.mobile.models.UserAddress

class SelectCourierServiceActivity :
    BaseActivity<ActivitySelectCourierServiceBinding>(ActivitySelectCourierServiceBinding::inflate) {
    override var titleKey: Int = R.string.shipping_rate
    private val courierServiceAdapter = SelectCourierServiceAdapter(this)
    private var envelope: CMEnvelope? = null
    private var shippingType = 0
    private var includedAllFlag: Int = 0
    private var envelopeIds: String? = null

    private var postboxId: Int? = null

    private var shippingInformation: CalculatedShippingServices? = null
    /**
     * A non-null value also rewrites the address view's content. Assigning null leaves the
     * previously shown text in place.
     */
    var selectedAddress: UserAddress? = null
        set(value) {
            field = value
            value?.let {
                viewBinding.selectAddressView.content = it.getDisplayAddress()
            }
        }

    /**
     * Any RESULT_OK is treated as carrying an address, whatever the requestCode. The data intent
     * must then be non-null or the !! throws. Other result codes are ignored.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                selectedAddress = data!!.getParcelableExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
                reloadData()
            }
        }
    }

    override fun titleResId(): Int {
        return titleKey
    }

    override fun initView() {
        super.initView()
        viewBinding.recyclerView.adapter = courierServiceAdapter
        viewBinding.selectAddressView.titleKey = R.string.shipping_to
        // Without extras every field keeps its default: 0 for the two ints and null for the rest.
        // getInt also returns 0 for a missing key.
        intent.extras?.let {
            envelope = it.getParcelable("com.calsatec.mobile.extras.EXTRA_ENVELOPE")
            shippingType = it.getInt(EXTRA_SHIPPING_TYPE)
            includedAllFlag = it.getInt(EXTRA_INCLUDE_ALL_FLAG)
            envelopeIds = it.getString(EXTRA_ENVELOPE_IDS)
            // postboxId stays null when the postbox id extra is absent.
            postboxId = if (it.containsKey(EXTRA_POSTBOX_ID)) it.getInt(EXTRA_POSTBOX_ID) else null
            // Only a supplied address replaces the selection, so the view is filled only in that
            // case.
            val address = it.getParcelable<UserAddress>("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
            address?.let { userAddress ->
                selectedAddress = userAddress
            }
        }
        // The reply from this screen arrives in activityResult.
        viewBinding.selectAddressView.onChangeClick = View.OnClickListener {
            val i = Intent(this, ChangeForwardingAddressActivity::class.java)
            i.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
            i.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS", envelopeIds)
            i.putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", selectedAddress)
            startActivity(i, 13)
        }
    }

    override fun reloadData() {
        // Built from the current fields on every call, so a newly chosen address is sent as its
        // shipping_address_id. With no selection, null is sent.
        val request = CalculateEnvShippingRequest(envelopeIds, shippingType).apply {
            postbox_id = postboxId
            included_all_flag = includedAllFlag
            shipping_address_id = selectedAddress?.shipping_address_id
        }
        BaseBusiness.defaultExecute(
            this,
            "api/calculate_shipping_all",
            request,
            CalculatedShippingServices::class.java
        ) { isSuccess, response ->
            if (isSuccess) {
                // A successful call must carry a non-null response whose result is a
                // CalculatedShippingServices. Otherwise the !! or the cast throws.
                shippingInformation = response!!.result as CalculatedShippingServices
                // Fall back to the customer's address when none was chosen yet
                if (selectedAddress == null) {
                    selectedAddress = shippingInformation!!.customers_address
                }
                // Replaces the adapter's list. A failed call changes nothing, so earlier rates
                // stay visible.
                courierServiceAdapter.data = shippingInformation!!.allServicesRates
            }
        }
    }

    /**
     * Intent keys shared with launching screens. The envelope and address keys are written inline
     * instead.
     */
    companion object {
        const val EXTRA_ENVELOPE_IDS = "com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS"
        const val EXTRA_SHIPPING_TYPE = "com.calsatec.mobile.extras.EXTRA_SHIPPING_TYPE"
        const val EXTRA_INCLUDE_ALL_FLAG = "com.calsatec.mobile.extras.EXTRA_INCLUDE_ALL_FLAG"
        const val EXTRA_POSTBOX_ID = "com.calsatec.mobile.extras.EXTRA_POSTBOX_ID"
        const val EXTRA_SERVICE_DETAIL = "com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL"
    }
}
