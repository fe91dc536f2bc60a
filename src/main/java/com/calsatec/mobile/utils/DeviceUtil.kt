package com.calsatec.mobile.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.calsatec.mobile.BuildConfig
import com.calsatec.mobile.MyApplication
import java.io.File

object DeviceUtil {
    /**
     * The version name of this build, e.g. "1.0.0".
     */
    val appVersion: String
        get() = BuildConfig.VERSION_NAME

    /**
     * Reads the active network, as ConnectivityChangeReceiver does.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            MyApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Known marks of the SDK emulators and Genymotion in the build properties, or the emulator's
     * network operator name.
     */
    fun isEmulator(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT == "google_sdk"
                || telephonyManager.networkOperatorName == "Android"
    }

    /**
     * A path in the app's own Download folder (no storage permission needed). The same name always
     * gives the same path, so a new download replaces the old file.
     */
    fun getSaveFilePath(fileName: String): String {
        val folder = MyApplication.INSTANCE.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return File(folder, fileName).absolutePath
    }

    /**
     * Opens the file in another app, shared through the app's FileProvider.
     */
    fun viewFile(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
