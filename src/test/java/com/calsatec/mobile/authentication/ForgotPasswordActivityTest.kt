/*
 * Covers the forgot-password screen opened from sign-in's forgot button. A registered address must
 * add a message to the backend's outbox, addressed to it and carrying a reset link, and show a
 * confirmation dialog. Dismissing that dialog closes the screen. An empty or malformed address is
 * refused locally, and an unknown one is refused by the server; the screen stays open in every
 * case.
 */
package com.calsatec.mobile.authentication

import com.calsatec.mobile.R
import com.calsatec.mobile.pressDialogButton
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.ForgotPasswordActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    private val backend = TestBackend.start()

    /** Sign-in's forgot button opens the screen. */
    private fun openForgotPassword(): ForgotPasswordActivity {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.click(R.id.forgotButton)
        // The screen is built from the intent sign-in actually started, not a hand-made one.
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
    }

    @Test
    fun aResetLinkIsSentAndTheScreenCloses() {
        val forgot = openForgotPassword()
        forgot.type(R.id.textInputEmail, "anna@example.com")
        forgot.click(R.id.buttonForgot)
        waitUntil { shownDialogMessage() != null }
        assertEquals("We have sent you an e-mail with a link to reset your password.", shownDialogMessage())
        // Reads the newest outbox entry, since the send appends to the end of that list.
        val mail = backend.list("outbox").last().asJsonObject
        assertEquals("anna@example.com", mail.get("to").asString)
        // Only the link's start is compared, so whatever follows the reset path is free to vary.
        assertTrue(mail.get("link").asString.startsWith("api/reset_password"))
        pressDialogButton()
        // The screen closes only when the confirmation is dismissed.
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun theAddressIsCheckedAndAnUnknownOneIsReported() {
        val forgot = openForgotPassword()
        // The first press has an empty field, then "anna.example.com" lacks an @. Both dialogs are
        // read without waiting because no call is made.
        forgot.click(R.id.buttonForgot)
        assertEquals(LanguageUtil.getString(R.string.email_require), shownDialogMessage())
        pressDialogButton()
        forgot.type(R.id.textInputEmail, "anna.example.com")
        forgot.click(R.id.buttonForgot)
        assertEquals(LanguageUtil.getString(R.string.email_invalid), shownDialogMessage())
        pressDialogButton()
        forgot.type(R.id.textInputEmail, "nobody@example.com")
        forgot.click(R.id.buttonForgot)
        waitUntil { shownDialogMessage() != null }
        // The unknown address goes to the server, and its literal message is shown.
        assertEquals("This e-mail address is not registered.", shownDialogMessage())
        pressDialogButton()
        assertFalse(forgot.isFinishing)
    }
}
