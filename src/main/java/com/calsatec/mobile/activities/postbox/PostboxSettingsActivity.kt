/*
 * Shows the postbox settings screen. reloadData fetches the user's forwarding address first, and
 * only after that succeeds fetches the postbox list. The list fills the header's primary location,
 * the count texts and the postbox list view. setupViews must run before any data arrives, because
 * it binds the lateinit views and resets the counts to zero. Each add button opens the location
 * setup screen with a numeric postbox type, and a RESULT_OK from any started screen triggers
 * reloadData again.
 */
package com.calsatec.mobile.activities.postbox

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.ListForwardingAddressActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPostboxSettingsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.ItemAddress
import com.calsatec.mobile.views.PostboxSettingsView
import java.util.Locale

@SuppressLint("SetTextI18n")
class PostboxSettingsActivity :
    BaseActivity<ActivityPostboxSettingsBinding>({ ActivityPostboxSettingsBinding.inflate(it) }) {

    override var titleKey = R.string.postbox_settings

    // Both views are bound in setupViews, so reading either one earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var postboxSettingsView: PostboxSettingsView
    private lateinit var forwardingAddress: ItemAddress

    private fun callAPIGetUserPostboxList() {
        PostboxBusiness.getListUserPostboxes(this@PostboxSettingsActivity) { success, value ->
            if (success) {
                // The result is cast directly to a list of CMPostBox, so a payload of any other
                // shape throws here.
                val listPostBox = value?.result as ArrayList<CMPostBox>
                // Prefer the main postbox or the first location, otherwise the first postbox
                val selected =
                    listPostBox.firstOrNull { it.is_main_postbox == 1 || it.first_location_flag == 1 }
                        ?: listPostBox.firstOrNull()
                // With an empty list, selected is null and the header button gets null text.
                val headerLayout = findViewById<CMHeaderView>(R.id.generalHeaderLayout)
                headerLayout.binding.buttonEdit.setText(selected?.location_name)
                // Enterprise users see a single total, for example "label 4". Everyone else sees
                // three per-type counts.
                if (CMUserUtils.accountStatus?.isEnterpriseUser == true) {
                    viewBinding.numberText.text =
                        LanguageUtil.getString(R.string.number_of_postboxes)
                            .plus(" ")
                            .plus(listPostBox.size)
                } else {
                    // Only types 1, 2 and 3 are counted. For types [1, 2, 2, 5] the counts are 1,
                    // 2 and 0, and the type-5 postbox appears in none of them.
                    var asYouGoCount = 0
                    var privateCount = 0
                    var businessCount = 0
                    listPostBox.forEach {
                        if (it.type == 1) asYouGoCount++
                        if (it.type == 2) privateCount++
                        if (it.type == 3) businessCount++
                    }

                    setNumberOfPostbox(asYouGoCount, privateCount, businessCount)
                }

                // The full list is handed over as received, in both branches.
                postboxSettingsView.postBoxes = listPostBox
            }
        }
    }

    private fun setNumberOfPostbox(asYouGoCount: Int, privateCount: Int, businessCount: Int) {
        // Each label is uppercased with Locale.ROOT, so the casing does not depend on the device
        // locale. Counts of 2 give "LABEL: 2".
        viewBinding.textTitleLite.text = LanguageUtil.getString(R.string.as_you_go).uppercase(Locale.ROOT)
            .plus(": ").plus(asYouGoCount)
        viewBinding.textTitleStandard.text =
            LanguageUtil.getString(R.string.private_type).uppercase(Locale.ROOT)
                .plus(": ").plus(privateCount)
        viewBinding.textTitleProfessional.text =
            LanguageUtil.getString(R.string.business_type).uppercase(Locale.ROOT)
                .plus(": ").plus(businessCount)
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is ignored here, so both the add-postbox and manage-address screens
        // trigger a full reload on success.
        if (RESULT_OK == resultCode) {
            reloadData()
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.buttonAddAsYouGo || view?.id == R.id.buttonAddPrivate
            || view?.id == R.id.buttonAddBusiness || view?.id == R.id.btnAddEnterprisePostbox
        ) {
            val intentAddPostbox = Intent(this, SavePostBoxLocationActivity::class.java)
            // The guard above limits the id to the four buttons, so the else branch yields 0 only
            // if that guard and this when drift apart.
            val typeID =
                when (view!!.id) {
                    R.id.buttonAddAsYouGo -> 1
                    R.id.buttonAddPrivate -> 2
                    R.id.buttonAddBusiness -> 3
                    R.id.btnAddEnterprisePostbox -> 5
                    else -> 0
                }
            intentAddPostbox.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE", typeID)
            intentAddPostbox.putExtra(
                "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                SetupProcessType.AddNew
            )
            // Request code 3. The outcome comes back through activityResult.
            startActivity(intentAddPostbox, 3)
        } else if (view?.id == R.id.buttonManageAddress) {
            startActivity(Intent(this, ListForwardingAddressActivity::class.java), 5)
        }
    }

    override fun setupViews() {
        super.setupViews()

        forwardingAddress = findViewById(R.id.forwardingAddress)
        forwardingAddress.mContext = this
        forwardingAddress.setTitleHeader(LanguageUtil.getString(R.string.your_forwarding_address))

        postboxSettingsView = findViewById(R.id.postboxSettingsView)
        postboxSettingsView.activity = this

        findViewById<CMHeaderView>(R.id.generalHeaderLayout).apply {
            title = LanguageUtil.getString(R.string.your_primary_location)
                .plus(":")
            setImageButton(0)
            buttonTextColor = getColor(R.color.dark_background_color)
            // getDimension returns pixels already scaled for the display, so the size is set in px
            // to avoid scaling it twice.
            binding.buttonEdit.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@PostboxSettingsActivity.resources.getDimension(R.dimen.text_18sp)
            )
            binding.buttonEdit.setTypeface(binding.buttonEdit.typeface, Typeface.BOLD)
            buttonTitle = 0
        }

        // Shows zero counts until the postbox list arrives.
        setNumberOfPostbox(0, 0, 0)
        viewBinding.buttonManageAddress.setTextKey(R.string.manage_forwarding_addresses)

        // The !! requires accountStatus to be loaded before this screen is set up. Account type 5
        // swaps the per-type count layout for the enterprise add button.
        CMUserUtils.accountStatus!!.account_type?.let { accountType ->
            if (accountType == 5) {
                viewBinding.btnAddEnterprisePostbox.setTextKey(R.string.add_an_enterprise_postbox)
                viewBinding.btnAddEnterprisePostbox.setHidden(false)
                viewBinding.normalNumPostboxLayout.setHidden(true)
            }
        }
    }

    override fun reloadData() {
        UserSettingBusiness.getUserAddress(this@PostboxSettingsActivity) { success, value ->
            if (success) {
                val address = value?.result as UserAddress
                // The flag is forced to 1 on the fetched address before it is handed to the view.
                address.is_standard_flag = 1
                forwardingAddress.setData(address, 1, 0)
                // The postbox fetch is chained inside the address callback, so if the address
                // request fails, the postbox list, counts and header stay unchanged.
                callAPIGetUserPostboxList()
            }
        }

    }
}
