/*
 * Checks the product chooser, which pages between a postbox and a legal address offer and starts
 * the matching setup form. Each test edits the seeded customer's JSON in the backend, launches the
 * screen and waits until every request is answered. It then clicks the page buttons and the start
 * button. Choosing stores the picked product type back in the backend. A separate test checks that
 * the email confirmation dialog keeps coming back until the backend flag is set.
 */
package com.calsatec.mobile.onboarding

import android.content.Intent
import android.widget.TextView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.requestsAnswered
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectProductActivityTest {
    private val backend = TestBackend.start()
    /**
     * The live customer JSON; editing it changes what the backend answers from then on.
     */
    private val anna = backend.findCustomerByEmail("anna@example.com")

    init {
        CMUserUtils.sessionKey = "seed-session-anna"
        // Cleared so the email test can wait for the status to be fetched again.
        CMUserUtils.accountStatus = null
    }

    // Waits for the first load, which turns the pager to the customer's chosen product.
    private fun launch(intent: Intent = Intent()): SelectProductActivity =
        Robolectric.buildActivity(SelectProductActivity::class.java, intent).setup().get().also { waitUntil { requestsAnswered() } }

    /**
     * Consumes the started intent, so it can be checked once.
     */
    private fun choose(activity: SelectProductActivity): Intent {
        activity.findViewById<TextView>(R.id.startButton).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theFirstPageBooksAPostbox() {
        // Stored as 13 beforehand, but starting from the first page books a postbox and writes
        // type 1 back.
        anna.addProperty("selected_product_type", 13)
        val activity = launch()
        val next = choose(activity)
        assertEquals(SavePostBoxLocationActivity::class.java.name, next.component?.className)
        assertEquals(SetupProcessType.Registration, next.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))
        assertEquals(1, anna.get("selected_product_type").asInt)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun nextAndPreviousMoveBetweenTheProducts() {
        anna.addProperty("selected_product_type", 1)
        val activity = launch()
        // Next, previous, next ends one page on from the first, on the legal address.
        activity.findViewById<TextView>(R.id.buttonNext).performClick()
        activity.findViewById<TextView>(R.id.buttonPrevious).performClick()
        activity.findViewById<TextView>(R.id.buttonNext).performClick()
        waitUntil { true }
        val next = choose(activity)
        assertEquals(SaveLegalAddressActivity::class.java.name, next.component?.className)
        assertEquals(SetupProcessType.Registration, next.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))
        // The choice is saved in the backend as product type 13.
        assertEquals(13, anna.get("selected_product_type").asInt)
    }

    @Test
    fun theEmailDialogReturnsUntilTheAddressIsConfirmed() {
        val status = anna.getAsJsonObject("status")
        status.addProperty("email_confirm_flag", 0)
        // With the email unconfirmed, the dialog shows as soon as the screen loads.
        launch(Intent().putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", true))
        assertEquals(LanguageUtil.getString(R.string.msg_ask_confirm_email), appDialogText())

        // Confirming fetches the status again; it is still 0, so the dialog comes back.
        tapDialog()
        waitUntil { CMUserUtils.accountStatus != null }
        assertEquals(0, CMUserUtils.accountStatus!!.email_confirm_flag)
        assertEquals(LanguageUtil.getString(R.string.msg_ask_confirm_email), appDialogText())

        // The flag is set before the tap, so the next fetch reads 1 and no dialog shows.
        status.addProperty("email_confirm_flag", 1)
        tapDialog()
        waitUntil { CMUserUtils.accountStatus!!.email_confirm_flag == 1 }
        assertNull(appDialogText())
    }
}
