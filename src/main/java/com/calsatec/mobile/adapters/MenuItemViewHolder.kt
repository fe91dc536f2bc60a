/*
 * Handles one row of the sectioned side menu: assigning item shows its title and icon and makes
 * the row clickable. A click first checks the network, then picks an action from the item's
 * numeric type. Those actions reload the mailbox, open account, verification, postbox or
 * information screens, open an external web page, or log out after a confirmation. Postbox entries
 * only open their screen when the mailbox already has postboxes, and otherwise reload instead. The
 * activity is nullable but is forced non-null on every click path, so the holder is expected to be
 * built with a host activity.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.IntroduceActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.information.PricingInformationActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.ListPostboxesActivity
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.ClevverAppType
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMMenuItem

class MenuItemViewHolder(
    private val activity: BaseActivity<*>?,
    private val viewBinding: ItemMenuLeftBinding
) : SectionedViewHolder(viewBinding.root), View.OnClickListener {

    /**
     * Assigning null throws at value!!, so only non-null items may be set.
     */
    var item: CMMenuItem? = null
        set(value) {
            field = value
            itemView.setOnClickListener(this)

            viewBinding.apply {
                tvTitle.text = value!!.title
                ivIcon.setImageResource(value.icon)
            }
        }

    /**
     * Only a successful response clears the stored user and restarts; on failure nothing happens
     * here.
     */
    private fun callAPILogout(activity: BaseActivity<*>) {
        BaseBusiness.defaultExecute(activity, "api/logout", BaseRequest()) { isSuccess, _ ->
            if (isSuccess) {
                CMUserUtils.removeUserInfo()

                // When ClevverAppType.Mail.value equals this literal, the app restarts at
                // IntroduceActivity, otherwise at SignInActivity.
                val intent = if ("CalsaTec" == ClevverAppType.Mail.value) Intent(activity, IntroduceActivity::class.java)
                else Intent(activity, SignInActivity::class.java)

                // Clears the whole task so Back cannot return to logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * Needs the host to be a MailboxActivity; the cast throws for any other activity.
     */
    private fun checkPostbox(c: Class<*>) {
        val activity = activity as MailboxActivity
        // With no postboxes loaded, closes the menu and reloads rather than opening a screen that
        // needs a postbox.
        if (activity.postBoxes.isNullOrEmpty()){
            activity.showAndHideMenu()
            activity.reloadData()
        }else{
            activity.startActivity(c)
        }
    }

    override fun onClick(v: View?) {
        // Every menu action is blocked while offline, including logout.
        if (!DeviceUtil.isNetworkConnected())
            CMDialogUtil.showSimpleDialog(activity!!, R.string.msg_not_connect_internet)
        else {
            // Types with no branch, such as 13 or a null item, do nothing.
            when (item?.type) {
                1 -> {
                    activity!!.showAndHideMenu()
                    activity.reloadData()
                }
                2 -> {
                    val intent = Intent()
                    // The target activity is named by a module path string rather than a class
                    // reference; the result is started through BaseActivity's two-argument
                    // startActivity.
                    intent.setModuleClass("account.AccountSettingsActivity")
                    activity!!.startActivity(intent, 1)
                }
                3 -> {
                    val intent = Intent()
                    intent.setModuleClass("account.AccountInvoiceActivity")
                    activity!!.startActivity(intent, 1)
                }
                4 -> {
                    val intent = Intent()
                    intent.setModuleClass("account.ListPaymentMethodsActivity")
                    activity!!.startActivity(intent, 1)
                }
                5 -> {
                    val intent = Intent()
                    intent.setModuleClass("verification.ListVerificationCasesActivity")
                    activity!!.startActivity(intent, 1)
                }

                6 -> checkPostbox(PostboxSettingsActivity::class.java)
                7 -> checkPostbox(ListPostboxesActivity::class.java)
                8 -> checkPostbox(ListInterfacesActivity::class.java)

                9 -> activity!!.startActivity(PricingInformationActivity::class.java)
                10 -> activity!!.startActivity(ShippingCalculatorActivity::class.java)
                11 -> activity!!.startActivity(Intent(activity, TermAndConditionActivity::class.java))
                12 -> activity!!.startActivity(ImprintActivity::class.java)
                14 -> {
                    // Opened with ACTION_VIEW, so whatever app handles the URI, normally a
                    // browser, shows it.
                    val html = "https://www.clevver.io/faq/"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(html))
                    activity!!.startActivity(intent)
                }

                15 -> {
                    CMDialogUtil.showConfirmDialog(
                        activity!!,
                        R.string.title_confirm_logout,
                        LanguageUtil.getString(R.string.msg_confirm_logout)
                    ) { isOK ->
                        if (isOK) {
                            // Runs only after the user confirms; a cancelled dialog leaves the
                            // session as is.
                            callAPILogout(activity)
                        }
                    }
                }
            }
        }
    }
}
