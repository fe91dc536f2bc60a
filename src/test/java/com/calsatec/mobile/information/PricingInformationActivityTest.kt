/*
 * Checks the postbox pricing screen against the fake backend. After sign-in it opens the activity,
 * waits for the pricing adapter to get data, and reads the visible texts of the rows through
 * shownTexts. The location shown first comes from the customer's main postbox. Choosing another
 * location from the list dialog replaces the prices on screen.
 */
package com.calsatec.mobile.information

import com.calsatec.mobile.R
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.information.PricingInformationActivity
import com.calsatec.mobile.adapters.PostboxPricingAdapter
import com.calsatec.mobile.postbox.rowViews
import com.calsatec.mobile.postbox.signInAnna
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PricingInformationActivityTest {
    private val backend = TestBackend.start()

    /**
     * Flattens the texts of every visible TextView across all row views, so a check can look for a
     * price without knowing which row holds it.
     */
    private fun PricingInformationActivity.shown(): List<String> =
        viewBinding.recyclerView.rowViews().flatMap { it.shownTexts() }

    /**
     * Reads the text of the location selector's content view, which names the location whose
     * prices are listed.
     */
    private fun PricingInformationActivity.location(): String =
        viewBinding.selectLocationView.findViewById<android.widget.TextView>(R.id.textContent).text.toString()

    @Test
    fun showsThePricesOfThePrimaryPostboxLocationAndOfAnotherChosenOne() {
        signInAnna()
        val screen = Robolectric.buildActivity(PricingInformationActivity::class.java).setup().get()
        val adapter = screen.viewBinding.recyclerView.adapter as PostboxPricingAdapter
        waitUntil { adapter.data != null }
        // Anna's main postbox is at Berlin Mitte: its private and business monthly fees show.
        assertEquals("Berlin Mitte", screen.location())
        assertTrue(screen.shown().containsAll(listOf("Postbox", "9.90", "24.90")))
        // each row is labelled
        assertTrue(screen.shown().contains("Postbox fee (monthly contract)"))

        // The edit button opens the location list, and index 1 picks the second location. Its fees
        // of 12.90 and 29.90 must then replace the first location's fees.
        screen.viewBinding.selectLocationView.findViewById<android.view.View>(R.id.buttonEdit).performClick()
        pickFromListDialog(1)
        waitUntil { screen.shown().contains("12.90") }
        assertEquals("London City", screen.location())
        assertTrue(screen.shown().contains("29.90"))
        // 9.90 must be gone, which shows that the rows were replaced and not appended.
        assertFalse(screen.shown().contains("9.90"))
    }

    @Test
    fun theMainPostboxDecidesTheLocationShownFirst() {
        signInAnna()
        // Rewrites the seeded postboxes before the screen starts, so only postbox 12 is marked
        // main and no postbox has the first-location flag. The screen must then choose its
        // location from the main flag alone.
        backend.data.getAsJsonArray("postboxes").map { it.asJsonObject }.forEach {
            val london = it["postbox_id"].asInt == 12
            it.addProperty("is_main_postbox", if (london) 1 else 0)
            it.addProperty("first_location_flag", 0)
        }
        val screen = Robolectric.buildActivity(PricingInformationActivity::class.java).setup().get()
        waitUntil { (screen.viewBinding.recyclerView.adapter as PostboxPricingAdapter).data != null }
        assertEquals("London City", screen.location())
        assertTrue(screen.shown().contains("12.90"))
    }
}
