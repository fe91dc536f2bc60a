/*
 * Builds a list row for one interface, whose header button opens a menu with two entries: edit or
 * delete. Edit starts SaveEmailInterfaceActivity with a copy of the owning activity's adapter list
 * and this row's interface. Delete asks for confirmation, calls the delete endpoint and, on
 * success, makes the activity reload. setItem must run before any menu action, because reading the
 * unset lateinit fields throws.
 */
package com.calsatec.mobile.adapters

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.SaveEmailInterfaceActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.InterfaceRequest
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.MenuLinearLayout

class ItemInterface(context: Context, attrs: AttributeSet) : MenuLinearLayout(context, attrs) {

    lateinit var activity: ListInterfacesActivity
    private lateinit var cmInterfaceCloud: CMInterfaceCloud
    private lateinit var headerView: CMHeaderView

    override fun onFinishInflate() {
        super.onFinishInflate()

        headerView = findViewById(R.id.headerSelectLayout)
        headerView.buttonTitle = R.string.change
        // buttonChangeClick is declared below, but its initializer runs during construction,
        // before the inflater calls onFinishInflate, so a non-null listener is assigned here.
        headerView.onClick = buttonChangeClick

        // The order of these calls fixes the menu indices: edit becomes 0 and delete becomes 1,
        // matching the when branches.
        addItem(LanguageUtil.getString(R.string.edit), 0)
        addItem(LanguageUtil.getString(R.string.delete), 0)
    }

    // Menu index 0 edits the interface, index 1 deletes it
    private val buttonChangeClick = OnClickListener { v ->
        showListMenu(v) {
            when (it) {
                0 -> {
                    val intent = Intent(activity, SaveEmailInterfaceActivity::class.java)
                    // The extra needs an ArrayList, so the adapter's list is copied into a new
                    // one.
                    val data = activity.adapter.list.toCollection(ArrayList())
                    intent.putParcelableArrayListExtra("INTERFACE_LIST", data)
                    intent.putExtra("EDIT_EMAIL_CLOUD", cmInterfaceCloud)
                    activity.startActivity(intent, 1)
                }
                1 -> {
                    deleteInterface()
                }
            }
        }
    }

    private fun deleteInterface() {
        val msg = R.string.msg_ask_delete_interface
        CMDialogUtil.showSimpleConfirmDialog(activity, msg) {
            // Only a positive confirmation sends the request. Declining does nothing.
            if (it) {
                val request = InterfaceRequest()
                request.postbox_id = cmInterfaceCloud.postbox_id
                request.cloud_id = cmInterfaceCloud.cloud_id

                BaseBusiness.defaultExecute(activity, "api/delete_interface", request) { success, _ ->
                    if (success) {
                        activity.reloadData()
                    }
                }
            }
        }
    }

    fun setItem(activity: ListInterfacesActivity, cloud: CMInterfaceCloud) {
        this.activity = activity
        cmInterfaceCloud = cloud
    }

}
