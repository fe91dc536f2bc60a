/*
 * Drives a pickup-request screen that loads the customer's locations, then the postboxes at the
 * chosen location that allow pickup, then the envelopes in the selected postboxes, and finally
 * submits the chosen postboxes and envelopes. Each load is started from the previous load's
 * success callback, and each clears the selection lists first, so old postboxes or envelopes never
 * carry into a new location. The include-all flag, the selected postboxes and the selected
 * envelopes are shared state that the dialogs, the list adapter and the submit request all read
 * and change. Confirm does not submit while no envelope is selected.
 */
package com.calsatec.mobile.activities.mailbox

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.EnvelopeShipmentAdapter
import com.calsatec.mobile.business.PickupBusiness
import com.calsatec.mobile.business.request.PickupRequest
import com.calsatec.mobile.databinding.ActivityPickupBinding
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class PickupActivity : BaseActivity<ActivityPickupBinding>(ActivityPickupBinding::inflate) {

    /**
     * Read from the intent extras in setupScreen and null when none was passed; its
     * location_available_id narrows the location request.
     */
    private var extraPostBox: CMPostBox? = null

    /**
     * 1 means every loaded envelope is selected; setIncludeAllFlag keeps the button label and icon
     * in step, and the value is sent as included_all and mark_all.
     */
    private var includeAllFlag = 0

    private var selectedLocation: CMLocation? = null

    private var locations = arrayOf<CMLocation>()
    private var postboxes = arrayListOf<CMPostBox>()
    private var envelopes = arrayListOf<CMEnvelope>()

    private val selectedPostBoxes = arrayListOf<CMPostBox>()
    /**
     * Filled with all envelopes when include-all is on, toggled one by one through the adapter's
     * click callback, and sent as envelope_ids on submit.
     */
    var selectedEnvelopes = arrayListOf<CMEnvelope>()

    override fun screenTitleKey(): Int {
        return R.string.pickup
    }

    override fun setupScreen() {
        super.setupScreen()
        viewBinding.buttonLocation.placeholderKey = R.string.select_location
        viewBinding.buttonPostbox.placeholderKey = R.string.select_postbox
        viewBinding.textMessage.setTextKey(R.string.msg_pickup_1)
        viewBinding.textMessage2.setTextKey(R.string.msg_pickup_2)
        viewBinding.textMessage3.setTextKey(R.string.msg_pickup_3)
        viewBinding.buttonConfirm.setTextKey(R.string.confirm)
        extraPostBox = intent.extras?.getParcelable<CMPostBox>("com.calsatec.mobile.extras.EXTRA_POSTBOX")
        // Starts in the include-all state, so the button shows the exclude text and checked icon
        // before any data arrives.
        setIncludeAllFlag(1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun reloadData() {
        // Cleared before the request so a failed call leaves no stale selection from an earlier
        // location.
        selectedPostBoxes.clear()
        selectedEnvelopes.clear()
        envelopes.clear()
        postboxes.clear()

        val request = PickupRequest(extraPostBox?.location_available_id)
        PickupBusiness.getListLocationByCustomer(this, request) { status, response ->
            if (status) {
                locations = response!!.result as Array<CMLocation>
                // Only the first load picks a location; later reloads keep the user's choice. With
                // an empty list the selection stays null and the postbox request goes out with a
                // null location_id.
                if (selectedLocation == null) {
                    setSelectedLocation(locations.firstOrNull())
                }
                callAPIGetListPostboxesByCustomer()
            }
        }
    }

    private fun setSelectedLocation(selectedLocation: CMLocation?) {
        this.selectedLocation = selectedLocation
        viewBinding.buttonLocation.text = selectedLocation?.location_name
    }

    @Suppress("UNCHECKED_CAST")
    private fun callAPIGetListPostboxesByCustomer() {
        selectedPostBoxes.clear()
        selectedEnvelopes.clear()
        envelopes.clear()
        postboxes.clear()

        val request =
            PickupRequest(selectedLocation?.location_id, CMUserUtils.accountStatus?.customer_id)
        PickupBusiness.getListPostboxesAllowPickup(this, request) { status, response ->
            if (status) {
                // An empty list restores the placeholder and empties the list; otherwise every
                // postbox starts selected, the button reads "All", and the envelopes are fetched.
                postboxes = response!!.result as ArrayList<CMPostBox>
                if (postboxes.isEmpty()) {
                    viewBinding.buttonPostbox.placeholderKey = R.string.select_postbox
                    resetAdapter()
                } else {
                    viewBinding.buttonPostbox.text = LanguageUtil.getString(R.string.all)
                    selectedPostBoxes.addAll(postboxes)
                    setIncludeAllFlag(1)
                    callAPIGetListItemsPickupInPostboxes()
                }
            } else
                resetAdapter()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun callAPIGetListItemsPickupInPostboxes() {
        // Every envelope reload forces include-all, so single-envelope toggles made before it are
        // dropped.
        setIncludeAllFlag(1)
        selectedEnvelopes.clear()
        val request = PickupRequest().apply {
            location_id = selectedLocation?.location_id
            included_all = includeAllFlag
            // Postboxes with ids 3 and 7 give "3,7".
            postbox_ids = selectedPostBoxes.joinToString(",") { it.postbox_id.toString() }
        }
        PickupBusiness.getListItemsPickupInPostboxes(this, request) { status, response ->
            if (status) {
                envelopes = response!!.result as ArrayList<CMEnvelope>
                // Still true unless the user turned include-all off while the request was running.
                if (includeAllFlag == 1)
                    selectedEnvelopes.addAll(envelopes)
                setAdapter()
            } else {
                resetAdapter()
            }
        }
    }

    private fun callAPISubmitRequestPickup() {
        val request = PickupRequest().apply {
            postbox_ids = selectedPostBoxes.joinToString(",") { it.postbox_id.toString() }
            envelope_ids = selectedEnvelopes.joinToString(",") { it.envelope_id.toString() }
            // The flag goes along with the explicit id lists.
            mark_all = includeAllFlag
        }
        PickupBusiness.submitRequestPickup(this, request) { status, response ->
            if (status) {
                // Dismissing the dialog returns RESULT_OK and closes the screen; on failure the
                // screen stays open with the selection unchanged.
                CMDialogUtil.showInformationDialog(this, message = response!!.message) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun resetAdapter() {
        // A null click callback, so the empty list reacts to nothing.
        val adapter = EnvelopeShipmentAdapter(this, null)
        viewBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setAdapter() {
        // A row click adds or removes envelopes[position] from selectedEnvelopes, matched by
        // equality; this relies on the adapter items being built from the same list in the same
        // order. It does not change includeAllFlag.
        val adapter = EnvelopeShipmentAdapter(this) { position ->
            envelopes[position].also {
                if (selectedEnvelopes.contains(it)) {
                    selectedEnvelopes.remove(it)
                } else {
                    selectedEnvelopes.add(it)
                }
            }
        }
        viewBinding.recyclerView.adapter = adapter
        adapter.items = envelopes.toTypedArray()
    }

    /**
     * Any value other than 1 shows the include text with the empty circle icon.
     */
    private fun setIncludeAllFlag(value: Int) {
        includeAllFlag = value
        if (includeAllFlag == 1) {
            viewBinding.buttonSelectAllItems.apply {
                setTextKey(R.string.exclude_all_items)
                setImage(left = R.drawable.ic_baseline_circle_checked)
            }
        } else {
            viewBinding.buttonSelectAllItems.apply {
                setTextKey(R.string.include_all_items)
                setImage(left = R.drawable.ic_baseline_circle)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonLocation -> {
                // Choosing a location reloads its postboxes, which in turn reloads the envelopes.
                CMDialogUtil.showListView(this, locations.map { it.location_name!! }.toTypedArray(),
                    R.string.select_location,
                    onSelect = { position ->
                        setSelectedLocation(locations[position])
                        callAPIGetListPostboxesByCustomer()
                    })
            }
            R.id.buttonPostbox -> {
                CMDialogUtil.showCheckListView(this, postboxes.map { it.postbox_name!! }.toTypedArray(),
                    // -1 marks a postbox that can't be picked up from, 1 a selected one
                    checkedItems = IntArray(postboxes.size).apply {
                        // A row gets -1 when allow_pickup_process_flag is 0, or, for enterprise
                        // users, when allow_customer_pickup_process_flag is 0.
                        forEachIndexed { index, _ ->
                            val postbox = postboxes[index]
                            if (postbox.allow_pickup_process_flag == 0)
                                this[index] = -1

                            if (CMUserUtils.accountStatus!!.isEnterpriseUser) {
                                if (postbox.allow_customer_pickup_process_flag == 0)
                                    this[index] = -1
                            }
                        }
                        // Selected postboxes are marked 1 after the -1 pass, so 1 wins for a row
                        // that is both.
                        selectedPostBoxes.forEach {
                            this[postboxes.indexOf(it)] = 1
                        }
                    },
                    onSelect = { position ->
                        if (position == -1) {
                            // When onSelect gets -1 rather than a row index, the envelopes are
                            // refetched for the current postbox selection with include-all on.
                            setIncludeAllFlag(1)
                            callAPIGetListItemsPickupInPostboxes()
                        } else {
                            val postbox = postboxes[position]
                            // Only rows with allow_pickup_process_flag 1 can be toggled; other
                            // taps are ignored.
                            if (postbox.allow_pickup_process_flag == 1) {
                                if (selectedPostBoxes.contains(postbox)) {
                                    selectedPostBoxes.remove(postbox)
                                } else {
                                    selectedPostBoxes.add(postbox)
                                }
                                // With postboxes A and B loaded, one selected shows its name, both
                                // show "All", none shows the placeholder.
                                when (selectedPostBoxes.size) {
                                    0 -> viewBinding.buttonPostbox.placeholderKey = R.string.select_postbox
                                    postboxes.size -> viewBinding.buttonPostbox.setTextKey(R.string.all)
                                    else -> viewBinding.buttonPostbox.text = selectedPostBoxes.joinToString(", ") { it.postbox_name!! }
                                }
                            }
                        }
                    })
            }
            R.id.buttonSelectAllItems -> {
                // Flips between 0 and 1 and rebuilds the selection: with 5 envelopes, turning the
                // flag on selects all 5 and turning it off empties it; a new adapter redraws the
                // rows.
                setIncludeAllFlag(if (includeAllFlag == 0) 1 else 0)
                selectedEnvelopes.clear()
                if (includeAllFlag == 1)
                    selectedEnvelopes.addAll(envelopes)
                setAdapter()
            }
            R.id.buttonConfirm -> {
                // Only an explicit envelope selection counts; an empty selection shows a dialog
                // instead of submitting.
                if (selectedEnvelopes.isEmpty()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_select_item_pickup)
                } else {
                    callAPISubmitRequestPickup()
                }
            }
        }
    }
}
