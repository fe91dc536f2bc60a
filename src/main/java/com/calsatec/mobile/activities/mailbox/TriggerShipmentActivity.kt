/*
 * Lets the user pick a postbox, the envelopes waiting there for collection and a destination
 * address, then asks the server to forward those envelopes. setupViews reads the postbox extras
 * and turns the include-all flag on. reloadData loads the postboxes when none were passed, then
 * fetches the collect list, which fills the adapter, the selection and the address. The courier
 * button opens a screen with request code 1; its returned shipping details go into the forwarding
 * request that Confirm sends. After forwarding succeeds, the first selected envelope is checked
 * for customs, which may open a declaration screen with request code 2 whose OK result closes this
 * screen.
 */
package com.calsatec.mobile.activities.mailbox

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.adapters.EnvelopeShipmentAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.CheckEnvelopeCustomsRequest
import com.calsatec.mobile.business.request.ListCollectShipmentRequest
import com.calsatec.mobile.business.request.TriggerShipmentRequest
import com.calsatec.mobile.databinding.ActivityTriggerShipmentBinding
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.CollectEnvelope
import com.calsatec.mobile.models.EnvelopeCustomsInfo
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil

/**
 * Holds its state in fields because the server callbacks, the click handlers and activityResult
 * all read and change the same postbox, selection, address and shipping details.
 */
class TriggerShipmentActivity: BaseActivity<ActivityTriggerShipmentBinding>(ActivityTriggerShipmentBinding::inflate) {
    /**
     * Cleared before every collect-list fetch, filled with every listed envelope when
     * includeAllFlag is 1, and toggled one envelope at a time by taps in the list.
     */
    var selectedEnvelopes: ArrayList<CMEnvelope> = arrayListOf()
    private var selectedPostbox: CMPostBox? = null
    private var postBoxes: List<CMPostBox>? = null
    private var collectEnvelope: CollectEnvelope? = null
    /**
     * 1 preselects every listed envelope and is sent as the list request's first argument; 0
     * preselects none. Set only through setIncludeAllFlag so the button label stays in step.
     */
    private var includeAllFlag: Int = 0
    private var selectedAddress: UserAddress? = null
    /**
     * Filled only by the courier screen's result, so pressing Confirm before choosing a courier
     * sends the shipping fields as null.
     */
    private var shippingDetails: ShippingDetails? = null
    override var titleKey: Int = R.string.trigger_shipment

    //region OVERRIDE METHODS
    override fun setupViews() {
        super.setupViews()

        viewBinding.textMessage.setTextKey(R.string.msg_select_collect)

        viewBinding.selectCourierButton.setTextKey(R.string.select_courier_service)
        viewBinding.buttonSelectAllItems.setTextKey(R.string.include_all_items)
        viewBinding.buttonConfirm.setTextKey(R.string.confirm)

        intent.extras?.let { extras ->
            postBoxes = extras.getParcelableArrayList("com.calsatec.mobile.extras.EXTRA_POSTBOXES_LIST")
            // Without a chosen postbox the first of a passed list is used, as reloadData does for a loaded one.
            selectedPostbox = extras.getParcelable("com.calsatec.mobile.extras.EXTRA_POSTBOX") ?: postBoxes?.firstOrNull()
        }
        // Starting at 1 makes the first loaded list arrive fully selected, with the button
        // offering to exclude all items.
        setIncludeAllFlag(1)

        setupPostboxSelectView()
        setupAddressSelectView()
    }

