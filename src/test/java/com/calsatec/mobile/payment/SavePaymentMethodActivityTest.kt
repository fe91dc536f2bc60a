/*
 * Drives the payment-method screen under Robolectric and checks what the in-process test backend
 * stores afterwards. Each test calls open(), which calls signInAs(1001), builds the activity
 * through setup() and returns only once CMUserUtils.idTokenPayment is set, so no click happens
 * before the payment token exists. The test then fills the card form or picks a method and clicks
 * Continue. It reads the outcome from the activity's result code, the dialog shown, and customer
 * 1001's stored payment data.
 */
package com.calsatec.mobile.payment

import android.app.Activity
import android.widget.EditText
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavePaymentMethodActivityTest {
    /**
     * JUnit creates a new test-class instance for each test method, so start() runs once per test,
     * and each test asserts against the data of its own backend.
     */
    private val backend = TestBackend.start()

    /** The screen as the deposit screen opens it, once the payment token is in. */
    private fun open(): SavePaymentMethodActivity {
        signInAs(1001)
        val screen = Robolectric.buildActivity(SavePaymentMethodActivity::class.java).setup().get()
        waitUntil { CMUserUtils.idTokenPayment != null }
        return screen
    }

    /**
     * Reads the stored cards again on every call, so it shows writes made after a click. The
     * seeded customer holds one card, as the count of 1 in anIncompleteCardIsNotSent shows.
     */
    private fun cards() = customer(backend, 1001).getAsJsonObject("payment").getAsJsonArray("cards")

    /** Types into the card form's fields: number, expiry, security code, holder. */
    private fun typeCard(screen: SavePaymentMethodActivity, vararg values: String) {
        // Fields are matched to values by child position: index 0 gets the number, 1 the expiry, 2
        // the code and 3 the holder. A child that is not an EditText makes the cast throw.
        values.forEachIndexed { i, v -> (screen.viewBinding.cardView.getChildAt(i) as EditText).setText(v) }
    }

    @Test
    fun aCompleteCardIsAdded() {
        val screen = open()
        typeCard(screen, "5555 5555 5555 4444", "12/39", "737", "Anna Schmidt")
        screen.viewBinding.buttonContinue.performClick()
        // Waits for either outcome, so a failure dialog ends the wait and the next assertion
        // reports it instead of the wait running on.
        waitWithClock { screen.isFinishing || shownDialogMessage() != null }
        assertEquals(null, shownDialogMessage())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The new card is appended after the seeded one at index 1, and the backend keeps only its
        // last four digits visible.
        assertEquals(2, cards().size())
        assertEquals("**** **** **** 4444", cards()[1].asJsonObject.get("card_number").asString)
    }

    @Test
    fun anIncompleteCardIsNotSent() {
        val screen = open()
        // The security code is left empty here.
        typeCard(screen, "5555 5555 5555 4444", "12/39", "", "Anna Schmidt")
        screen.viewBinding.buttonContinue.performClick()
        assertEquals(LanguageUtil.getString(R.string.require_all_fields), shownDialogMessage())
        // Every field is filled this time, but a number ending in 4445 still gets the same
        // message. So the screen's check covers more than empty fields.
        typeCard(screen, "5555 5555 5555 4445", "12/39", "737", "Anna Schmidt")
        screen.viewBinding.buttonContinue.performClick()
        assertEquals(LanguageUtil.getString(R.string.require_all_fields), shownDialogMessage())
        assertFalse(screen.isFinishing)
        // The card count stays at the seeded 1, so neither attempt reached the backend.
        assertEquals(1, cards().size())
    }

    @Test
    fun theInvoiceMethodIsSaved() {
        val screen = open()
        screen.viewBinding.buttonPaymentMethod.performClick()
        // Picks row index 1 in the list opened by the payment-method button. The test expects
        // invoice_method 1 to be stored.
        pickRow(1)
        screen.viewBinding.buttonContinue.performClick()
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(1, customer(backend, 1001).getAsJsonObject("payment").get("invoice_method").asInt)
    }

    @Test
    fun theBookingIsPaidByPayPalOrByTransfer() {
        // The open booking is added before open(), so it already exists when the screen loads its
        // data.
        addOpenBooking(backend, 1001)
        val screen = open()
        screen.viewBinding.buttonPayPal.performClick()
        val payPal = nextStarted(screen)
        assertEquals(PayPalActivity::class.java.name, payPal.component?.className)
        assertEquals(1, payPal.getIntExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 0))
        // The 0.001 delta absorbs rounding in the double comparison.
        assertEquals(129.71, payPal.getDoubleExtra(PayPalActivity.EXTRA_PAYPAL_AMOUNT, 0.0), 0.001)
        // Bank transfer starts no screen and shows a message dialog instead.
        screen.viewBinding.buttonBankTransfer.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_bank_transfer), shownDialogMessage())
    }
}
