/*
 * Runs the sign-in screen. It checks the email and password, then signs in through Auth0 password
 * login or through AuthenticateBusiness.login, chosen by CMUserUtils.enableAuth0. When the social
 * branch in initView runs, it can also sign in through Facebook or Google, whose tokens go to
 * AuthenticateBusiness.socialSignIn. Successful paths end in callAPIGetLanguage, which registers
 * the push token, loads languages and opens the mailbox. The exception is a social sign-in by a
 * registered customer, which opens SelectProductActivity on a cleared task. initView assigns the
 * lateinit Facebook and Google clients that onClick and both result handlers use, and results are
 * shared with other screens through CMUserUtils.
 */
package com.calsatec.mobile.activities.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.ClevverAppType
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.databinding.ActivitySigninBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setRoundedButton
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.ValidateUtil
import com.calsatec.mobile.views.CMLoadingView
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class SignInActivity : BaseActivity<ActivitySigninBinding>(ActivitySigninBinding::inflate) {

    companion object {
        /**
         * Intent extra key read in initView. When it is true, back presses are ignored, so the
         * user must sign in to leave.
         */
        const val SESSION_TIMEOUT = "SESSION_TIMEOUT"
        /**
         * Passed with the Google sign-in intent and matched in both result handlers. Any other
         * request code that returns RESULT_OK goes to the Facebook callbackManager.
         */
        const val REQUEST_GOOGLE_SIGN_IN = 11

        /**
         * Password login against Auth0 with a loading view shown. On success it stores the sign-in
         * type, the idToken as session key and the email in CMUserUtils, then calls callBack(true,
         * null). On failure it only shows and logs the error, and callBack is not called.
         */
        fun loginWithAuth(callBack: (success: Boolean, error: BaseResponse?) -> Unit, activity: Activity, email: String, password: String) {
            val loadingView = CMLoadingView(activity)
            loadingView.show()
            // The ConfigApp domain is used unless it is empty, in which case the string resource
            // is used. The same value also builds the audience below.
            val domain = ConfigApp.AUTH0_DOMAIN.ifEmpty { activity.getString(R.string.com_auth0_domain) }
            val authentication = Auth0(activity.getString(R.string.com_auth0_client_id), domain)
            val authenticationAPIClient = AuthenticationAPIClient(authentication)
            // The audience is the userinfo endpoint on the same domain, so changing the domain
            // source changes both the client and the audience.
            authenticationAPIClient
                .login(email, password, ConfigApp.connectionDBAuth0)
                .setScope(ConfigApp.auth0Scope)
                .setAudience(String.format("https://%s/userinfo", domain))
                .start(object : Callback<Credentials, AuthenticationException> {
                    override fun onSuccess(credentials: Credentials) {
                        loadingView.dismiss()
                        CMUserUtils.signInType = SignInType.Clevver.value
                        CMUserUtils.sessionKey = credentials.idToken
                        CMUserUtils.email = email
                        // The callback runs directly on the thread that delivers this result,
                        // which is why startCheckLogin switches to the UI thread before
                        // continuing.
                        callBack(true, null)
                    }

                    override fun onFailure(error: AuthenticationException) {
                        loadingView.dismiss()
                        // The dialog is posted to the UI thread because this callback is not
                        // assumed to run there.
                        activity.runOnUiThread {
                            CMDialogUtil.showInformationDialog(activity, message = error.getDescription())
                        }
                        DebugLog.e("Error status: ${error.statusCode}")
                        DebugLog.e("Error code: ${error.getCode()}")
                        DebugLog.e("Error des: ${error.getDescription()}")
                    }
                }
                )
        }
    }

    //region field
    override var titleKey = R.string.sign_in
    /**
     * Copied from the SESSION_TIMEOUT extra in initView and read by onBackPressed.
     */
    private var isSessionTimeOut = false
    private lateinit var callbackManager: CallbackManager
    private lateinit var googleSignInClient: GoogleSignInClient
    private var isShowPassword = false
    /**
     * Counts backend login failures with code 1002. It is only incremented here, so the fifth
     * failure and every later one opens ForgotPasswordActivity.
     */
    private var invalidCount = 0
    //endregion

    //region override
    override fun onBackPressed() {
        if (!isSessionTimeOut)
            super.onBackPressed()
    }

    /**
     * Routes clicks by view id. A null view or an unlisted id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.loginButton -> startCheckLogin()
            R.id.googleSignin -> {
                val signInIntent = googleSignInClient.signInIntent
                // The Google result returns with REQUEST_GOOGLE_SIGN_IN and is handled by
                // activityResult and onActivityResult.
                startActivity(signInIntent, REQUEST_GOOGLE_SIGN_IN)
            }
            // Request code 1 differs from REQUEST_GOOGLE_SIGN_IN, so a RESULT_OK from this screen
            // falls to callbackManager.onActivityResult.
            R.id.forgotButton -> startActivity(
                Intent(
                    this,
                    ForgotPasswordActivity::class.java
                ), 1
            )
            R.id.createButton -> startActivity(Intent(this, CreateAccountActivity::class.java))
            // The styled facebookButton forwards its click to the SDK buttonFacebook, whose
            // permissions and callback are set up in initView.
            R.id.facebookButton -> viewBinding.buttonFacebook.performClick()
        }
    }
    //endregion

    //region method for general
    override fun initView() {
        super.initView()
        // The password is cleared each time the field gains focus, so the user retypes it instead
        // of editing a partial value.
        viewBinding.passwordText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewBinding.passwordText.text = null
            }
        }
        viewBinding.passwordText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    startCheckLogin()
                }
            }
            // Returning false means the editor action is not reported as consumed, even after
            // startCheckLogin runs.
            false
        }
        val bundle = intent.extras
        // Missing extras and a missing key both give false.
        isSessionTimeOut = bundle?.getBoolean(SESSION_TIMEOUT, false) ?: false


        val backButton: ImageButton = this.btnBack!!
        // The back button is hidden in every case. Leaving the screen depends on onBackPressed.
        backButton.setHidden(true)
        // The social branch below assigns callbackManager and googleSignInClient, which are
        // lateinit, only when this condition holds; otherwise the social layout is hidden.
        if ("CalsaTec" == ClevverAppType.Mail.value)
        {
            /**
             * Facebook
             */
            callbackManager = CallbackManager.Factory.create()
            // The email permission matters because getFacebookUserProfile continues only when the
            // profile contains an email.
            viewBinding.buttonFacebook.setPermissions("email", "public_profile")
            viewBinding.buttonFacebook.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    val accessToken = result.accessToken
                    getFacebookUserProfile(accessToken)
                }

                override fun onCancel() {
                    DebugLog.d("Facebook cancel")
                }

                override fun onError(error: FacebookException) {
                    CMDialogUtil.showInformationDialog(this@SignInActivity, message = error.localizedMessage)
                    error.printStackTrace()
                }
            })

            /**
             * Google + Facebook
             */
            viewBinding.googleSignin.setRoundedButton(
                resources.getDimension(com.calsatec.mobile.R.dimen.default_button_rounded),
                R.color.google_color
            )
            viewBinding.facebookButton.setRoundedButton(
                resources.getDimension(com.calsatec.mobile.R.dimen.default_button_rounded),
                R.color.facebook_color
            )

            // Build a GoogleSignInClient with options.DEFAULT_SIGN_IN as an argument.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.google_client_id)).requestEmail().build()
            googleSignInClient = GoogleSignIn.getClient(this, gso)
            // Signing out of any cached Google account at start means the next signInIntent asks
            // for an account instead of reusing the last one.
            googleSignInClient.signOut().addOnCompleteListener {
            }
        }
        else
        {
            viewBinding.socialLayout.setHidden(true)
            viewBinding.titleCreateAccountText.setHidden(true)
            viewBinding.createButton.setHidden(true)
        }
        // Toggles visibility when the field's drawable is touched. Starting hidden, the first
        // touch sets isShowPassword true, shows ic_show_password and displays plain text. The
        // second touch restores the masked state.
        viewBinding.passwordText.mOnTouchDrawableListener = {
            isShowPassword = !isShowPassword
            val drawableRight = if (isShowPassword) R.drawable.ic_show_password else R.drawable.ic_visibility_off
            viewBinding.passwordText.setImage(0, 0, drawableRight)
            if (isShowPassword) {
                viewBinding.passwordText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                viewBinding.passwordText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

    /**
     * Asks the Graph API for id, name and email. Sign-in continues only if the reply has an email,
     * which is sent with the Facebook access token. Otherwise the raw reply is shown in a dialog.
     */
    private fun getFacebookUserProfile(token:AccessToken) {
        val request = GraphRequest.newMeRequest(token, GraphRequest.GraphJSONObjectCallback { data, _ ->
            if (data != null && data.has("email")) {
                val email = data.getString("email")
                socialSignIn(SignInType.Facebook.value, email, token.token)
            } else {
                CMDialogUtil.showInformationDialog(this, message = "Failed: $data")
            }
        })
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    @Suppress("SwallowedException")
    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when Google sign-in failed, and the catch below shows
            // its message.
            val account = task.getResult(ApiException::class.java)
            val info = account!!
            // The Google idToken is passed as the provider token, and the email may be null, which
            // socialSignIn turns into an empty string.
            socialSignIn(SignInType.Google.value, info.email, info.idToken)
            // The client is stored on the application only when none is stored yet, so the first
            // client kept there is not replaced.
            if (MyApplication.INSTANCE.googleSignInClient == null) {
                MyApplication.INSTANCE.googleSignInClient = googleSignInClient
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            CMDialogUtil.showInformationDialog(this, message = e.localizedMessage)
        }
    }

    private fun loginToClevver() {
        // The isLoading check makes a tap while a request is pending do nothing. Validation
        // repeats here even when called from startCheckLogin.
        if (ValidateUtil.checkValidLogin(this, viewBinding.textInputNewEmail, viewBinding.passwordText) && !isLoading) {
            showLoading(true)
            val request = SignInRequest(
                email = viewBinding.textInputNewEmail.text.toString(),
                password = viewBinding.passwordText.text.toString()
            )
            AuthenticateBusiness.login(this, request) { success: Boolean, error: BaseResponse? ->
                showLoading(false)
                // Failures other than code 1002 get no handling here beyond hiding the loading
                // state.
                if (success) {
                    callAPIGetLanguage()
                }else if(error!!.code==1002){
                    invalidCount++
                    if(invalidCount>=5) {
                        val filter = Intent(this, ForgotPasswordActivity::class.java)
                        startActivity(filter)
                    }
                }
            }
        }
    }

    /**
     * The third argument is the provider token, not a password. It is sent as token with
     * password null, and a null email is sent as "".
     */
    private fun socialSignIn(type: String, email: String?, password: String?) {
        val request = SignInRequest(email = email ?: "", password = null, client = type, token = password)
        AuthenticateBusiness.socialSignIn(this, request) { success: Boolean, _: BaseResponse? ->
            if (success) {
                // Only the value 1 counts as a registered customer. A null customerInfo or any
                // other value takes the normal login path.
                val isRegisterCustomer = CMUserUtils.customerInfo?.is_register_customer == 1
                if (isRegisterCustomer) {
                    // Send the push registration token to the server
                    MyFirebaseMessagingService.sendRegistrationToServer(this, CMUserUtils.registrationId)
                    val bundleRecord = Bundle()
                    bundleRecord.putString("method", CMUserUtils.signInType)
                    // Registered customers are recorded as a "sign_up" event with the sign-in
                    // type, while the normal path records "login".
                    recordRegisterActivity("sign_up", bundleRecord)
                    val intent = Intent(this, SelectProductActivity::class.java)
                    // These flags clear the task, so pressing back from SelectProductActivity does
                    // not return to sign-in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                    // Returning here skips callAPIGetLanguage, so the mailbox is not opened for
                    // this path.
                    return@socialSignIn
                }
                callAPIGetLanguage()
            }
        }
    }

    private fun callAPIGetLanguage() {
        // Send the push registration token to the server
        MyFirebaseMessagingService.sendRegistrationToServer(this, CMUserUtils.registrationId)
        // gotoMailBox runs whatever result the language call reports, so a failed language load
        // still moves on.
        InformationBusiness.getLanguage(this, true) { _, _ ->
            gotoMailBox()
        }
        val bundle = Bundle()
        bundle.putString("method", CMUserUtils.signInType)
        // The login event is recorded right away and does not wait for the language call to
        // finish.
        recordRegisterActivity("login", bundle)
    }

    private fun startCheckLogin() {
        hideSoftKeyboard()
        if (ValidateUtil.checkValidLogin(
                context = this,
                tvEmail = viewBinding.textInputNewEmail,
                tvPassword = viewBinding.passwordText
            )
        ) {
            // The enableAuth0 flag decides whether Auth0 or the app's own backend checks the
            // credentials.
            if (CMUserUtils.enableAuth0) {
                loginWithAuth({ isSuccess, _ ->
                    if (isSuccess) {
                        // Auth0 reports on its own thread, so the follow-up, which starts UI work,
                        // is posted to the UI thread.
                        runOnUiThread { callAPIGetLanguage() }
                    }
                }, this, viewBinding.textInputNewEmail.text.toString(), viewBinding.passwordText.text.toString())
            } else {
                loginToClevver()
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled Google or Facebook flow does nothing here. The
     * Google request code goes to handleSignInResult, and every other code goes to the Facebook
     * callbackManager.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == android.app.Activity.RESULT_OK -> {
                when (requestCode){
                    REQUEST_GOOGLE_SIGN_IN -> {
                        // The Task returned from this call is always completed, no need to attach a listener.
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        handleSignInResult(task)
                    }
                    else -> callbackManager.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * The framework result entry point. After the superclass call it routes results the same way
     * as activityResult: RESULT_OK only, Google by request code, and Facebook for everything else.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode == android.app.Activity.RESULT_OK -> {
                when (requestCode){
                    REQUEST_GOOGLE_SIGN_IN -> {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        handleSignInResult(task)
                    }
                    else -> callbackManager.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }
    //endregion

}
