package com.calsatec.mobile

import android.app.Application
import android.content.Context
import com.calsatec.mobile.utils.SharedPrefUtils
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

open class MyApplication : Application() {
    lateinit var sharedPreferences: SharedPrefUtils

    // Set by SignInActivity after a Google sign-in; CMUserUtils signs out through it.
    var googleSignInClient: GoogleSignInClient? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Lets the app reach code and resources of installed feature modules.
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        sharedPreferences = SharedPrefUtils(this)

        // The default app is kept for the whole process, so it is created only once.
        if (FirebaseApp.getApps(this).isEmpty()) {
            val options = FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.google_app_id))
                .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                .setProjectId(getString(R.string.project_id))
                .setApiKey(getString(R.string.google_api_key))
                .build()
            FirebaseApp.initializeApp(this, options)
        }
    }

    companion object {
        lateinit var INSTANCE: MyApplication
    }
}
