/*
 * Covers SignInActivity reached either through the app's start chain or built directly. A good
 * email and password must start MailboxActivity, store a session key the backend maps to customer
 * 1001, and register the stored push token as a device. The password field's right icon toggles
 * the field between hidden and shown, and the keyboard's done action submits the form like the
 * button. Local checks block empty, malformed and short input before any call. The fifth
 * consecutive wrong password leads to ForgotPasswordActivity instead of a dialog. With the Auth0
 * flag on, the same form signs in through a sign-in service hosted by the backend and uses the
 * returned id token as the session key.
 */
package com.calsatec.mobile.authentication

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.pressDialogButton
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.IntroduceActivity
import com.calsatec.mobile.activities.SplashActivity
import com.calsatec.mobile.activities.authentication.ForgotPasswordActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.tapRightIcon
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    private val backend = TestBackend.start()

    /** The app's start: Splash → Introduce → its start button → SignIn. */
    private fun openSignInFromStart(): SignInActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Splash moves on only after some asynchronous step, so the test waits until it has
        // started the next screen.
        waitUntil { splash.startedName() != null }
        val introduce = Robolectric.buildActivity(IntroduceActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        introduce.click(R.id.startButton)
        // Each screen is built from the intent the previous one started, so the chain is followed
        // as the app runs it.
        return Robolectric.buildActivity(SignInActivity::class.java, shadowOf(introduce).nextStartedActivity).setup().get()
    }

    /**
     * Builds sign-in with a default intent, skipping the start chain, for tests that only need the
     * form.
     */
    private fun openSignIn() = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

    private fun SignInActivity.signIn(email: String, password: String) {
        type(R.id.textInputNewEmail, email)
        type(R.id.passwordText, password)
        click(R.id.loginButton)
    }

    @Test
    fun signingInOpensTheMailboxAndRegistersTheDevice() {
        // Set before sign-in, since the successful login sends the stored token for device
        // registration.
        CMUserUtils.registrationId = "push-token-1"
        val signIn = openSignInFromStart()
        signIn.signIn("anna@example.com", "Secret123!")
        waitUntil { signIn.startedName() != null }
        assertEquals(MailboxActivity::class.java.name, signIn.startedName())
        assertEquals(1001, backend.data.getAsJsonObject("sessions").get(CMUserUtils.sessionKey).asInt)
        assertEquals("anna@example.com", CMUserUtils.email)
        // Device registration finishes after the mailbox is started, so it needs its own wait.
        waitUntil { backend.findCustomer(1001).getAsJsonArray("devices").size() > 0 }
        assertEquals("push-token-1", backend.findCustomer(1001).getAsJsonArray("devices")[0].asJsonObject.get("push_id").asString)
    }

    @Test
    fun thePasswordIconShowsThePasswordAndDoneSignsIn() {
        val signIn = openSignInFromStart()
        signIn.type(R.id.textInputNewEmail, "anna@example.com")
        signIn.type(R.id.passwordText, "Secret123!")
        val password = signIn.findViewById<EditText>(R.id.passwordText)
        // The password starts masked.
        assertEquals(PasswordTransformationMethod.getInstance(), password.transformationMethod)
        // Index 2 of compoundDrawables is the right-hand drawable, the icon the tap toggles.
        val hiddenIcon = password.compoundDrawables[2]!!
        password.tapRightIcon()
        assertEquals(HideReturnsTransformationMethod.getInstance(), password.transformationMethod)
        // The icon is replaced when the text is revealed, so the drawable is no longer the same
        // object.
        assertNotSame(hiddenIcon, password.compoundDrawables[2])
        password.tapRightIcon()
        assertEquals(PasswordTransformationMethod.getInstance(), password.transformationMethod)
        // Toggling changes only how the text is shown, not its content.
        assertEquals("Secret123!", password.text.toString())
        // The done action on the password field submits the form without the login button.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { signIn.startedName() != null }
        assertEquals(MailboxActivity::class.java.name, signIn.startedName())
    }

    @Test
    fun theFormIsCheckedBeforeAnyCall() {
        // The three cases are an empty email, "anna@example" with no dot after the @, and a
        // 5-character password, each refused by a dialog before any call.
        val signIn = openSignIn()
        signIn.signIn("", "Secret123!")
        assertEquals(LanguageUtil.getString(R.string.email_pass_require), shownDialogMessage())
        pressDialogButton()
        signIn.signIn("anna@example", "Secret123!")
        assertEquals(LanguageUtil.getString(R.string.email_invalid), shownDialogMessage())
        pressDialogButton()
        signIn.signIn("anna@example.com", "12345")
        assertEquals(LanguageUtil.getString(R.string.password_length_require), shownDialogMessage())
        pressDialogButton()
        // Runs any pending main-thread work, so a request started by a refused submit would have
        // set a session before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(CMUserUtils.sessionKey)
        assertNull(signIn.startedName())
    }

    @Test
    fun theFifthWrongPasswordOpensForgotPassword() {
        val signIn = openSignIn()
        repeat(4) {
            signIn.signIn("anna@example.com", "wrong-password")
            // The wait also requires the screen to report it is no longer loading, so the next
            // submit is not made while the previous request is still in flight.
            waitUntil { shownDialogMessage() != null && !signIn.isLoading }
            assertEquals("The e-mail address or password is not correct.", shownDialogMessage())
            pressDialogButton()
            assertNull(signIn.startedName())
        }
        // After four failures the fifth one starts ForgotPasswordActivity instead of showing the
        // message.
        signIn.signIn("anna@example.com", "wrong-password")
        waitUntil { signIn.startedName() != null }
        assertEquals(ForgotPasswordActivity::class.java.name, signIn.startedName())
        assertNull(CMUserUtils.sessionKey)
    }

    @Test
    fun withAuth0TheFormSignsInThroughTheSignInServiceAndSendsTheIdToken() {
        // The flag is set in the backend's version data before the start chain runs, since that
        // chain is what reaches the app.
        backend.data.getAsJsonObject("app_version").addProperty("enable_auth", 1)
        ConfigApp.AUTH0_DOMAIN = backend.baseUrl().removePrefix("https://").trimEnd('/')
        CMUserUtils.registrationId = "push-token-1"
        val signIn = openSignInFromStart()
        // a wrong password is refused the way the sign-in service refuses it
        signIn.signIn("anna@example.com", "wrong-password")
        waitUntil { shownDialogMessage() != null }
        assertEquals("Wrong email or password.", shownDialogMessage())
        pressDialogButton()
        signIn.signIn("anna@example.com", "Secret123!")
        waitUntil { signIn.startedName() != null }
        assertEquals(MailboxActivity::class.java.name, signIn.startedName())
        val idToken = CMUserUtils.sessionKey!!
        // Three dot-separated parts is the JSON Web Token form of the id token.
        assertEquals(3, idToken.split('.').size)
        assertEquals(1001, backend.data.getAsJsonObject("sessions").get(idToken).asInt)
        // the next call (the device registration) went with the id token as Bearer
        waitUntil { backend.findCustomer(1001).getAsJsonArray("devices").size() > 0 }
        // The backend recorded the bearer value of the registration call as session_key, which
        // must equal the id token.
        assertEquals(idToken, backend.findCustomer(1001).getAsJsonArray("devices")[0].asJsonObject.get("session_key").asString)
        // ConfigApp is shared state, so the domain is emptied again for the tests that follow.
        ConfigApp.AUTH0_DOMAIN = ""
    }
}
