/*
 * Lets the user pick the forwarding address for one or more envelopes and sends that choice to the
 * server. setupScreen reads the envelope ids, envelope, request type and any preselected address
 * from the intent extras, and wires up the adapter and click listener. reloadData then fetches and
 * orders the addresses and picks a default selection. Row clicks update selectedAddress, which the
 * confirm button posts to api/save_shipping_address; on success the chosen address and request
 * type go back to the caller and the screen closes. An OK result from the address management
 * screen triggers a fresh reload.
 */
package com.calsatec.mobile.activities.addresses

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ChangeForwardingAddressAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.ChangeShippingAddressRequest
import com.calsatec.mobile.databinding.ActivityChangeForwardingAddressBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.ItemClickSupport

/**
 * activity for change forwarding addresses
 */
class ChangeForwardingAddressActivity :
    BaseActivity<ActivityChangeForwardingAddressBinding>(ActivityChangeForwardingAddressBinding::inflate) {

    private val forwardingAddressAdapter: ChangeForwardingAddressAdapter =
        ChangeForwardingAddressAdapter()
    private var userAddresses: List<UserAddress>? = null
    private var selectedAddress: UserAddress? = null
    private var envelopeIds: String? = null
    private var envelope: CMEnvelope? = null
    private var requestType: Int = 0

    private val itemClickListener = object : ItemClickSupport.OnItemClickListener {
        override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
            // position indexes userAddresses directly, which works because the same list is handed
            // to the adapter in reloadData; a click before the first load completes would find
            // userAddresses still null.
            selectedAddress = userAddresses!![position]
            forwardingAddressAdapter.selectedAddress = selectedAddress
        }
    }

    // set title
    @StringRes
    override var titleKey: Int = R.string.change_forwarding_address

    /**
     * call api "save_shipping_address" to change forwarding address
     * if success => call setResult to update information and close activity
     */
    private fun changeShippingAddress() {
        // The ids string from the extras takes precedence, and the single envelope's id is used
        // only when it is absent, so one of the two extras must be present.
        val envelope_ids = envelopeIds ?: envelope!!.id.toString();
        val changeShipingRequest =
            ChangeShippingAddressRequest(selectedAddress!!.shipping_address_id, envelope_ids)
        BaseBusiness.defaultExecute(this, "api/save_shipping_address", changeShipingRequest) {
                isSuccess, _ ->
            if (isSuccess) {
                setResult()
            }
        }
    }

    /**
     * update result which will be used in previous activity
     */
    private fun setResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", selectedAddress)
        // The request type from the extras is echoed back, defaulting to 0, so the caller can tell
        // which request this result answers.
        returnIntent.putExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", requestType)
        setResult(
            Activity.RESULT_OK,
            returnIntent
        )
        finish()
    }

    // reload lis address when result OK
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode is not checked, so any OK result reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
        }
    }

    // get title key
    override fun screenTitleKey(): Int {
        return titleKey
    }

    // implement click button
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonConfirm -> {
                changeShippingAddress()
            }
            R.id.buttonManageAddress -> {
                // When the management screen returns RESULT_OK, activityResult reloads the list so
                // that added or edited addresses show up here.
                startActivity(Intent(this, ListForwardingAddressActivity::class.java), 5);
            }
        }
    }

    // do something when initialize activity
    override fun setupScreen() {
        super.setupScreen()
        viewBinding.recyclerView.adapter = forwardingAddressAdapter
        // add listener for item click
        ItemClickSupport.addTo(viewBinding.recyclerView).setOnItemClickListener(itemClickListener)
        // get data from previous activity
        intent.extras?.let {
            envelopeIds = it.getString("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS")
            envelope = it.getParcelable("com.calsatec.mobile.extras.EXTRA_ENVELOPE")
            requestType = it.getInt("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 0)
            selectedAddress = it.getParcelable("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
        }
        // set message to view
        viewBinding.textMessage.setTextKey(R.string.change_address_header)
        // update em to underline text
        viewBinding.buttonManageAddress.setUnderlineText(LanguageUtil.getString(R.string.manage_forwarding_addresses))
    }

    // get new list address then update ui
    // if selected address is null set selected to current selected address in envelope,
    // otherwise to the standard address
    override fun reloadData() {
        UserSettingBusiness.listForwardingAddress(this) { isSuccess, response ->
            if (!isSuccess)
                // On failure nothing changes, and the adapter keeps its previous data.
                return@listForwardingAddress;
            val addresses = response!!.result as? List<UserAddress>
            if (!addresses.isNullOrEmpty()) {
                // Kotlin's sortedBy is stable, so the second sort puts standard addresses first
                // while keeping id order within each group: ids 3, 1, 2 with only 2 standard
                // become 1, 2, 3 and then 2, 1, 3.
                userAddresses = addresses.sortedBy { item ->
                    item.shipping_address_id!!
                }
                userAddresses =
                    userAddresses!!.sortedByDescending { item -> item.is_standard_flag }

                // check if selected address is null then update new selected address
                if (selectedAddress == null) {
                    selectedAddress = userAddresses?.find { address ->
                        address.shipping_address_id == envelope!!.shipping_address_id
                    }
                    if (selectedAddress == null) {
                        selectedAddress = userAddresses!!.first { address ->
                            address.is_standard_flag == 1
                        }
                    }
                }

                // An empty or non-list result skips this update and leaves the adapter unchanged.
                forwardingAddressAdapter.setData(userAddresses!!, selectedAddress!!)
            }
        }
    }
}
