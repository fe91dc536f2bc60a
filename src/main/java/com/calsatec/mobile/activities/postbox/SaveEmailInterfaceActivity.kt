/*
 * Screen for adding or editing an accounting email interface linked to a postbox. setupScreen
 * reads the interface being edited and the list of existing interfaces from the intent extras,
 * then fills the form. reloadData fetches the user's postboxes and preselects the one used by the
 * edited interface. Assigning selectedPostbox runs showPostbox, which fills the location button
 * and either loads that postbox's existing interface or proposes a new numbered id. Confirm checks
 * the postbox and email, posts the request, and closes with RESULT_OK on success.
 */
package com.calsatec.mobile.activities.postbox

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.InterfaceRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivitySaveEmailInterfaceBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class SaveEmailInterfaceActivity :
    BaseActivity<ActivitySaveEmailInterfaceBinding>(ActivitySaveEmailInterfaceBinding::inflate) {

    /**
     * The setter refreshes the form only for a non-null postbox, so a null assignment leaves the
     * fields as setupScreen filled them.
     */
    private var selectedPostbox: CMPostBox? = null
        set(value) {
            field = value
            if (value != null) {
                showPostbox()
            }
        }

    private var postBoxes: ArrayList<CMPostBox>? = null
    /**
     * The title defaults to edit mode. setupScreen() switches it to the add title when no EDIT_EMAIL_CLOUD
     * extra is given.
     */
    override var titleKey: Int = R.string.edit_an_accounting_interface
    /**
     * Non-null only in edit mode; it decides the title, the prefilled fields and which postbox
     * reloadData preselects.
     */
    private var mEditInterface: CMInterfaceCloud? = null
    /**
     * showPostbox reads this with !!, so it must have come from the INTERFACE_LIST extra before
     * any postbox is selected.
     */
    private var listInterfaces: ArrayList<CMInterfaceCloud>? = null

    companion object {
        const val EDIT_EMAIL_CLOUD = "EDIT_EMAIL_CLOUD"
        const val INTERFACE_LIST = "INTERFACE_LIST"
    }

    /**
     * Shows a dialog for the first missing input and stops there, so the user sees one message at
     * a time.
     */
    private fun checkValid(): Boolean {
        if (selectedPostbox == null) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_select_postbox)
            return false
        }

        if (viewBinding.textInputNewEmail.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(this, R.string.email_require)
            return false
        }

        return true
    }

    private fun saveInterface() {
        val request = InterfaceRequest().apply {
            // checkValid has already run, so selectedPostbox is non-null here.
            postbox_id = selectedPostbox!!.postbox_id
            accounting_email = viewBinding.textInputNewEmail.text.toString()
            interface_id = viewBinding.interfaceIdText.text.toString()
            // The toggle state is sent as 1 or 0.
            auto_send_pdf = if (viewBinding.buttonAuto.isChecked) 1 else 0
        }
        BaseBusiness.defaultExecute(
            this,
            "api/add_accounting_email",
            request
        ) { isSuccess, _ ->
            if (isSuccess) {
                // Only a successful call sets RESULT_OK and closes the screen; on failure the form
                // stays open.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun showPostbox() {
        val type = Constants.getPostboxType(selectedPostbox!!.type ?: 0)
        var value =
            " " + selectedPostbox!!.postbox_name.toString() + " - " + selectedPostbox!!.location_name + " - " + type
        viewBinding.buttonSelectLocation.text = value

        // auto refresh interface id
        val findInterface = listInterfaces!!.firstOrNull { interfaceCloud ->
            interfaceCloud.postbox_id == selectedPostbox!!.postbox_id
        }
        if (findInterface != null) {
            viewBinding.interfaceIdText.setText(findInterface.cloud_name)
            viewBinding.textInputNewEmail.setText(findInterface.email)
        } else {
            // Proposes the next id from the list size, zero-padded to three digits. For example,
            // with 3 existing interfaces this gives "ITF 004".
            value = String.format(Locale.getDefault(), "ITF %03d", listInterfaces!!.size + 1)
            viewBinding.interfaceIdText.setText(value)
            viewBinding.textInputNewEmail.setText("")
        }
    }

    override fun screenTitleKey(): Int {
        return titleKey
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSelectLocation -> {
                // Covers both cases: the list is not loaded yet, or the user has no postboxes.
                if (postBoxes == null || postBoxes!!.size <= 0) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_add_postbox)
                } else {
                    val items = postBoxes?.map { value ->
                        "${value.postbox_name} - ${value.location_name} - ${
                            Constants.getPostboxType(
                                value.type ?: 0
                            )
                        }"
                    }

                    items?.let {
                        if (items.isNotEmpty()) {
                            // Labels are built in postBoxes order, so the chosen position indexes
                            // postBoxes directly.
                            CMDialogUtil.showListView(this, it.toTypedArray(), R.string.select_postbox) { position ->
                                selectedPostbox = postBoxes!![position]
                                showPostbox()
                            }
                        }
                    }
                }
            }
            R.id.buttonConfirm -> {
                if (checkValid()) {
                    saveInterface()
                }
            }
        }
    }

    override fun setupScreen() {
        super.setupScreen()
        // Both extras are optional; without EDIT_EMAIL_CLOUD the screen runs in add mode.
        if (intent.extras != null) {
            mEditInterface = intent.extras!!.getParcelable(EDIT_EMAIL_CLOUD)
            listInterfaces = intent.extras!!.getParcelableArrayList(INTERFACE_LIST)
        }
        viewBinding.interfaceIdText.placeholderKey = R.string.interface_id
        viewBinding.textInputNewEmail.hint = LanguageUtil.getString(R.string.email) + "*"
        viewBinding.buttonSelectLocation.placeholder = LanguageUtil.getString(R.string.select_postbox) + "*"
        if(mEditInterface != null) {
            viewBinding.interfaceIdText.setText(mEditInterface!!.cloud_name)
            viewBinding.textInputNewEmail.setText(mEditInterface!!.email)
            // An auto_save_flag of 1 turns the toggle on.
            viewBinding.buttonAuto.isChecked = mEditInterface!!.auto_save_flag == 1
        } else {
            changeTitle(R.string.add_an_accounting_interface)
        }
        viewBinding.buttonConfirm.setTextKey(R.string.confirm)
    }

    override fun reloadData() {
        PostboxBusiness.getListUserPostboxes(this) { success, response ->
            if (success) {
                // The unchecked cast assumes the postbox endpoint returns a list of CMPostBox.
                postBoxes = response!!.result as ArrayList<CMPostBox>
                // In edit mode this finds the edited interface's postbox, and the setter then
                // fills the form from it.
                val findPostbox = postBoxes?.firstOrNull { value ->
                    value.postbox_id == mEditInterface?.postbox_id
                }
                selectedPostbox = findPostbox
            }
        }
    }
    override fun changeTitle(titleKey: Int) {
        this.titleKey = titleKey
        // tvTitle may be absent; titleKey is still stored and returned by screenTitleKey.
        tvTitle?.setTextKey(titleKey)
    }
}
