/*
 * Decides where the app goes at launch. initData first restores a session passed in through the
 * launching intent. reloadData then either installs the feature module (in "VERIFICATION" mode) or
 * goes straight to the version check. The version check may offer or force a store update;
 * otherwise goNextScreen routes by whether a session key exists and by BuildConfig.MODE. In
 * "VERIFICATION" mode the split-install listener is registered only while the activity is resumed,
 * and it acts only on events whose session id matches the one saved when startInstall succeeds.
 */
package com.calsatec.mobile.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.calsatec.mobile.BuildConfig
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.ClevverAppType
import com.calsatec.mobile.databinding.ActivitySplashBinding
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.models.CMAppVersion
import com.calsatec.mobile.models.EnterpriseColor
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.FAILED
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus.INSTALLED

class SplashActivity : BaseActivity<ActivitySplashBinding>({ ActivitySplashBinding.inflate(it) }) {
    private var loadingView: CMLoadingView? = null
    private lateinit var splitInstallManager: SplitInstallManager
    // Holds the id of the install session started by downloadDynamicModule. It stays 0 until
    // startInstall succeeds, and the listener ignores events from any other session.
    private var moduleSessionId = 0

    private val moduleInstallListener =
        SplitInstallStateUpdatedListener { state ->
            if (state.sessionId() == moduleSessionId) {
                // INSTALLED dismisses the spinner and continues to the version check. FAILED
                // offers a retry. Other statuses, such as progress updates, are ignored.
                when (state.status()) {
                    INSTALLED -> {
                        DebugLog.d("Dynamic Module downloaded")
                        loadingView?.dismiss()
                        getAppVersion()
                    }
                    FAILED -> showModuleLoadFailed()
                }
            }
        }

    private fun callAPIGetColor() {
        val request = BaseRequest()
        BaseBusiness.defaultExecute(
            this,
            "api/get_mobile_color_list",
            request,
            EnterpriseColor::class.java
        ) { isSuccess, response ->
            if (isSuccess) {
                // The safe cast stores null when the result is not an EnterpriseColor, and routing
                // continues either way. A failed call does nothing more.
                CMUserUtils.enterpriseColor = response!!.result as? EnterpriseColor
                goNextScreen()
            }
        }
    }

    internal fun checkEnterprise() {
        // The single path out of the version check into routing.
        goNextScreen()
    }

    // A failed install, reported by the session or by the request itself, offers a retry.
    private fun showModuleLoadFailed() {
        loadingView?.dismiss()
        CMDialogUtil.showInformationDialog(
            this@SplashActivity, 0, "There was some error when try to load our feature"
        ) {
            // Confirming the dialog runs the installed-module check and install again.
            downloadDynamicModule()
        }
    }

    private fun downloadDynamicModule() {
        // An installed module skips the download and the spinner.
        if (splitInstallManager.installedModules.contains(getString(R.string.clevver_module_feature))) {
            getAppVersion()
        } else {
            loadingView = CMLoadingView(this)
            loadingView!!.show(LanguageUtil.getString(R.string.please_wait_a_minute) + "...")
            val moduleInstallRequest = SplitInstallRequest.newBuilder()
                .addModule(getString(R.string.clevver_module_feature))
                .build()
            // A failed request shows the retry dialog right away. A successful request only saves
            // the session id; completion arrives later through moduleInstallListener.
            splitInstallManager.startInstall(moduleInstallRequest)
                .addOnFailureListener { e ->
                    e.printStackTrace()
                    showModuleLoadFailed()
                }
                .addOnSuccessListener { sessionId -> moduleSessionId = sessionId }
        }
    }

