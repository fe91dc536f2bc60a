package com.calsatec.mobile.extensions

import android.content.Intent
import com.calsatec.mobile.BuildConfig

/**
 * Points the intent at a screen of a feature module that is not compiled into this app, by its
 * name under the app package, e.g. "verification.ListVerificationCasesActivity".
 */
fun Intent.setModuleClass(className: String): Intent {
    return setClassName(BuildConfig.APPLICATION_ID, "${BuildConfig.APPLICATION_ID}.$className")
}

@JvmName("setModuleClassOf")
fun setModuleClass(intent: Intent, className: String): Intent = intent.setModuleClass(className)
