/*
 * Drives the change-password screen with a session already in place, filling current, new and
 * confirmation fields before pressing submit. A good change must store the new password on
 * customer 1001, show the success dialog, and keep the same session key. Dismissing the dialog
 * then closes the screen. Local rules are checked without a backend call, while a wrong current
 * password is refused by the server with its own text.
 */
package com.calsatec.mobile.authentication

import android.content.Intent
import com.calsatec.mobile.pressDialogButton
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.ChangePasswordActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {
    /**
     * A new instance per test method gives each test its own backend from start().
     */
    private val backend = TestBackend.start()

    /** Nothing in this tree starts the screen (the account module would): its plain intent, signed in as Anna. */
    private fun openChangePassword(): ChangePasswordActivity {
        signInAsAnna()
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity::class.java)
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
    }

    private fun ChangePasswordActivity.submit(current: String, new: String, confirm: String) {
        type(R.id.textInputOldPassword, current)
        type(R.id.textInputNewPassword, new)
        type(R.id.textInputConfirmPassword, confirm)
        click(R.id.buttonSubmit)
    }

    @Test
    fun theNewPasswordIsSavedAndTheSessionKept() {
        val screen = openChangePassword()
        // "NewSecret1" has 10 characters and passes the length rule that the 5-character "short"
        // case below fails.
        screen.submit("Secret123!", "NewSecret1", "NewSecret1")
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_change_password_success), shownDialogMessage())
        assertEquals("NewSecret1", backend.findCustomer(1001).get("password").asString)
        // Unlike an email change, a password change leaves the stored session key untouched.
        assertEquals("seed-session-anna", CMUserUtils.sessionKey)
        pressDialogButton()
        // The success path ends by finishing the screen once the dialog is dismissed.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theFieldsAreCheckedAndAWrongCurrentPasswordIsReported() {
        val screen = openChangePassword()
        // The three local cases are an empty new password, a too-short pair, and a confirmation
        // that differs. None waits, because each dialog appears before any call.
        screen.submit("Secret123!", "", "NewSecret1")
        assertEquals(LanguageUtil.getString(R.string.require_all_fields), shownDialogMessage())
        pressDialogButton()
        screen.submit("Secret123!", "short", "short")
        assertEquals(LanguageUtil.getString(R.string.password_length_require), shownDialogMessage())
        pressDialogButton()
        screen.submit("Secret123!", "NewSecret1", "NewSecret2")
        assertEquals(LanguageUtil.getString(R.string.msg_confirm_pass_not_match), shownDialogMessage())
        pressDialogButton()
        screen.submit("Wrong-one", "NewSecret1", "NewSecret1")
        waitUntil { shownDialogMessage() != null }
        // The expected text is a literal rather than a string resource, so the dialog shows the
        // backend's message as it arrives.
        assertEquals("The current password is not correct.", shownDialogMessage())
        // The refused attempt leaves the seeded password in place and keeps the screen open.
        assertEquals("Secret123!", backend.findCustomer(1001).get("password").asString)
        assertFalse(screen.isFinishing)
    }
}
