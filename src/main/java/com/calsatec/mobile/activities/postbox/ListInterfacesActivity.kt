/*
 * Shows the user's cloud interfaces in a list and opens SaveEmailInterfaceActivity to add one.
 * setupScreen creates the adapter, and reloadData fills it from
 * UserSettingBusiness.getListInterfaces. When the opened screen returns RESULT_OK, this screen
 * reloads and passes RESULT_OK on to its own caller.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.content.Intent
import android.view.View

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.InterfacesAdapter
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.extensions.isHidden
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.databinding.ActivityInterfaceBinding
import com.calsatec.mobile.databinding.ActivityInterfaceBinding.inflate

class ListInterfacesActivity : BaseActivity<ActivityInterfaceBinding>({ inflate(it) }) {

    override fun screenTitleKey() = titleKey

    override fun reloadData() {
        UserSettingBusiness.getListInterfaces(this) { isOkay, response ->
            if (isOkay) {
                val cloudInterfaces = response!!.result as Array<CMInterfaceCloud>
                adapter.list = cloudInterfaces
                // The list and the no-item text are toggled as a pair: with zero interfaces the
                // list hides and the text shows, and otherwise the reverse. After a failed
                // response both keep their previous state.
                viewBinding.recyclerView.setHidden(cloudInterfaces.isEmpty())
                viewBinding.textNoItem.setHidden(!viewBinding.recyclerView.isHidden)
            }
        }
    }

    override fun setupScreen() {
        super.setupScreen()

        viewBinding.buttonAdd.setTextKey(R.string.add_new_service)
        adapter = InterfacesAdapter(this)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onClick(view: View?) {
        // Any click, whatever its view, opens the add screen and passes the current entries under
        // INTERFACE_LIST as a parcelable ArrayList.
        val intent = Intent(this, SaveEmailInterfaceActivity::class.java)
        intent.putParcelableArrayListExtra("INTERFACE_LIST", adapter.list.toCollection(ArrayList()))
        startActivity(intent, Activity.RESULT_FIRST_USER)
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK)
            reloadData()
        }
    }

    override var titleKey = R.string.interfaces

    // This must be assigned in setupScreen() before onClick or a reloadData response reads it.
    lateinit var adapter: InterfacesAdapter
}
