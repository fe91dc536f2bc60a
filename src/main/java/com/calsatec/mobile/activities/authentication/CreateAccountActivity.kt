/*
 * Runs the sign-up screen: a submit click passes the email and password fields through
 * ValidateUtil, then AuthenticateBusiness.createAccount, and on success either signs in through
 * SignInActivity.loginWithAuth when CMUserUtils.enableAuth0 is set or stores the email and sign-in
 * type directly. Both paths send the push registration id and then open SelectProductActivity as a
 * fresh task. The other buttons open the terms or privacy text, or close this screen.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.databinding.ActivityCreateAccountBinding
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.ValidateUtil

class CreateAccountActivity :
    BaseActivity<ActivityCreateAccountBinding>(ActivityCreateAccountBinding::inflate) {

    override fun setTitleAppbar(): Int {
        return R.string.create_account
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Opens TermAndConditionActivity without the ACCEPT_TERM extra, unlike the privacy
            // button below.
            R.id.buttonTerm -> {
                startActivity(Intent(this, TermAndConditionActivity::class.java))
            }

            R.id.buttonPrivacy -> {
                startActivity(
                    Intent(
                        this, TermAndConditionActivity::class.java
                    ).apply {
                        // The AcceptTermType.ViewPrivacy extra is the only thing that makes the
                        // same activity show the privacy text instead of the terms.
                        putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.ViewPrivacy)
                    })
            }

            R.id.buttonSubmit -> {
                // The account request is sent only when both fields pass validation; otherwise
                // nothing happens here.
                if (ValidateUtil.checkValidLogin(
                        this, viewBinding.textInputNewEmail, viewBinding.textInputPassword
                    )
                ) {
                    createAccount()
                }
            }

            R.id.buttonLogin -> {
                // Closes this screen, returning to whatever screen launched it.
                finish()
            }
        }
    }

    private fun createAccount() {
        AuthenticateBusiness.createAccount(
            this, SignInRequest(
                email = viewBinding.textInputNewEmail.text.toString(),
                password = viewBinding.textInputPassword.text.toString()
            )
        ) { success, _ ->

            if (success) {
                // With Auth0 enabled, the new credentials are signed in again through
                // loginWithAuth, and navigation waits for its success callback; on failure the
                // user stays here.
                if (CMUserUtils.enableAuth0) {
                    SignInActivity.loginWithAuth(
                        { isSuccess, _ ->
                            if (isSuccess) {
                                MyFirebaseMessagingService.sendRegistrationToServer(
                                    this, CMUserUtils.registrationId
                                )
                                goToRegisterPostboxScreen()
                            }
                        },
                        this,
                        viewBinding.textInputNewEmail.text.toString(),
                        viewBinding.textInputPassword.text.toString()
                    )
                } else {
                    MyFirebaseMessagingService.sendRegistrationToServer(
                        this, CMUserUtils.registrationId
                    )
                    // Without Auth0, the email and the Clevver sign-in type are stored here, since
                    // no sign-in call sets them.
                    CMUserUtils.email = viewBinding.textInputNewEmail.text.toString()
                    CMUserUtils.signInType = SignInType.Clevver.value
                    goToRegisterPostboxScreen()
                }

                // Runs right after the branch above, so the logged method is whatever
                // CMUserUtils.signInType holds at that moment; in the non-Auth0 path that is
                // SignInType.Clevver.value.
                recordRegisterActivity("sign_up", Bundle().apply {
                    putString("method", CMUserUtils.signInType)
                })
            }
        }
    }

    fun goToRegisterPostboxScreen() {
        Intent(this, SelectProductActivity::class.java).also {
            it.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", true)
            // Clearing the task makes SelectProductActivity the new root, so Back cannot return to
            // sign-up or sign-in.
            it.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(it)
            finish()
        }
    }
}
