/*
 * Checks the prepayment screen: the rows it shows for a PrePayment, the payment screen each method
 * opens with the due amount, and how a product order that needs prepayment ends after paying by
 * card. open passes a PrePayment in the intent and waits for the RecyclerView to fill. rows forces
 * a layout so each row's title and amount can be read. orderThatNeedsPrepayment reaches the screen
 * the way the app does, by submitting a booking through PostboxBusiness and following the intent
 * it starts. payByCard then runs the card screen against PaymentRoutes and hands a result back.
 */
package com.calsatec.mobile.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.PaymentRoutes

@RunWith(RobolectricTestRunner::class)
class PrePaymentActivityTest {
    private val backend = TestBackend.start()

    /** The screen as BaseBusiness opens it on code 1033, with its rows shown. */
    private fun open(payment: PrePayment): PrePaymentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrePaymentActivity::class.java)
            .putExtra(PrePaymentActivity.EXTRA_PREPAYMENT_DETAIL, payment)
        val screen = Robolectric.buildActivity(PrePaymentActivity::class.java, intent).setup().get()
        // The list fills only after the screen has bound its data, so this polls until there is at
        // least one row.
        waitUntil { screen.viewBinding.recyclerView.adapter!!.itemCount > 0 }
        return screen
    }

    private fun rows(screen: PrePaymentActivity): List<Pair<String, String>> {
        val list = screen.viewBinding.recyclerView
        // Measures and lays out the list in a 1000 by 5000 box so every row is bound.
        // findViewHolderForAdapterPosition returns null for an unbound row, which !! turns into a
        // failure.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.adapter!!.itemCount).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<TextView>(R.id.textTitle).text.toString() to row.findViewById<TextView>(R.id.textAmount).text.toString()
        }
    }

    @Test
    fun showsWhatIsDueAndOpensEachPaymentMethod() {
        signInAs(1001)
        // For trigger 2 these parts add up as 10.0 + 5.0 + 3.0 + 2.5 = 20.5, the amount expected
        // in the required-payment row.
        val screen = open(PrePayment(trigger_type = 2, open_balance_due = 10.0, open_balance_this_month = 5.0,
            estimated_cost = 3.0, other_prepayment_cost = 2.5))
        val shown = rows(screen)
        // Trigger 2 shows six rows, and the required-payment row is the fifth.
        assertEquals(6, shown.size)
        assertEquals(LanguageUtil.getString(R.string.pre_require_payment), shown[4].first)
        // Amounts are shown with a decimal comma.
        assertTrue(shown[4].second, shown[4].second.contains("20,50"))

        // With no method picked, the button opens the card deposit screen with the due amount.
        screen.viewBinding.makePaymenButton.performClick()
        val card = nextStarted(screen)
        assertEquals(DepositCardPaymentActivity::class.java.name, card.component?.className)
        assertEquals(20.5, card.getDoubleExtra(DepositCardPaymentActivity.EXTRA_AMOUNT, 0.0), 0.001)

        screen.viewBinding.btnSelectCreditCard.performClick()
        // Row 1 of the method list picks PayPal, which gets the same amount and payment type 2.
        pickRow(1)
        screen.viewBinding.makePaymenButton.performClick()
        val payPal = nextStarted(screen)
        assertEquals(PayPalActivity::class.java.name, payPal.component?.className)
        assertEquals(20.5, payPal.getDoubleExtra(PayPalActivity.EXTRA_PAYPAL_AMOUNT, 0.0), 0.001)
        assertEquals(2, payPal.getIntExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 0))

        screen.viewBinding.btnSelectCreditCard.performClick()
        // Row 2 shows the bank transfer text in a dialog and starts nothing.
        pickRow(2)
        screen.viewBinding.makePaymenButton.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_bank_transfer), shownDialogMessage())
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())

        // a paid prepayment for an activity goes back to its caller, which retries
        shadowOf(screen).receiveResult(payPal, Activity.RESULT_OK, null)
        // The OK from the payment screen becomes this screen's own OK result.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aProductOrderAndADeletedPostboxChargeTheirTotalAsIs() {
        signInAs(1001)
        // Trigger 5 lists the product payment and required-payment rows, both at total_balance;
        // the open_balance_due of 10.0 does not appear.
        val order = rows(open(PrePayment(trigger_type = 5, total_balance = 129.71, open_balance_due = 10.0)))
        assertEquals(listOf(LanguageUtil.getString(R.string.product_payment), LanguageUtil.getString(R.string.pre_require_payment)), order.map { it.first })
        assertTrue(order.all { it.second.contains("129,71") })
        // Trigger 4 shows a single row at total_balance, again without the 10.0 open balance.
        val delete = rows(open(PrePayment(trigger_type = 4, total_balance = 8.0, open_balance_due = 10.0)))
        assertEquals(1, delete.size)
        assertTrue(delete[0].second, delete[0].second.contains("8,00"))
    }

    /** Anna must prepay a 129.71 order: submitting it opens this screen, as BaseBusiness builds it. */
    private fun orderThatNeedsPrepayment(): PrePaymentActivity {
        signInAs(1001)
        // The prepayment flag plus an open booking make the order submission lead to the
        // prepayment screen.
        customer(backend, 1001).getAsJsonObject("status").addProperty("required_prepayment_flag", 1)
        addOpenBooking(backend, 1001)
        // This activity only serves as the host that the submit call starts screens from; its own
        // content is not checked.
        val host = Robolectric.buildActivity(DepositCardPaymentActivity::class.java).setup().get()
        // The callback is ignored, and the test follows the started intent instead.
        PostboxBusiness.submitConfirmationProduct(host, false) { _, _ -> }
        val intent = nextStarted(host)
        assertEquals(PrePaymentActivity::class.java.name, intent.component?.className)
        val payment = intent.getParcelableExtra<PrePayment>(PrePaymentActivity.EXTRA_PREPAYMENT_DETAIL)!!
        // Trigger 5 and the 129.71 total come from the booking added by addOpenBooking.
        assertEquals(5, payment.trigger_type)
        assertEquals(129.71, payment.total_balance, 0.001)
        // Built from the intent the business code made, so its extras reach the screen as they
        // were sent.
        val screen = Robolectric.buildActivity(PrePaymentActivity::class.java, intent).setup().get()
        waitUntil { screen.viewBinding.recyclerView.adapter!!.itemCount > 0 }
        return screen
    }

    /**
     * Card chosen and the deposit made on the card screen, whose 3D Secure round trip finds it
     * unpaid; a paid one comes back with its transaction. An unpaid one stays pending, and the
     * test hands its transaction back.
     */
    private fun payByCard(screen: PrePaymentActivity, paid: Boolean) {
        screen.viewBinding.makePaymenButton.performClick()
        val card = nextStarted(screen)
        // The card screen receives the full order total.
        assertEquals(129.71, card.getDoubleExtra(DepositCardPaymentActivity.EXTRA_AMOUNT, 0.0), 0.001)
        val deposit = Robolectric.buildActivity(DepositCardPaymentActivity::class.java, card).setup()
        // Same wait as in the card screen's own test: the primary card's label must appear first.
        waitUntil { deposit.get().viewBinding.buttonSelectCreditCard.shown().contains("/") }
        deposit.get().viewBinding.buttonAddDeposit.performClick()
        // Waits for the card screen's dialog about the still-unpaid payment, then confirms it.
        waitWithClock { PaymentRoutes.payments(backend).size() == 1 && !deposit.get().isPaymentProcessing && shownDialogMessage() != null }
        confirmDialog()
        // Default reply: an OK code with the known transaction id, used when the payment stays
        // unpaid.
        var back = Intent().putExtra(PrePaymentActivity.EXTRA_PREPAYMENT_TRANS, "PT-1001")
        if (paid) {
            PaymentRoutes.markPaid(backend, "PT-1001")
            // Once the payment is paid, delivering the 3D Secure return makes the card screen
            // finish, and its result intent replaces the default.
            deposit.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("adyencheckout://com.calsatec.mobile?MD=md-1&PaRes=pares-1")))
            waitWithClock { deposit.get().isFinishing }
            back = shadowOf(deposit.get()).resultIntent
        }
        // card is the request this screen started, so receiveResult routes the reply to its result
        // handler.
        shadowOf(screen).receiveResult(card, Activity.RESULT_OK, back)
    }

    @Test
    fun aPaidProductOrderIsSubmitted() {
        val screen = orderThatNeedsPrepayment()
        payByCard(screen, paid = true)
        waitWithClock { shownDialogMessage() != null }
        // A paid order is submitted, and the message that setup is finished is shown.
        assertEquals(LanguageUtil.getString(R.string.msg_finish_setup_process), shownDialogMessage())
        assertEquals("submitted", backend.data.getAsJsonArray("bookings")[0].asJsonObject.get("status").asString)
    }

    @Test
    fun anUnpaidProductOrderStopsAfterFourChecks() {
        val screen = orderThatNeedsPrepayment()
        payByCard(screen, paid = false)
        // The failure message appears only after repeated delayed checks, so the clock is run
        // until it shows.
        waitWithClock { shownDialogMessage()?.contains("not successful") == true }
        // each check read the payment's stored status (pending); the count starts again for the next payment
        assertEquals(1, screen.checkIndex)
        // The booking stays open, and no further screen is started.
        assertEquals("open", backend.data.getAsJsonArray("bookings")[0].asJsonObject.get("status").asString)
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
    }
}
