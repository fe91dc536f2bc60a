/*
 * Drives the change-email screen against the test backend, with a session already in place,
 * through the shared type and click helpers. A valid submission must update customer 1001's stored
 * email and show the success dialog. Dismissing that dialog must clear the session key and email
 * held in CMUserUtils, then start SignInActivity flagged as a session timeout in a cleared task.
 * Invalid input must be refused by a dialog, one rule at a time, and the stored email must stay
 * unchanged.
 */
package com.calsatec.mobile.authentication

import android.content.Intent
import com.calsatec.mobile.pressDialogButton
import android.widget.EditText
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.ChangeEmailActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeEmailActivityTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own backend from
     * start().
     */
    private val backend = TestBackend.start()

    /** Nothing in this tree starts the screen (the account module would): its plain intent, signed in as Anna. */
    private fun openChangeEmail(): ChangeEmailActivity {
        signInAsAnna()
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangeEmailActivity::class.java)
        // setup() takes the activity through create, start and resume, so its fields are filled
        // before the test reads them.
        return Robolectric.buildActivity(ChangeEmailActivity::class.java, intent).setup().get()
    }

    private fun ChangeEmailActivity.submit(password: String, newEmail: String) {
        type(R.id.textInputOldPassword, password)
        type(R.id.textInputNewEmail, newEmail)
        click(R.id.buttonSubmit)
    }

    @Test
    fun theNewAddressIsSavedAndSignInOpensWithoutTheSession() {
        val screen = openChangeEmail()
        // The current-address field is filled from CMUserUtils.email, which the sign-in helper set
        // just before, and is shown read-only.
        assertEquals("anna@example.com", screen.findViewById<EditText>(R.id.textInputCurrentEmail).text.toString())
        assertFalse(screen.findViewById<EditText>(R.id.textInputCurrentEmail).isEnabled)
        screen.submit("Secret123!", "anna.new@example.com")
        // The success dialog only appears after the backend round trip, so the test waits for it;
        // the validation dialogs in the next test are read without waiting.
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_change_email_success), shownDialogMessage())
        assertEquals("anna.new@example.com", backend.findCustomer(1001).get("email").asString)
        // Sign-out and the redirect happen only when the dialog is dismissed, so every session and
        // intent assert comes after this press.
        pressDialogButton()
        assertNull(CMUserUtils.sessionKey)
        assertNull(CMUserUtils.email)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component?.className)
        assertEquals(true, next.getBooleanExtra(SignInActivity.SESSION_TIMEOUT, false))
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun theFieldsAreCheckedBeforeTheCall() {
        val screen = openChangeEmail()
        // Each submit breaks one rule: an empty password, an address with nothing after the @,
        // then the address already on file. Each dialog is dismissed so the next read sees the new
        // message.
        screen.submit("", "anna.new@example.com")
        assertEquals(LanguageUtil.getString(R.string.require_all_fields), shownDialogMessage())
        pressDialogButton()
        screen.submit("Secret123!", "anna.new@")
        assertEquals(LanguageUtil.getString(R.string.invalid_new_email), shownDialogMessage())
        pressDialogButton()
        screen.submit("Secret123!", "anna@example.com")
        assertEquals(LanguageUtil.getString(R.string.new_email_same_old_email), shownDialogMessage())
        pressDialogButton()
        // Runs any queued main-thread work, so a request posted by one of the refused submits
        // would already have reached the backend.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("anna@example.com", backend.findCustomer(1001).get("email").asString)
    }
}
