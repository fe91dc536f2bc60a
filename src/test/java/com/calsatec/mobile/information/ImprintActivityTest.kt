/*
 * Runs the imprint screen under Robolectric and checks its message and title against the localized
 * strings. It then taps each payment button and reads the next started intent to see which screen
 * that button opens.
 */
package com.calsatec.mobile.information

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.utils.LanguageUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImprintActivityTest {

    @Test
    fun showsTheImprintAndOpensPayPalOrCardPayment() {
        val screen = Robolectric.buildActivity(ImprintActivity::class.java).setup().get()
        assertEquals(LanguageUtil.getString(R.string.msg_imprint), screen.viewBinding.textMessage.text.toString())
        assertEquals(LanguageUtil.getString(R.string.imprint), screen.tvTitle!!.text.toString())

        screen.viewBinding.paypalButton.performClick()
        val payPal = shadowOf(screen).nextStartedActivity
        assertEquals(PayPalActivity::class.java.name, payPal.component!!.className)
        // The PayPal screen must receive an int payment type of 1; the default of 0 passed to
        // getIntExtra makes a missing extra fail the check.
        assertEquals(1, payPal.getIntExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 0))

        // nextStartedActivity hands out started intents one at a time, so each click is checked
        // right after it and before the next click starts another.
        screen.viewBinding.masterCardButton.performClick()
        assertEquals(DepositCardPaymentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.viewBinding.visaButton.performClick()
        assertEquals(DepositCardPaymentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
