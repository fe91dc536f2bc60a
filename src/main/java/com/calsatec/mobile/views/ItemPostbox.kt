/*
 * Shows one postbox's details with an edit/delete menu in its header, and runs the delete request.
 * onFinishInflate binds the child views, sets fixed labels and adds the two menu entries. setData
 * stores the postbox and the last-postbox flag, fills the fields and decides whether each verify
 * link shows. Both fields are read later by the menu and by callAPIDeletePostbox, so setData must
 * run before the menu is used, since postBox is read with !!. mContext must also be assigned
 * before any click, because every activity start and the request go through it.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.TextView
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangePostboxNameRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ItemPostboxBinding
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class ItemPostbox @JvmOverloads constructor(context: Context, attrs: AttributeSet) : MenuLinearLayout(context, attrs) {
    lateinit var headerView: CMHeaderView
    lateinit var mContext: BaseActivity<*>
    private lateinit var viewBinding: ItemPostboxBinding
    private var postBox: CMPostBox? = null
    /**
     * Chooses both the confirm dialog text and what happens after a successful delete.
     */
    private var isLastPostbox = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to this layout itself, so it must run after inflation, when the child views exist.
        viewBinding = ItemPostboxBinding.bind(this)
        headerView = viewBinding.headerSelectLayout.root
        headerView.buttonTitle = R.string.edit
        headerView.onClick = OnClickListener {
            // Menu positions: 0 = edit, 1 = delete
            showListMenu(it) {
                when (it) {
                    0 -> {
                        val intent = Intent(mContext, SavePostBoxLocationActivity::class.java)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_FOR_UPDATE", postBox)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Update)
                        mContext.startActivity(intent, 5)
                    }
                    1 -> {
                        val msgTitle: Int
                        val msgContent: String
                        if (isLastPostbox) {
                            msgTitle = R.string.title_msg_delete_account
                            msgContent = LanguageUtil.getString(R.string.msg_delete_account)
                        } else {
                            // Only the last-postbox case sets a title resource; an ordinary delete
                            // passes 0 as the title id.
                            msgTitle = 0
                            // The quoted placeholder is removed from the template and the name is
                            // appended in quotes, so a postbox named Home always ends the message
                            // with "Home" in quotes.
                            msgContent = LanguageUtil.getString(R.string.msg_delete_postbox)
                                .replace("\"%@\"", "") + " \"${postBox!!.postbox_name}\""
                        }

                        // The delete request runs only when the user confirms; cancelling does
                        // nothing.
                        CMDialogUtil.showConfirmDialog(
                            context, msgTitle, msgContent, callback = { isOK ->
                                if (isOK) {
                                    callAPIDeletePostbox()
                                }
                            })
                    }
                }
            }
        }
        viewBinding.postboxTypeView.titleKey = R.string.account_type
        viewBinding.titleNameText.setTextKey(R.string.name)
        viewBinding.titleCompanyText.setTextKey(R.string.company)
        viewBinding.postboxLocationView.titleKey = R.string.location
        // Entries are added in the order the click handler's indexes expect, edit at 0 and delete
        // at 1, so reordering them swaps the actions.
        addItem(LanguageUtil.getString(R.string.edit), 0)
        addItem(LanguageUtil.getString(R.string.delete), 0)
    }

    @SuppressLint("SetTextI18n")
    fun setData(postBox: CMPostBox, isLastPostbox: Boolean) {
        this.postBox = postBox
        this.isLastPostbox = isLastPostbox
        headerView.title = "${LanguageUtil.getString(R.string.your_postbox)} ${postBox.postbox_name}"
        viewBinding.textName.text = postBox.name
        viewBinding.textCompanyName.text = postBox.company
        viewBinding.postboxLocationView.content = postBox.location_name
        // A null type falls back to 0 before the lookup.
        viewBinding.postboxTypeView.content = Constants.getPostboxType(postBox.type ?: 0)
        val nameVerifyFlag = postBox.name_verification_flag
        val verifyNameTextView = findViewById<TextView>(R.id.verifyName)
        // The link shows only when the flag is exactly 0 and the name is not blank; a null flag, a
        // flag of 1 or a blank name hides it.
        if ((nameVerifyFlag == null) || (nameVerifyFlag != 0) || postBox.name.isNullOrBlank()) {
            verifyNameTextView.visibility = GONE
        } else {
            verifyNameTextView.visibility = VISIBLE
            verifyNameTextView.setUnderlineText(LanguageUtil.getString(R.string.verify_now))
            // Setting a listener on each setData call replaces the one from an earlier postbox.
            verifyNameTextView.setOnClickListener {
                val intent = Intent()
                intent.setModuleClass("verification.ListVerificationCasesActivity")
                mContext.startActivity(intent, 1)
            }
        }
        val verifyCompanyFlag = postBox.company_verification_flag
        val verifyCompanyTextView = findViewById<TextView>(R.id.verifyCompany)
        // Same rule as the name link, applied to the company flag and company text.
        if ((verifyCompanyFlag == null) || (verifyCompanyFlag != 0) || postBox.company.isNullOrBlank()) {
            verifyCompanyTextView.visibility = GONE
        } else {
            verifyCompanyTextView.visibility = VISIBLE
            verifyCompanyTextView.setUnderlineText(LanguageUtil.getString(R.string.verify_now))
            verifyCompanyTextView.setOnClickListener {
                val intent = Intent()
                intent.setModuleClass("verification.ListVerificationCasesActivity")
                mContext.startActivity(intent, 1)
            }
        }
    }

    private  fun callAPIDeletePostbox() {
        // The delete call reuses the name-change request type and fills only postbox_id.
        val parameterRequest = ChangePostboxNameRequest(
            postbox_id = postBox!!.postbox_id
        )
        // Only a successful response is handled; on failure this callback leaves the view as it
        // was.
        BaseBusiness.defaultExecute(mContext, "api/delete_postbox", parameterRequest) { isSuccess, response ->
            if (isSuccess) {
                // Deleting the last postbox removes the account, so the user is signed out
                if (isLastPostbox) {
                    // Stored user info is cleared before sign-in opens, since removing the last
                    // postbox removes the account.
                    CMUserUtils.removeUserInfo()
                    val intent = Intent(context, SignInActivity::class.java).apply {
                        putExtra(SignInActivity.SESSION_TIMEOUT, true)
                        // These flags clear the existing task so the user cannot go back into
                        // signed-in screens, and NEW_TASK allows starting from the application
                        // context.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    MyApplication.INSTANCE.startActivity(intent)
                } else {
                    // Otherwise the host activity reloads its data, refreshing the postbox list
                    // after the delete.
                    mContext.reloadData()
                }
            }
        }
    }
}
