/*
 * Lets the user set a new password by entering the current one and the new one twice. onClick runs
 * checkValid, then posts the old and new passwords to api/change_password through BaseBusiness. On
 * success, a confirmation dialog closes the screen. Unlike the email change, no user info is
 * cleared here.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangePasswordRequest
import com.calsatec.mobile.databinding.ActivityChangePasswordBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil

class ChangePasswordActivity : BaseActivity<ActivityChangePasswordBinding>(ActivityChangePasswordBinding::inflate) {
    override var titleKey = R.string.change_password
    override fun titleResId(): Int = titleKey

    /**
     * This screen starts no activity for a result, so the hook is empty.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun setupViews() {
        super.setupViews()
        viewBinding.textHeader.setTextKey(R.string.change_password)
        viewBinding.textInputOldPassword.placeholderKey = R.string.current_password
        viewBinding.textInputNewPassword.placeholderKey = R.string.new_password
        viewBinding.textInputConfirmPassword.placeholderKey = R.string.confirm_new_password
        viewBinding.buttonSubmit.setTextKey(R.string.submit)
    }

    override fun onClick(view: View?) {
        if (!checkValid()) {
            return
        }

        // Only the old and new passwords are sent. The confirmation copy is checked only in
        // checkValid.
        val request = ChangePasswordRequest(viewBinding.textInputOldPassword.text.toString(), viewBinding.textInputNewPassword.text.toString())
        BaseBusiness.defaultExecute(
            this,
            "api/change_password",
            request
        ) { isSuccess, response ->
            if (isSuccess) {
                CMDialogUtil.showSimpleDialog(
                    this,
                    R.string.msg_change_password_success
                ) {
                 // finish runs from the dialog's callback and returns to the previous screen. On
                 // failure, the callback does nothing and the form stays open.
                 finish()
                }

            }

        }
    }

    private fun checkValid(): Boolean {
        if (viewBinding.textInputOldPassword.text.isNullOrBlank() ||
            viewBinding.textInputNewPassword.text.isNullOrBlank() ||
            viewBinding.textInputConfirmPassword.text.isNullOrBlank()
        ) {
            CMDialogUtil.showSimpleDialog(this, R.string.require_all_fields)
            return false
        }
        // The !! cannot throw here, because the blank check above already rejects null text.
        // Length counts every character, so 'abc12' (5) fails and 'abc123' (6) passes.
        if (viewBinding.textInputNewPassword.text!!.length < 6) {
            CMDialogUtil.showSimpleDialog(this, R.string.password_length_require)
            return false
        }
        // This is an exact string match, so passwords that differ only by a trailing space fail.
        if (viewBinding.textInputNewPassword.text.toString() !=
            viewBinding.textInputConfirmPassword.text.toString()
        ) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_confirm_pass_not_match)
            return false
        }

        return true

    }

}