    override fun reloadData() {
        val postBoxes = this.postBoxes
        // Postboxes are fetched only when none were passed in. If that fetch fails or returns an
        // empty list, no envelope list is requested.
        if(postBoxes.isNullOrEmpty()) {
            PostboxBusiness.getListUserPostboxes(this) { success, response ->
                if (success) {
                    this.postBoxes = response!!.result as List<CMPostBox>?
                    if (!this.postBoxes.isNullOrEmpty()) {
                        if (selectedPostbox == null) {
                            // When no postbox came with the intent, the first loaded one is used.
                            selectedPostbox = this.postBoxes!!.first()
                        }
                        // A postbox without a name is replaced by the loaded one with the same id
                        if (selectedPostbox!!.postbox_name == null) {
                            // The predicate form of first needs a loaded postbox with the same id
                            // and throws when there is none.
                            selectedPostbox = this.postBoxes!!.first { it.postbox_id == this.selectedPostbox!!.postbox_id }
                        }
                        // The label is set only after the name has been resolved from the loaded
                        // list.
                        viewBinding.selectPostboxView.content = selectedPostbox?.postbox_name
                        callAPIGetListCollectEnvelopes()
                    }
                }
            }
        }
        else {
            callAPIGetListCollectEnvelopes()
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.selectCourierButton -> {
                if (selectedEnvelopes.isEmpty()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_select_envelope)
                }
                else {
                    // Only the first envelope is sent as an object, while every selected id goes
                    // as a comma list (ids 5 and 9 give "5,9"). The result comes back to
                    // activityResult under request code 1.
                    this@TriggerShipmentActivity.startActivity(
                        Intent(this@TriggerShipmentActivity, SelectCourierServiceActivity::class.java).apply {
                            putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", selectedEnvelopes.first())

                            val envelopeIdSelected = selectedEnvelopes.joinToString(separator = ",") { it.id!!.toString() }
                            putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS", envelopeIdSelected)
                            putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_ID", selectedPostbox!!.postbox_id)
                            putExtra("com.calsatec.mobile.extras.EXTRA_SHIPPING_TYPE", 2)
                            putExtra("com.calsatec.mobile.extras.EXTRA_INCLUDE_ALL_FLAG", includeAllFlag)
                            putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", selectedAddress)
                        },
                        1
                    )
                }
            }
            R.id.buttonSelectAllItems -> {
                // Flips 1 to 0 or 0 to 1. The reload clears the selection and rebuilds it from the
                // new flag, so on 0 nothing stays selected.
                setIncludeAllFlag(if (this.includeAllFlag == 0) 1 else 0)
                reloadData()
            }
            R.id.buttonConfirm -> {
                if (selectedEnvelopes.isEmpty()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_select_envelope)
                }
                else {
                    // Confirm needs only a selection, not a courier choice, so the shipping fields
                    // may still be null.
                    callAPIRequestCollectForwarding()
                }
            }
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            // Request code 2 is the customs declaration screen; its OK result means the flow is
            // done, so this screen closes too.
            if(requestCode == 2) {
                finish()
                return
            }
            data?.let {
                // A result without this extra sets shippingDetails to null.
                shippingDetails = it.getParcelableExtra("com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL")
            }
            // The courier result (code 1) keeps the current list and selection. Any other OK
            // result refetches, which clears the selection.
            if(requestCode != 1) {
                reloadData()
            }
        }
    }
    //endregion OVERRIDE METHODS

    //region PRIVATE METHODS
    private fun callAPIGetListCollectEnvelopes() {
        // Clearing first stops selections from a previous postbox or flag from carrying over. A
        // failed fetch clears again through resetAdapter.
        selectedEnvelopes.clear()

        val business = BaseBusiness(
            this,
            "api/mailbox/get_envelope_collect_list",
            ListCollectShipmentRequest(includeAllFlag, selectedPostbox!!.postbox_id!!.toString()),
            CollectEnvelope::class.java
        ) { success, response ->
            if (success) {
                collectEnvelope = response!!.result as CollectEnvelope
                val items = collectEnvelope?.envelope_list ?: arrayOf()
                val addresses = collectEnvelope?.list_address
                // The server's chosen address is applied first. If it gives none, the check below
                // falls back to the address whose is_standard_flag is 1, and leaves it null when
                // none is flagged.
                setSelectedAddress(collectEnvelope?.selected_address)

                if(includeAllFlag == 1) {
                    selectedEnvelopes.addAll(items)
                }

                // Each tap toggles the envelope at that position, using the list's equality check
                // to find it. With include-all on, a tap deselects.
                val adapter = EnvelopeShipmentAdapter(this@TriggerShipmentActivity) { position: Int ->
                    val envelope = items[position]
                    if(selectedEnvelopes.contains(envelope)) {
                        selectedEnvelopes.remove(envelope)
                    }
                    else {
                        selectedEnvelopes.add(envelope)
                    }
                }
                if(selectedAddress == null) {
                    selectedAddress = addresses?.firstOrNull {it.is_standard_flag == 1}
                    setSelectedAddress(selectedAddress)
                }
                viewBinding.recyclerView.adapter = adapter
                // Items are given after the adapter is attached to the list view.
                adapter.items = items
            }
            else {
                resetAdapter()
            }
        }
        business.methodGet = true
        business.execute()
    }
    /**
     * Shown when the collect-list fetch fails: an adapter with no click handler and an emptied
     * selection, so Confirm and the courier button then ask for a selection.
     */
    private fun resetAdapter() {
        selectedEnvelopes.clear()
        val adapter = EnvelopeShipmentAdapter(this, null)
        viewBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setIncludeAllFlag(includeAllFlag:Int) {
        this.includeAllFlag = includeAllFlag
        // The label names the opposite action: flag 1 shows "exclude all", flag 0 shows "include
        // all".
        viewBinding.buttonSelectAllItems.setTextKey(if(includeAllFlag == 1) R.string.exclude_all_items else R.string.include_all_items)
    }

    private fun setSelectedAddress(selectedAddress:UserAddress?) {
        this.selectedAddress = selectedAddress
        // A null address shows as empty text.
        viewBinding.selectAddressView.content = selectedAddress?.getDisplayAddress() ?: ""
    }

    private fun setupAddressSelectView() {
        viewBinding.selectAddressView.titleKey = R.string.destination_address_for_shipment
        viewBinding.selectAddressView.onChangeClick = View.OnClickListener {
            val listAddresses = collectEnvelope?.list_address
            // Taps are ignored until a collect list with addresses has been loaded.
            if(listAddresses.isNullOrEmpty()) return@OnClickListener

            // Built by map over the same list, so the dialog index picks the matching address.
            val items = listAddresses.map { it.getDisplayAddress() }.toTypedArray()
            CMDialogUtil.showListView(
                this,
                items,
                R.string.select_address
            ) { which ->
                setSelectedAddress(listAddresses[which])
            }
        }
    }

    private fun setupPostboxSelectView() {
        viewBinding.selectPostboxView.titleKey = R.string.postbox
        viewBinding.selectPostboxView.content = selectedPostbox?.postbox_name
        viewBinding.selectPostboxView.onChangeClick = View.OnClickListener {
            val postBoxes = this.postBoxes
            if(postBoxes.isNullOrEmpty()) return@OnClickListener

            // Every postbox must have a name here, because !! throws on a null one.
            val items = postBoxes.map { it.postbox_name!! }.toTypedArray()
            CMDialogUtil.showListView(this, items) { which ->
                setIncludeAllFlag(1)
                selectedPostbox = this.postBoxes!![which]
                viewBinding.selectPostboxView.content = selectedPostbox?.postbox_name
                reloadData()
            }
        }
    }

    private fun callAPIRequestCollectForwarding() {
        // Sends the ids in the same comma form as the courier screen. Address and shipping fields
        // below stay null when no address or courier details were chosen.
        val req = TriggerShipmentRequest(selectedEnvelopes.joinToString(separator = ",") {it.id!!.toString()})
        req.shipping_address_id = selectedAddress?.shipping_address_id
        req.shipping_service_id = shippingDetails?.shipping_service_id
        req.shipping_rate = shippingDetails?.raw_total_charge
        req.raw_customs_handling = shippingDetails?.raw_customs_handling
        req.raw_handling_charges = shippingDetails?.raw_handling_charges
        req.raw_postal_charge = shippingDetails?.raw_postal_charge
        req.number_parcel = shippingDetails?.number_parcel

        BaseBusiness.defaultExecute(this, "api/mailbox/collect_forwarding", req) { isSuccess, _ ->
            if(isSuccess) {
                // The OK result is set as soon as forwarding succeeds, before the customs check
                // runs.
                setResult(Activity.RESULT_OK)
                // Only the first selected envelope is checked for customs, even when several were
                // forwarded.
                callAPIGetListCustomsEnvelopes(selectedEnvelopes.first())
            }
        }
    }

    private fun callAPIGetListCustomsEnvelopes(env: CMEnvelope) {
        val req = CheckEnvelopeCustomsRequest(env.id, env.postbox_id)
        EnvelopeBusiness.checkCustomsDeclarationForEnv(this, req) { success, response ->
            if(success) {
                val cusInfo = response!!.result as EnvelopeCustomsInfo
                // With customs flag 1, the user may declare now: confirming opens the declaration
                // screen under code 2, and declining closes this screen at once.
                if(cusInfo.customs_process_flag == 1) {
                    CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_has_customs_envelope) { confirmed ->
                        if (confirmed) {
                            val goIntent = Intent().apply {
                                setModuleClass("customs.DeclareCustomsActivity")
                                putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", env)
                            }
                            startActivity(goIntent, 2)
                        }
                        else {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                    // Returning skips the success dialog. A failed check or any other flag value
                    // falls through to it.
                    return@checkCustomsDeclarationForEnv
                }
            }
            finishView()
        }
    }

    private fun finishView() {
        // The screen closes only after the user dismisses the success dialog.
        CMDialogUtil.showSimpleDialog(this, R.string.msg_success_mark_collect_shipping) { _ ->
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    //endregion PRIVATE METHODS
}
