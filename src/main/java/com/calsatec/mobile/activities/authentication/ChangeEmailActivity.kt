/*
 * Lets the user change the account email after confirming it with the current password. onClick
 * runs checkValid first, then posts the current password and the new email to api/change_email
 * through BaseBusiness. After a successful request, the confirmation dialog's callback clears the
 * stored user info and restarts the app at SignInActivity, so the user must sign in again.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangeEmailRequest
import com.calsatec.mobile.databinding.ActivityChangeEmailBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.ValidateUtil

class ChangeEmailActivity : BaseActivity<ActivityChangeEmailBinding>(ActivityChangeEmailBinding::inflate) {
    override var titleKey = R.string.change_email
    override fun titleResId(): Int = titleKey

    override fun onClick(view: View?) {
        if (!checkValid()) {
            return
        }

        val request = ChangeEmailRequest(viewBinding.textInputOldPassword.text.toString(), viewBinding.textInputNewEmail.text.toString())
        BaseBusiness.defaultExecute(
            this,
            "api/change_email",
            request
        ) { isSuccess, response ->
            if (isSuccess) {
                // The sign-out below runs only inside the dialog's callback. When isSuccess is
                // false, nothing happens here and the user stays on this screen with the fields
                // unchanged.
                CMDialogUtil.showSimpleDialog(
                    this,
                    R.string.msg_change_email_success
                ) {
                    // User info is cleared before SignInActivity is started.
                    CMUserUtils.removeUserInfo()
                    val intent = Intent(this, SignInActivity::class.java)
                    // CLEAR_TASK with NEW_TASK removes every activity in the task before sign-in
                    // starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("SESSION_TIMEOUT", true)
                    startActivity(intent)
                }

            }

        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun setupViews() {
        super.setupViews()
        // The current email comes from CMUserUtils.email and cannot be edited. If it is blank,
        // checkValid blocks every submit with the required-fields dialog.
        viewBinding.textInputCurrentEmail.setText(CMUserUtils.email)
        viewBinding.textInputCurrentEmail.isEnabled = false
        viewBinding.textInputNewEmail.placeholderKey = R.string.new_email_address
        viewBinding.textInputOldPassword.placeholderKey = R.string.current_password
        viewBinding.buttonSubmit.setTextKey(R.string.submit)

    }

    private fun checkValid(): Boolean {
        if (viewBinding.textInputCurrentEmail.text.isNullOrBlank() ||
            viewBinding.textInputOldPassword.text.isNullOrBlank() ||
            viewBinding.textInputNewEmail.text.isNullOrBlank()
        ) {
            CMDialogUtil.showSimpleDialog(this, R.string.require_all_fields)
            return false
        }
        // This shows no dialog of its own when the format is bad. ValidateUtil gets the
        // invalid_new_email text along with the field.
        if (!ValidateUtil.validateFormat(
                this,
                viewBinding.textInputNewEmail,
                ValidateUtil.EMAIL,
                LanguageUtil.getString(R.string.invalid_new_email)
            )
        ) {

            return false
        }
        // The comparison is exact and case-sensitive, so a new address that differs only in letter
        // case passes as a change.
        if (viewBinding.textInputCurrentEmail.text.toString() == viewBinding.textInputNewEmail.text.toString()) {
            CMDialogUtil.showSimpleDialog(this, R.string.new_email_same_old_email)
            return false
        }
        return true

    }
}
