/*
 * Drives the splash screen against the stub backend. Each test opens SplashActivity and waits on
 * the main looper for what follows the server's answers: the introduction, a forced-update dialog,
 * an error dialog, or the mailbox when a session comes in the intent. The outcome is read from the
 * shadow's started-activity queue and from the top dialog.
 */
package com.calsatec.mobile.activities

import android.content.Intent
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * JUnit builds a new instance for each test method, so this resets the backend and the app's
     * per-JVM state before every test.
     */
    private val backend = TestBackend.start()

    @Test
    fun opensIntroductionWhenTheServerAnswers() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Only peeks, so the intent stays queued for the assertion below.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(IntroduceActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertEquals(true, splash.isFinishing)
    }

    @Test
    fun aRequiredNewerVersionOnlyOffersTheUpdate() {
        // Changes to backend.data take effect on the next request, since the stub answers from
        // this live JSON.
        backend.data.getAsJsonObject("app_version").addProperty("version", "9.0.0")
        // A newer version with the required flag set should stop the splash at the update dialog
        // instead of moving on.
        backend.data.getAsJsonObject("app_version").addProperty("required_update_flag", 1)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_new_version_require), shownDialogMessage())
        // Null here shows the required update blocks every further screen, not just that the
        // dialog appeared first.
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun anUnreachableServerShowsTheErrorDialog() {
        // Sends requests away from the stub backend. TestBackend.start sets BASE_URL again for the
        // next test, so the change does not leak.
        ConfigApp.BASE_URL = "https://localhost:9/"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shownDialogMessage() != null }
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun aSessionHandedOverInTheIntentOpensTheMailbox() {
        // Both extras come in the launching intent, as another app handing its session over would
        // send them.
        val intent = Intent().putExtra("Session-Key", "handed-over").putExtra("PREF_EMAIL", "anna@example.com")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The key is stored during setup, before any request answers, so it is checked before
        // waiting.
        assertEquals("handed-over", CMUserUtils.sessionKey)
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MailboxActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
