/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages that carry a notification part are
 * posted as a system notification. Tapping it opens MailboxActivity with the notification
 * serialized to JSON under the extra "CMNotification". Token refreshes go to
 * sendRegistrationToServer, which registers the token with the server when needed and records the
 * result in the PREF_REGISTERED_DEVICE preference. It also remembers the token in
 * CMUserUtils.registrationId so the next call can tell whether it changed.
 */
package com.calsatec.mobile.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.RegisterDeviceRequest
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.SecurePreferences
import com.calsatec.mobile.utils.SharedPrefUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message with no notification part produces no notification.
        remoteMessage.notification?.let { sendNotification(it) }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notification FCM message body received.
     */
    private fun sendNotification(notification: RemoteMessage.Notification) {
        try {
            val intent = Intent(this, MailboxActivity::class.java)
            // If MailboxActivity is already in the task, the activities above it are cleared, and
            // a running top instance receives the intent instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("CMNotification", Gson().toJson(notification))

            // The fixed request code 10 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // replaces its extras with those of the latest message.
            val pendingIntent = PendingIntent.getActivity(this, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val notificationBuilder = NotificationCompat.Builder(this, "1")
            notificationBuilder.setContentIntent(pendingIntent)

            showNotification(notificationBuilder, notification.title, notification.body)
        } catch (e: Exception) {
            DebugLog.d("Exception notification: ${e.localizedMessage}")
            val notificationBuilder = NotificationCompat.Builder(this, "1")
            showNotification(notificationBuilder, notification.title, notification.body)
        }
    }

    private fun showNotification(notificationBuilder: NotificationCompat.Builder, title: String?, notificationText: String?) {
        // A missing title falls back to the app name. A missing body leaves the text empty.
        notificationBuilder.setContentTitle(title ?: getString(R.string.app_name))
        notificationBuilder.setContentText(notificationText)

        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSmallIcon(R.drawable.icon_notification)
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.color = MyApplication.INSTANCE.getColor(R.color.colorPrimary)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a notification is posted only to an existing channel: channel "1" of the builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        // Every notification uses id 0, so each new one replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        DebugLog.d("DEVICE TOKEN: $token")
        // The application context is passed because the registration request can outlive this
        // service.
        sendRegistrationToServer(MyApplication.INSTANCE, token)
    }

    companion object {
        fun sendRegistrationToServer(context: Context, registrationId: String?) {
            // On an emulator no request is sent and the preference is left alone, but the token is
            // still stored at the end.
            val deviceIsEmulator = DeviceUtil.isEmulator(context)
            if (!deviceIsEmulator) {
                // Compares against the token saved by the previous call. For example, a null
                // stored value and a non-null token count as new.
                val isNewRegister = CMUserUtils.registrationId != registrationId
                // Registration is skipped when the preference says registered and the token is
                // unchanged, or when there is no session key. With the flag true, a new token and
                // a session present, the request is sent.
                val skipRegisterDevice = (SharedPrefUtils.getBoolean("PREF_REGISTERED_DEVICE", false) && !isNewRegister) || CMUserUtils.sessionKey == null
                if (!skipRegisterDevice) {
                    // Register the device token with the server
                    val registerDeviceRequest = RegisterDeviceRequest()
                    registerDeviceRequest.push_id = registrationId
                    registerDeviceRequest.mobile_device_id = SecurePreferences.getDeviceSerialNumber(context)

                    // No activity is bound to the call. The callback sets the preference from the
                    // result, so a failed attempt leaves it false and the next call tries again
                    // even with the same token.
                    BaseBusiness.defaultExecute(
                        activity = null,
                        functionAPI = "api/register_device",
                        params = registerDeviceRequest
                    ) { success, _ ->
                        if (success) {
                            DebugLog.i("\n\nRegistered device!!!\n\n")
                            SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", true)
                        } else {
                            SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", false)
                        }
                    }
                } else {
                    SharedPrefUtils.putBoolean("PREF_REGISTERED_DEVICE", false)
                }
            }
            // Saved before the asynchronous request answers and whatever the outcome, so the next
            // call compares against this token.
            CMUserUtils.registrationId = registrationId
        }
    }
}
