/*
 * Covers the registration form opened from sign-in's create button. A new address with a valid
 * password must create a customer, store a session key mapped to that customer, and start
 * SelectProductActivity with the process-type flag set. An address already on file is refused by
 * the server, and malformed input is refused locally. In both cases nothing is started and no
 * session is set. The form's terms and privacy buttons each open TermAndConditionActivity in a
 * different mode, and its sign-in button closes the form.
 */
package com.calsatec.mobile.authentication

import com.calsatec.mobile.R
import com.calsatec.mobile.pressDialogButton
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.authentication.CreateAccountActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateAccountActivityTest {
    private val backend = TestBackend.start()

    /** Sign-in's create button opens the form. */
    private fun openCreateAccount(): CreateAccountActivity {
        // Uses sign-in's real button and passes the intent it started into the new activity, so
        // the form receives exactly what sign-in built.
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.click(R.id.createButton)
        return Robolectric.buildActivity(CreateAccountActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
    }

    private fun CreateAccountActivity.submit(email: String, password: String) {
        type(R.id.textInputNewEmail, email)
        type(R.id.textInputPassword, password)
        click(R.id.buttonSubmit)
    }

    @Test
    fun registeringOpensProductSelection() {
        val form = openCreateAccount()
        form.submit("carla@example.com", "Welcome1")
        // startedName only peeks, so nextStartedActivity on the next line still finds the same
        // intent.
        waitUntil { form.startedName() != null }
        val next = shadowOf(form).nextStartedActivity
        assertEquals(SelectProductActivity::class.java.name, next.component?.className)
        // The process-type extra is read with a false default, so only an explicit true from the
        // form passes.
        assertEquals(true, next.getBooleanExtra(BaseActivity.EXTRA_PROCESS_TYPE, false))
        val customer = backend.findCustomerByEmail("carla@example.com")
        // The sessions object in the backend data maps each session key to a customer id. The key
        // the app kept must resolve to the customer just created.
        assertEquals(customer.get("customer_id").asInt, backend.data.getAsJsonObject("sessions").get(CMUserUtils.sessionKey).asInt)
        assertEquals("carla@example.com", CMUserUtils.email)
    }

    @Test
    fun aKnownAddressOrABadFormIsRefused() {
        val form = openCreateAccount()
        // The server refuses this address after a round trip, hence the wait. The two later cases
        // are refused before any call and are read at once.
        form.submit("anna@example.com", "Secret123!")
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_email_existed), shownDialogMessage())
        pressDialogButton()
        form.submit("carla@", "Welcome1")
        assertEquals(LanguageUtil.getString(R.string.email_invalid), shownDialogMessage())
        pressDialogButton()
        form.submit("carla@example.com", "short")
        assertEquals(LanguageUtil.getString(R.string.password_length_require), shownDialogMessage())
        // After all three refusals the form has started nothing and holds no session.
        assertNull(form.startedName())
        assertNull(CMUserUtils.sessionKey)
    }

    @Test
    fun termsPrivacyAndBackToSignIn() {
        val form = openCreateAccount()
        form.click(R.id.buttonTerm)
        val terms = shadowOf(form).nextStartedActivity
        assertEquals(TermAndConditionActivity::class.java.name, terms.component?.className)
        // The terms button sends no ACCEPT_TERM extra at all, while the privacy button below sends
        // ViewPrivacy.
        assertNull(terms.extras?.get(TermAndConditionActivity.ACCEPT_TERM))
        form.click(R.id.buttonPrivacy)
        val privacy = shadowOf(form).nextStartedActivity
        assertEquals(TermAndConditionActivity::class.java.name, privacy.component?.className)
        assertEquals(AcceptTermType.ViewPrivacy, privacy.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))
        // The sign-in button only finishes the form, leaving the sign-in screen that opened it.
        form.click(R.id.buttonLogin)
        assertTrue(form.isFinishing)
    }
}
