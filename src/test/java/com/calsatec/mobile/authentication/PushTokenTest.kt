/*
 * Tests MyFirebaseMessagingService against the test backend with a fixed ANDROID_ID. A new token
 * is always kept in CMUserUtils.registrationId. With a session, it is also sent as a device on
 * customer 1001 with the device id, and the app records that registration in shared preferences.
 * Sending the same token twice must not register it again. A received push must post a
 * notification on an existing channel whose tap opens MailboxActivity, with the push text in an
 * extra.
 */
package com.calsatec.mobile.authentication

import android.app.Notification
import android.app.NotificationManager
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.SharedPrefUtils
import com.calsatec.mobile.waitUntil
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val backend = TestBackend.start()
    /**
     * Initializers and init blocks run in declaration order, so the ANDROID_ID is set before the
     * service is created on the next property.
     */
    init {
        // a device has an ANDROID_ID; Robolectric's has none until set
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    /**
     * Re-reads customer 1001's devices from the backend data on each call, so every check sees the
     * current state.
     */
    private fun devices() = backend.findCustomer(1001).getAsJsonArray("devices")

    @Test
    fun aNewTokenIsRegisteredOnceWithTheDeviceId() {
        signInAsAnna()
        service.onNewToken("token-1")
        // done when the app has the server's answer and records the device as registered
        waitUntil { SharedPrefUtils.getBoolean("PREF_REGISTERED_DEVICE", false) }
        assertEquals(1, devices().size())
        val device = devices()[0].asJsonObject
        assertEquals("token-1", device.get("push_id").asString)
        assertEquals("a1b2c3d4e5f60718", device.get("mobile_device_id").asString)
        assertEquals("token-1", CMUserUtils.registrationId)
        // the same token again is not sent; a new one is
        devices().remove(0)
        service.onNewToken("token-1")
        service.onNewToken("token-2")
        waitUntil { devices().size() == 1 }
        // Flushes remaining main-thread work after token-2 lands, so a late token-1 registration
        // would also be present before the list is compared.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("token-2"), devices().map { it.asJsonObject.get("push_id").asString })
    }

    @Test
    fun aPushMessageIsShownAndOpensTheMailbox() {
        // The Bundle carries the keys RemoteMessage reads as a notification payload, giving it a
        // title and a body.
        val message = RemoteMessage(android.os.Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New mail")
            putString("gcm.n.body", "A letter from Finanzamt Berlin arrived.")
        })
        service.onMessageReceived(message)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() also fails if more or fewer than one notification was posted.
        val shown = shadowOf(manager).allNotifications.single()
        // Android posts a notification only to a channel that exists.
        assertNotNull(manager.getNotificationChannel(shown.channelId))
        assertEquals("New mail", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A letter from Finanzamt Berlin arrived.", shown.extras.getString(Notification.EXTRA_TEXT))
        // The PendingIntent's saved intent is the one a tap would launch.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MailboxActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getStringExtra(Constants.ClevverNotification)!!.contains("New mail"))
    }

    @Test
    fun withoutASessionTheTokenIsOnlyKept() {
        // No sign-in has run in this test, so the token is only stored locally.
        service.onNewToken("token-1")
        assertEquals("token-1", CMUserUtils.registrationId)
        // signing in later sends the kept token (SignIn calls this with CMUserUtils.registrationId)
        signInAsAnna()
        // Called directly with the stored token, the way sign-in passes registrationId after a
        // successful login.
        MyFirebaseMessagingService.sendRegistrationToServer(RuntimeEnvironment.getApplication(), CMUserUtils.registrationId)
        waitUntil { devices().size() == 1 }
        assertEquals("token-1", devices()[0].asJsonObject.get("push_id").asString)
    }
}
