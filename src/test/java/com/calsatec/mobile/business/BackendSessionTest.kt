/*
 * Runs the app's own request layer against the test backend and checks how a session key, set by a
 * sign-in or placed directly in CMUserUtils, steers later calls. Each test issues a call from a
 * real screen built by Robolectric and blocks with waitUntil until the callback has run. It then
 * inspects the shared user state in CMUserUtils, any dialog shown and the next activity the host
 * started. The last test also reads the backend's stored data to prove that a refused call changed
 * nothing.
 */
package com.calsatec.mobile.business

import android.content.Intent
import com.calsatec.mobile.pressDialogButton
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.ForgotPasswordActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.business.request.ChangePostboxNameRequest
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The replacement backend through the app's own BaseBusiness and business classes. */
@RunWith(RobolectricTestRunner::class)
class BackendSessionTest {
    /**
     * start() runs once per test, because JUnit builds a new instance of the class for each test
     * method.
     */
    private val backend = TestBackend.start()

    /** Any screen of the app hosts the calls (their dialogs and the screens they open). */
    private val host = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()

    /**
     * Turns the asynchronous account-registration check into a plain return value.
     */
    private fun accountStatus(): BaseResponse? {
        var answer: BaseResponse? = null
        // The separate flag, not the answer, ends the wait, so a null response still returns
        // instead of holding the test until waitUntil gives up.
        var done = false
        AuthenticateBusiness.callAPICheckAccountRegistration(host) { _, response -> answer = response; done = true }
        waitUntil { done }
        return answer
    }

    @Test
    fun aSignInOpensASessionForTheNextCalls() {
        // Stays null until the login callback runs, so the wait below ends on any outcome and the
        // assertion then tells success from failure.
        var signedIn: Boolean? = null
        AuthenticateBusiness.login(host, SignInRequest("anna@example.com", "Secret123!")) { ok, _ -> signedIn = ok }
        waitUntil { signedIn != null }
        assertEquals(true, signedIn)
        // This call carries only the session the sign-in stored, so seeing customer 1001 proves
        // the next call ran as the signed-in user.
        assertEquals(1001, (accountStatus()?.result as AccountStatus).customer_id)
        // The same status is also kept in the shared CMUserUtils state, not only handed to the
        // callback.
        assertEquals(1001, CMUserUtils.accountStatus?.customer_id)
    }

    @Test
    fun anUnknownSessionSignsOutAndOpensSignIn() {
        // A session key the backend does not know, set without signing in; the email is set too so
        // the test can see that it gets cleared.
        CMUserUtils.sessionKey = "expired-session"
        CMUserUtils.email = "anna@example.com"
        // The test expects code 9998 for this reply, together with both stored values cleared and
        // the expiry dialog shown.
        assertEquals(9998, accountStatus()?.code)
        assertNull(CMUserUtils.sessionKey)
        assertNull(CMUserUtils.email)
        assertEquals("Your session has expired. Please sign in again.", shownDialogMessage())
        // The sign-in screen is started only once the dialog's button is pressed, so the
        // started-activity queue is read after this step.
        pressDialogButton()
        val next: Intent = shadowOf(host).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component?.className)
        // The extra marks the sign-in as coming from a timeout; the screen built from this intent
        // is the one checked below.
        assertEquals(true, next.getBooleanExtra(SignInActivity.SESSION_TIMEOUT, false))
        // there Back does not lead back behind the sign-in
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, next).setup().get()
        @Suppress("DEPRECATION") signIn.onBackPressed()
        assertFalse(signIn.isFinishing)
    }

    @Test
    fun aCustomerWhoMustPrepayGetsThePrepaymentScreen() {
        // A seeded session of a second customer, whose calls the backend answers with the
        // prepayment requirement.
        CMUserUtils.sessionKey = "seed-session-ben"
        var answer: BaseResponse? = null
        // Goes through defaultExecute directly, with only postbox_id 13 set on the request, so
        // that no screen-specific handling is involved.
        BaseBusiness.defaultExecute(host, "api/delete_postbox", ChangePostboxNameRequest(postbox_id = 13)) { _, r -> answer = r }
        waitUntil { answer != null }
        // Code 1033 comes back to the callback, while the request layer itself starts
        // PrePaymentActivity from the host screen.
        assertEquals(1033, answer?.code)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(PrePaymentActivity::class.java.name, next.component?.className)
        @Suppress("DEPRECATION")
        val prePayment = next.getParcelableExtra<PrePayment>("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL")!!
        assertEquals(4, prePayment.trigger_type)
        assertEquals(20.0, prePayment.open_balance_due, 0.001)
        // Postbox 13 is still in the backend's list, so the refused delete removed nothing.
        assertNotNull(backend.list("postboxes").firstOrNull { it.asJsonObject.get("postbox_id").asInt == 13 })
    }
}
