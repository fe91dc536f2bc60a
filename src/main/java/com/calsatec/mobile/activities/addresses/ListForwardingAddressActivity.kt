/*
 * Shows the user's forwarding addresses in a list and lets the user add one. reloadData fetches
 * the addresses through UserSettingBusiness, sorts them and gives them to the adapter, or shows
 * the empty-state text when none come back or the call fails. The add button opens
 * SaveUserAddressActivity. A RESULT_OK from that screen, or a successful callback from the
 * adapter, triggers another reload so the list stays current.
 */
package com.calsatec.mobile.activities.addresses

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ForwardingAddressAdapter
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityListForwardingAddressBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.UserAddress

class ListForwardingAddressActivity :
    BaseActivity<ActivityListForwardingAddressBinding>(ActivityListForwardingAddressBinding::inflate) {

    /**
     * Rebuilds the list whenever the adapter reports success; on failure the current list stays as
     * it is.
     */
    private var forwardingAddressAdapter = ForwardingAddressAdapter(this) { isSuccess, response ->
        if (isSuccess) {
            reloadData()
        }
    }
    private var userAddresses: List<UserAddress>? = null
    override var titleKey = R.string.forwarding_address_book
    override fun titleResId(): Int = titleKey


    override fun onClick(view: View?) {
        val intent = Intent(this, SaveUserAddressActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 3)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)
        // Opened with request code 5, but activityResult ignores the code and acts only on
        // resultCode.
        startActivity(intent, 5)
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
            // Passes RESULT_OK on to whoever opened this list, so that screen also learns an
            // address was added.
            setResult(Activity.RESULT_OK)
        }
    }

    override fun setupViews() {
        super.setupViews()
        viewBinding.recyclerView.adapter = forwardingAddressAdapter
        viewBinding.addButton.setTextKey(R.string.add_alternative_address)
    }

    override fun reloadData() {
        UserSettingBusiness.listForwardingAddress(this) { isSuccess, response ->
            if (isSuccess) {
                // The safe cast turns a result that is not a list into null, which then takes the
                // empty-state branch below.
                val data = response!!.result as? List<UserAddress>
                if (!data.isNullOrEmpty()) {
                    viewBinding.textNoItem.visibility = View.GONE
                    viewBinding.recyclerView.visibility = View.VISIBLE
                    // sortedByDescending is stable, so addresses with a higher is_standard_flag
                    // come first and ties keep id order. For example, ids 3, 1, 2 with only 2
                    // flagged end up as 2, 1, 3.
                    userAddresses =
                        data.sortedBy { it.shipping_address_id }
                            .sortedByDescending { it.is_standard_flag }
                    forwardingAddressAdapter.list = userAddresses!!
                } else {
                    viewBinding.textNoItem.visibility = View.VISIBLE
                    viewBinding.recyclerView.visibility = View.GONE

                }
            } else {
                viewBinding.textNoItem.visibility = View.VISIBLE
                viewBinding.recyclerView.visibility = View.GONE

            }
        }
    }
}
