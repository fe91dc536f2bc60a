/*
 * Requests a password reset for the typed email and treats every click on the screen the same way,
 * whatever view it came from. A blank field shows a "required" dialog, a badly formatted one fails
 * ValidateUtil.validateFormat, and only a well-formed address is posted to api/forgot_password. On
 * success the server's message is shown and the screen closes when that dialog is dismissed; on
 * failure nothing more happens here.
 */
package com.calsatec.mobile.activities.authentication

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.databinding.ActivityForgotPasswordBinding
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.ValidateUtil

class ForgotPasswordActivity :
    BaseActivity<ActivityForgotPasswordBinding>(ActivityForgotPasswordBinding::inflate) {

    override fun setTitleAppbar(): Int {
        return R.string.forgot_password
    }

    override fun onClick(view: View?) {
        val email = viewBinding.textInputEmail.text
        if (email.isNullOrBlank()) {
            CMDialogUtil.showSimpleDialog(this, R.string.email_require)
        } else if (
            ValidateUtil.validateFormat(
                this,
                viewBinding.textInputEmail,
                ValidateUtil.EMAIL,
                LanguageUtil.getString(R.string.email_invalid)
            )
        ) {
            BaseBusiness.defaultExecute(
                this, "api/forgot_password", BaseRequest().apply {
                    this.email = viewBinding.textInputEmail.text.toString()
                }
            ) { success, response ->
                if (success) {
                    // The non-null assertion assumes a successful call always carries a response;
                    // the activity finishes only from the dialog's callback.
                    CMDialogUtil.showInformationDialog(this, message = response!!.message) {
                        finish()
                    }
                }
            }
        }
    }
}
