package com.calsatec.mobile.utils

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

/**
 * The app's private preferences file. Values are stored as plain text: a key kept on the device
 * beside them would not protect them.
 */
class SecurePreferences(context: Context) :
    SharedPreferences by context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE) {

    companion object {
        /**
         * The device's ANDROID_ID; the hardware serial is closed to apps since Android 10.
         */
        fun getDeviceSerialNumber(context: Context): String? {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }
}
