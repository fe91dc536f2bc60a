/*
 * Checks the PayPal payment screen for deposits and open balances, replacing PayPal's
 * PaymentActivity with results the test hands back itself. open starts the screen for a payment
 * type and an amount and waits for its content. payPalCharge takes the intent the screen started
 * and reads the amount it asks PayPal to charge. approved builds the confirmation returned for an
 * approved payment. Payments land in the stub backend, and payPalPayments keeps only those whose
 * method is paypal; a cancelled reply records none, while an approved one is recorded as pending.
 */
package com.calsatec.mobile.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.paypal.android.sdk.payments.ProofOfPayment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.PaymentRoutes

@RunWith(RobolectricTestRunner::class)
class PayPalActivityTest {
    private val backend = TestBackend.start()

    /** The screen as [type] callers open it (2: PrePayment, 1: imprint / booking), once its content shows. */
    private fun open(customerId: Int, type: Int, amount: Double): PayPalActivity {
        // This must run before buildActivity so the screen loads as the chosen customer.
        signInAs(customerId)
        val intent = Intent(RuntimeEnvironment.getApplication(), PayPalActivity::class.java)
            .putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", type)
            .putExtra(PayPalActivity.EXTRA_PAYPAL_AMOUNT, amount)
        val screen = Robolectric.buildActivity(PayPalActivity::class.java, intent).setup().get()
        // The content layout stays hidden until the screen's data has loaded.
        waitUntil { screen.viewBinding.contentLayout.visibility == View.VISIBLE }
        return screen
    }

    /** PayPal's PaymentActivity as the app starts it, and the amount it is asked to take. */
    private fun payPalCharge(screen: PayPalActivity): Pair<Intent, String> {
        val started = nextStarted(screen)
        assertEquals(PaymentActivity::class.java.name, started.component?.className)
        // The !! fails the test when the started intent carries no PayPalPayment.
        val payment = started.getParcelableExtra<PayPalPayment>(PaymentActivity.EXTRA_PAYMENT)!!
        // The amount is read as a string from the payment's JSON form, so the checks below compare
        // it as text, for example "21.58".
        return started to payment.toJSONObject().getString("amount")
    }

    /** What PayPal's PaymentActivity hands back for an approved sale with this payment id. */
    private fun approved(id: String): Intent {
        // ProofOfPayment and PaymentConfirmation are built by reflection with setAccessible,
        // because their constructors are not public. The parameter types must match a declared
        // constructor, or getDeclaredConstructor throws NoSuchMethodException.
        val proof = ProofOfPayment::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance("approved", id, "2025-06-01T10:00:00Z", "sale", null)
        // The confirmation carries the no-network environment, no PayPalPayment and the proof
        // built above.
        val confirmation = PaymentConfirmation::class.java.getDeclaredConstructor(String::class.java, PayPalPayment::class.java, ProofOfPayment::class.java)
            .apply { isAccessible = true }.newInstance(com.paypal.android.sdk.payments.PayPalConfiguration.ENVIRONMENT_NO_NETWORK, null, proof)
        // This extra is where the screen's result handler is expected to look for the
        // confirmation.
        return Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation)
    }

    /**
     * Filters by method, so payments recorded through other routes of the same backend are left
     * out.
     */
    private fun payPalPayments() = PaymentRoutes.payments(backend).map { it.asJsonObject }.filter { it.get("method").asString == "paypal" }

    @Test
    fun aDepositNotPaidAtPayPalIsNotRecorded() {
        val screen = open(1001, type = 2, amount = 20.5)
        screen.viewBinding.buttonPayPalDeposit.performClick()
        val (started, charged) = payPalCharge(screen)
        // The amount sent to PayPal, 21.58, is more than the 20.5 deposit; the next test checks
        // that only 20.5 is recorded.
        assertEquals("21.58", charged)
        shadowOf(screen).receiveResult(started, Activity.RESULT_CANCELED, null)
        // A single pass of waitWithClock lets posted work run before the check that nothing was
        // recorded.
        waitWithClock { true }
        assertTrue(payPalPayments().isEmpty())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aPaidDepositIsRecordedWithoutTheFee() {
        val screen = open(1001, type = 2, amount = 20.5)
        screen.viewBinding.buttonPayPalDeposit.performClick()
        val (started, _) = payPalCharge(screen)
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, approved("PAYID-123"))
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_pay_paypal_success), shownDialogMessage())
        // single() fails when more or fewer than one PayPal payment was recorded.
        assertEquals("PAYID-123", payPalPayments().single().get("id").asString)
        assertEquals(20.5, payPalPayments().single().get("amount").asDouble, 0.001)
        // Confirming the success dialog is what finishes the screen with OK.
        confirmDialog()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)

        // PayPal's no-network mode answers each payment with the same id: the next one is recorded too
        val next = open(1001, type = 2, amount = 10.0)
        next.viewBinding.buttonPayPalDeposit.performClick()
        shadowOf(next).receiveResult(payPalCharge(next).first, Activity.RESULT_OK, approved("PAYID-123"))
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_pay_paypal_success), shownDialogMessage())
        // Both payments, approved with the same id, are recorded and stay pending.
        assertEquals(listOf("pending", "pending"), payPalPayments().map { it.get("status").asString })
    }

    @Test
    fun theOpenBalanceIsPaidAndAnEmptyDepositIsRefused() {
        // Customer 1002 opened with type 1 and a zero amount shows the balance section, which is
        // paid through its own button.
        val screen = open(1002, type = 1, amount = 0.0)
        assertEquals(View.VISIBLE, screen.viewBinding.balanceLayout.visibility)
        screen.viewBinding.buttonPayPalBalance.performClick()
        val (_, charged) = payPalCharge(screen)
        // 57.19 is the open balance the screen asks PayPal to take for this customer.
        assertEquals("57.19", charged)

        // An empty deposit field is refused with a prompt, and no PayPal activity is started.
        screen.viewBinding.textInputDeposit.setText("")
        screen.viewBinding.buttonPayPalDeposit.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_enter_deposit_payment), shownDialogMessage())
        // peekNextStartedActivity leaves the queue unchanged; null means nothing was started after
        // the balance charge was taken.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
    }
}
