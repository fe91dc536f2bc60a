/*
 * Exercises the card deposit screen against the test backend's payment routes, from choosing a
 * card through the 3D Secure return to the result handed back to the caller. open signs in one of
 * the two seeded customers through signInAs and starts the screen with an amount extra. For
 * customer 1001 it also waits until a card label containing "/" appears. The deposit button posts
 * a payment that PaymentRoutes records as pending; markPaid changes it, and returnFromIssuer then
 * delivers the return URL through newIntent. waitWithClock is used wherever the screen's work is
 * posted with a delay on the main looper.
 */
package com.calsatec.mobile.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.PaymentRoutes

@RunWith(RobolectricTestRunner::class)
class DepositCardPaymentActivityTest {
    private val backend = TestBackend.start()

    /** The screen as PrePaymentActivity opens it for [amount], once the cards have loaded. */
    private fun open(customerId: Int = 1001, amount: Double = 20.5): ActivityController<DepositCardPaymentActivity> {
        // This must run before buildActivity so the screen starts as the chosen customer.
        signInAs(customerId)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), DepositCardPaymentActivity::class.java)
            .putExtra(DepositCardPaymentActivity.EXTRA_AMOUNT, amount)
        val controller = Robolectric.buildActivity(DepositCardPaymentActivity::class.java, intent).setup()
        // anna's primary card is chosen once the cards are in; ben has none
        if (customerId == 1001) waitUntil { controller.get().viewBinding.buttonSelectCreditCard.shown().contains("/") }
        return controller
    }

    /** The shopper comes back from 3D Secure to the return URL the app gave, once more. */
    private fun returnFromIssuer(controller: ActivityController<DepositCardPaymentActivity>) {
        // newIntent hands the VIEW intent to the running activity, the way the return URL reaches
        // it after 3D Secure.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("adyencheckout://com.calsatec.mobile?MD=md-1&PaRes=pares-1")))
    }

    @Test
    fun anUnpaidCardDepositEndsInTheFailureDialog() {
        val controller = open()
        val screen = controller.get()
        // The label joins the card name and the masked number with "/", which is what open waits
        // for.
        assertEquals("Anna Schmidt/**** **** **** 1111", screen.viewBinding.buttonSelectCreditCard.shown())
        // the shopper goes through 3D Secure and comes back on their own
        screen.viewBinding.buttonAddDeposit.performClick()
        // Waits until the single payment is recorded and the processing flag has cleared, letting
        // delayed work run in the meantime.
        waitWithClock { PaymentRoutes.payments(backend).size() == 1 && !screen.isPaymentProcessing }
        waitWithClock { shownDialogMessage() != null }
        // The dialog text is also passed as the assertion message, so an unexpected dialog shows
        // in the failure.
        assertTrue(shownDialogMessage(), shownDialogMessage()!!.contains("was not confirmed"))
        val payment = PaymentRoutes.payments(backend)[0].asJsonObject
        assertEquals(20.5, payment.get("amount").asDouble, 0.001)
        // Nothing marked the payment paid, so it stays pending and the screen stays open.
        assertEquals("pending", payment.get("status").asString)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aPaidCardDepositReturnsItsTransaction() {
        val controller = open()
        controller.get().viewBinding.buttonAddDeposit.performClick()
        // Waits for the same dialog as in the unpaid case; only after that is the payment marked
        // paid and the return delivered.
        waitWithClock { PaymentRoutes.payments(backend).size() == 1 && !controller.get().isPaymentProcessing && shownDialogMessage() != null }
        // Marks paid the transaction id this test expects for the first payment, which the result
        // extra must then carry.
        PaymentRoutes.markPaid(backend, "PT-1001")
        returnFromIssuer(controller)
        waitWithClock { controller.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        assertEquals("PT-1001", shadowOf(controller.get()).resultIntent.getStringExtra(PrePaymentActivity.EXTRA_PREPAYMENT_TRANS))
        // After the 20.5 payment, the stored deposit balance is expected to be 70.5.
        assertEquals(70.5, customer(backend, 1001).getAsJsonObject("balance").get("deposit").asDouble, 0.001)
    }

    @Test
    fun depositNeedsACardAndAnAmount() {
        // Tapping deposit with no card chosen shows a prompt and posts nothing.
        val withoutCard = open(customerId = 1002).get()
        withoutCard.viewBinding.buttonAddDeposit.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_select_card_field), shownDialogMessage())
        // With no card on file, the select button asks for a card instead of listing any.
        withoutCard.viewBinding.buttonSelectCreditCard.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_card_payment_require), shownDialogMessage())

        // An amount of 0.0 is refused before any request, so the payment count stays at 0 across
        // both screens.
        val withoutAmount = open(amount = 0.0).get()
        withoutAmount.viewBinding.buttonAddDeposit.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_enter_amount), shownDialogMessage())
        assertEquals(0, PaymentRoutes.payments(backend).size())
    }

    @Test
    fun anAddedCardIsOfferedAfterReturning() {
        val screen = open().get()
        // Adding a card starts the save-payment screen; the test itself adds the card to the
        // backend and then replies OK.
        screen.viewBinding.buttonAddCreditCard.performClick()
        val started = nextStarted(screen)
        assertEquals(SavePaymentMethodActivity::class.java.name, started.component?.className)
        // The second card is not primary, so the primary card stays selected until row 1 is
        // picked.
        customer(backend, 1001).getAsJsonObject("payment").getAsJsonArray("cards").add(com.google.gson.JsonParser.parseString(
            """{"payment_id":"72","card_name":"Anna Business","card_number":"**** **** **** 4444","provider":"ADYEN","primary_card":0}"""))
        // The OK result is expected to make the screen reload its cards, but not at a fixed
        // moment, hence the loop below.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null)
        // Each round opens the card list and dismisses it unless it holds both cards, so the
        // dialog left on top is the full list.
        waitUntil {
            screen.viewBinding.buttonSelectCreditCard.performClick()
            val list = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            (list.findViewById<android.widget.ListView>(R.id.listView).adapter.count == 2).also { if (!it) list.dismiss() }
        }
        // Row 1 is the added card, the second in the list.
        pickRow(1)
        assertEquals("Anna Business/**** **** **** 4444", screen.viewBinding.buttonSelectCreditCard.shown())
    }

    @Test
    fun aPaymentServiceThatDoesNotAnswerShowsTheUnknownError() {
        val screen = open().get()
        // Points the app's base URL away from the stub backend after the cards have loaded, so
        // only the payment request fails.
        com.calsatec.mobile.ConfigApp.BASE_URL = "https://localhost:9/"
        screen.viewBinding.buttonAddDeposit.performClick()
        waitWithClock { !screen.isPaymentProcessing }
        assertEquals(LanguageUtil.getString(R.string.unknown_error_msg), shownDialogMessage())
        // The failed request leaves the screen open on the generic error.
        assertFalse(screen.isFinishing)
    }
}