    private fun getAppVersion() {
        // Only a successful response goes on; on failure the splash stays as it is.
        BaseBusiness.defaultExecute(
            this,
            "api/get_app_version",
            BaseRequest(),
            CMAppVersion::class.java
        ) { isSuccess, response ->
            if (isSuccess) {
                if (response!!.result is CMAppVersion) {
                    val appVersion: CMAppVersion = response.result as CMAppVersion
                    // The Auth0 setting is stored before the version comparison, so it is set
                    // whatever update path follows.
                    CMUserUtils.enableAuth0 = appVersion.enable_auth == 1
                    val currentVersion = DeviceUtil.appVersion
                    val result = currentVersion.compareTo(appVersion.version!!)
                    // A negative result means the installed version is older than the server's,
                    // which leads to an update dialog.
                    if (result < 0) {
                        // With any flag other than 1 the update is optional: Update opens the
                        // store and Cancel continues routing. With flag 1 the dialog only opens
                        // the store and never continues.
                        if (appVersion.required_update_flag != 1) {
                            CMDialogUtil.showConfirmDialog(
                                this@SplashActivity,
                                0,
                                LanguageUtil.getString(R.string.msg_new_version),
                                R.string.update, R.string.cancel
                            ) { isConfirm ->
                                if (isConfirm) {
                                    // Tries the store app's market scheme first. If no app can
                                    // handle it, ActivityNotFoundException falls back to the web
                                    // store page.
                                    try {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=$packageName")
                                            )
                                        )
                                    } catch (anfe: ActivityNotFoundException) {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                            )
                                        )
                                    }
                                } else {
                                    checkEnterprise()
                                }
                            }
                        } else {
                            CMDialogUtil.showSimpleDialog(
                                this@SplashActivity,
                                R.string.msg_new_version_require
                            ) {
                                try {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$packageName")
                                        )
                                    )
                                } catch (anfe: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        checkEnterprise()
                    }
                } else {
                    // A successful response that is not a CMAppVersion skips the version check.
                    checkEnterprise()
                }
            }
        }
    }

    private fun goNextScreen(){
        val sessionKey = CMUserUtils.sessionKey
        // With no session key, FirstOffice and Verification open SignInActivity and Mail opens
        // IntroduceActivity. The splash finishes in every no-key case.
        if (sessionKey == null) {
            if (BuildConfig.MODE != ClevverAppType.FirstOffice.value && BuildConfig.MODE != ClevverAppType.Verification.value) {
                if (BuildConfig.MODE == ClevverAppType.Mail.value) {
                    startActivity(Intent(this@SplashActivity, IntroduceActivity::class.java))
                }
            } else {
                startActivity(Intent(this@SplashActivity, SignInActivity::class.java))
            }

            finish()
        } else {
            if (BuildConfig.MODE == ClevverAppType.Verification.value) {
                val intent = Intent()
                // The verification screen is named by class name through setModuleClass, because
                // it lives in the feature module.
                intent.setModuleClass("verification.ListVerificationCasesActivity")
                // Clearing the task makes the verification list the only activity left in it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent, 1)
                finish()
            } else {
                gotoMailBox()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // splitInstallManager is a lateinit created only in this mode. The mode check keeps pause
        // and resume from touching it when it was never set.
        if (BuildConfig.MODE == "VERIFICATION") {
            splitInstallManager.unregisterListener(moduleInstallListener)
        }
    }

    override fun onResume() {
        super.onResume()
        if (BuildConfig.MODE == "VERIFICATION") {
            splitInstallManager.registerListener(moduleInstallListener)
        }
    }

    override fun reloadData() {
        if (BuildConfig.MODE == "VERIFICATION") {
            // The module must be present before the version check and routing, so in this mode the
            // download comes first.
            downloadDynamicModule()
        } else {
            getAppVersion()
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun initData() {
        supportActionBar?.hide()

        if (BuildConfig.MODE == "VERIFICATION") {
            // Every use of splitInstallManager shown here is reached only under this same mode.
            splitInstallManager = SplitInstallManagerFactory.create(this)
        }
        // The intent's session is used only when no session key is stored yet, so an existing
        // session is never replaced.
        if (CMUserUtils.sessionKey==null) {
            // Take the session handed over in the launching intent's extras
            intent.extras?.getString("Session-Key")?.let {
                CMUserUtils.sessionKey = it
                // The other extras are read only when a Session-Key is present. getBoolean returns
                // false when the Auth0 extra is missing.
                CMUserUtils.email =intent.extras!!.getString("PREF_EMAIL")
                CMUserUtils.enableAuth0 =intent.extras!!.getBoolean("PREF_ENABLE_AUTH0")
                CMUserUtils.signInType =intent.extras?.getString("PREF_SIGN_IN_TYPE")
            }
        }
    }
}
