/*
 * Lets the user build or edit a list of CMParcel entries and returns it to the caller as the
 * activity result. initViews reads the edit flag, the parcel count and any existing parcels from
 * the launching intent, fills parcels, and gives both parcels and selectedParcels to
 * ListParcelsAdapter. The new and delete buttons change parcels and then call
 * notifyDataSetChanged. Apply checks every parcel and returns the list under EXTRA_PARCEL with
 * RESULT_OK only when all of them pass.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ListParcelsAdapter
import com.calsatec.mobile.databinding.ActivityInputParcelsInfoBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.views.DividerItemDecoration

class InputParcelsInfoActivity :
    BaseActivity<ActivityInputParcelsInfoBinding>(ActivityInputParcelsInfoBinding::inflate) {

    companion object {
        const val EXTRA_EDIT_PARCEL = "com.calsatec.mobile.extras.EXTRA_EDIT_PARCEL"
        const val EXTRA_NUMBER_PARCELS = "com.calsatec.mobile.extras.EXTRA_NUMBER_PARCELS"
        const val EXTRA_PARCEL = "com.calsatec.mobile.extras.EXTRA_PARCEL"
    }

    /**
     * Used only when there is no existing list to edit; it sets how many blank parcels are
     * created.
     */
    private var numberOfParcels: Int = 1
    override var titleKey: Int = R.string.parcels_Information
    private var parcels: ArrayList<CMParcel> = arrayListOf()
    /**
     * Handed to the adapter through setSelectedParcels; the delete button removes whatever this
     * list holds from parcels.
     */
    private var selectedParcels = arrayListOf<CMParcel>()
    private var isEdit: Boolean = false
    private lateinit var adapter: ListParcelsAdapter

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.newButton -> {
                parcels.add(CMParcel())
                adapter.notifyDataSetChanged()
            }

            R.id.deleteButton -> {
                // Each selected parcel is removed, and then the selection is cleared so that a
                // later delete does not act on parcels that are already gone.
                if (selectedParcels.size > 0) {
                    selectedParcels.forEach {
                        parcels.remove(it)
                    }
                    selectedParcels.clear()
                    adapter.notifyDataSetChanged()
                }
            }

            R.id.applyButton -> {
                hideSoftKeyboard()
                if (checkValid()) {
                    val intent = Intent()
                    intent.putExtra(EXTRA_PARCEL, parcels)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        viewBinding.textHeader.setTextKey(R.string.msg_input_parcel)
        viewBinding.newButton.setTextKey(R.string.new_parcel)
        viewBinding.deleteButton.setTextKey(R.string.delete_marked)
        viewBinding.applyButton.setTextKey(R.string.apply)

        // Uses the non-null assertion on extras, so starting this screen with no extras at all
        // throws.
        isEdit = intent.extras!!.getBoolean(EXTRA_EDIT_PARCEL, false)
        numberOfParcels = intent.extras!!.getInt(EXTRA_NUMBER_PARCELS, 1)

        // In edit mode a passed-in list is used as it is; if none was passed, the code falls back
        // to blank parcels, just as in new mode.
        if (isEdit) {
            val parcels = intent.extras!!.getParcelableArrayList<CMParcel>(EXTRA_PARCEL)
            if (parcels != null) {
                this.parcels.addAll(parcels)
            } else {
                // For example, a count of 3 adds three empty CMParcel objects, while 0 or a
                // negative count adds none.
                for (i in 1..numberOfParcels) {
                    this.parcels.add(CMParcel())
                }
            }
        } else {
            for (i in 1..numberOfParcels) {
                this.parcels.add(CMParcel())
            }
        }

        adapter = ListParcelsAdapter(parcels).apply {
            setSelectedParcels(selectedParcels)
        }


        viewBinding.recyclerView.apply {
            adapter = this@InputParcelsInfoActivity.adapter
        }
        viewBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this@InputParcelsInfoActivity,
                R.drawable.divider_small
            )
        )
    }

    /**
     * Stops at the first parcel that has a quantity of 0 or a blank length, width, height or
     * weight, and shows a single dialog for it. An empty list passes.
     */
    private fun checkValid(): Boolean {
        parcels.forEach {
            if (it.quanlity == 0 || it.length.isBlank() ||
                it.width.isBlank() || it.height.isBlank() ||
                it.weight.isBlank()
            ) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_require_fields)
                return false
            }
        }
        return true
    }
}
