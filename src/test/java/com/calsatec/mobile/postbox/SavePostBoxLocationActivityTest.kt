/*
 * Drives SavePostBoxLocationActivity under Robolectric against TestBackend. Each test fills the
 * form, presses continue, and checks either the dialog text that comes back or the screen started
 * next together with the product saved into customer 1001's open booking. Every test calls
 * signInAnna first and opens the activity with an intent built the way its calling screen builds
 * it. Each test then waits for a sign that the asynchronous load has finished before it touches
 * the form. continueWith is the step all three tests share, and its dialog handling keeps
 * consecutive calls apart.
 */
package com.calsatec.mobile.postbox

import android.content.Intent
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.pressDialogButton
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.ItemRegisterPostboxView
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavePostBoxLocationActivityTest {
    /**
     * JUnit 4 builds a new instance for each test method, so this start call runs once per test,
     * and edits to backend.data stay within that test.
     */
    private val backend = TestBackend.start()

    /**
     * Returns the first booking whose customer_id is 1001 and whose status is "open". If no
     * booking matches, first throws NoSuchElementException, so the test fails at once instead of
     * reading a null.
     */
    private fun openBooking(): JsonObject = backend.data.getAsJsonArray("bookings").map { it.asJsonObject }
        .first { it["customer_id"].asInt == 1001 && it["status"].asString == "open" }

    /**
     * A null postboxName leaves the name field as the screen filled it, for example LON02 after
     * choosing a location. The other two fields are always overwritten.
     */
    private fun SavePostBoxLocationActivity.continueWith(postboxName: String?, name: String, company: String): String? {
        if (postboxName != null) findViewById<CMEditText>(R.id.textInputPostboxName).setText(postboxName)
        findViewById<CMEditText>(R.id.textInputName).setText(name)
        findViewById<CMEditText>(R.id.textInputCompanyName).setText(company)
        findViewById<View>(R.id.buttonContinue).performClick()
        val message = shownDialogMessage()
        // pressDialogButton runs only when a dialog text was read, so a successful continue
        // returns null without pressing anything.
        if (message != null) pressDialogButton()
        return message
    }

    /**
     * Expected texts come from LanguageUtil, so the assertions follow the loaded language strings
     * rather than literals.
     */
    private fun msg(id: Int) = LanguageUtil.getString(id)

    /** PostboxSettingsActivity's "add As-you-go postbox" intent. */
    private val addAsYouGo = Intent().putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE", 1)
        .putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)

    @Test
    fun withoutLocationsNoPostboxCanBeAdded() {
        signInAnna()
        // The locations list is removed before the activity is built. The load then shows a
        // dialog, which is dismissed, and continuing still asks the user to select a location.
        backend.data.remove("locations")
        val form = Robolectric.buildActivity(SavePostBoxLocationActivity::class.java, addAsYouGo).setup().get()
        // The dialog comes from the asynchronous load, so the test polls for it instead of reading
        // it right after setup.
        waitUntil { shownDialogMessage() != null }
        pressDialogButton()
        assertEquals(msg(R.string.msg_select_location_postbox), form.continueWith("X", "Anna", ""))
    }

    @Test
    fun theFormChecksRunInOrder() {
        signInAnna()
        val form = Robolectric.buildActivity(SavePostBoxLocationActivity::class.java, addAsYouGo).setup().get()
        // The prefilled name BER02 shows that loading has finished.
        waitUntil { form.findViewById<CMEditText>(R.id.textInputPostboxName).text.toString() == "BER02" }
        // Each call fixes the field that failed before it, so only the next check can fail: a
        // blank postbox name, then a blank name, then a name equal to the company.
        assertEquals(msg(R.string.msg_enter_postbox_name), form.continueWith(" ", "Anna", ""))
        assertEquals(msg(R.string.msg_enter_address_name), form.continueWith("BER02", " ", ""))
        assertEquals(msg(R.string.msg_duplicate_name_company), form.continueWith("BER02", "Anna", "Anna"))

        // Outside the primary postbox's location only Business (3) and Enterprise (5) postboxes are allowed.
        form.findViewById<View>(R.id.buttonSelectLocation).performClick()
        // Row 1 of the location dialog prefills LON02, and continuing there is refused.
        pickFromListDialog(1)
        assertEquals("LON02", form.findViewById<CMEditText>(R.id.textInputPostboxName).text.toString())
        assertEquals(msg(R.string.msg_add_invalid_postbox), form.continueWith(null, "Anna", ""))

        form.findViewById<View>(R.id.buttonSelectLocation).performClick()
        // Row 0 brings back BER02. No dialog appears, and ConfirmationProductsActivity is started.
        pickFromListDialog(0)
        assertNull(form.continueWith(null, "Anna", ""))
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line still returns it.
        waitUntil { shadowOf(form).peekNextStartedActivity() != null }
        assertEquals(ConfirmationProductsActivity::class.java.name, shadowOf(form).nextStartedActivity.component?.className)
        // The new product is the last entry in the booking's products: location 1, tariff 1, named
        // BER02.
        val product = openBooking().getAsJsonArray("products").last().asJsonObject
        assertEquals(1, product["location_id"].asInt)
        assertEquals(1, product["tariff"].asInt)
        assertEquals("BER02", product["postbox_name"].asString)
    }

    /** SelectProductActivity's intent during onboarding. */
    @Test
    fun registersAPostboxDuringOnboarding() {
        signInAnna()
        // With invoicing_address_completed cleared, the test expects the flow to end at
        // SaveUserAddressActivity with address type 2.
        backend.findCustomer(1001).getAsJsonObject("status").addProperty("invoicing_address_completed", 0)
        val intent = Intent().putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Registration)
        val form = Robolectric.buildActivity(SavePostBoxLocationActivity::class.java, intent).setup().get()
        val pager = form.findViewById<ViewPager>(R.id.postBoxTypeViewPager)
        // Three pages in the pager show that the postbox types have loaded.
        waitUntil { pager.adapter?.count == 3 }
        // In registration mode the name field is hidden, and the saved product later carries no
        // postbox_name.
        assertEquals(View.GONE, form.findViewById<View>(R.id.textInputPostboxName).visibility)
        // During onboarding, back is expected to leave the activity running.
        form.onBackPressed()
        assertFalse(form.isFinishing)

        form.findViewById<View>(R.id.buttonSelectContractPeriod).performClick()
        pickFromListDialog(0) // monthly: the pages are priced again
        // Scans the pager's child views for the monthly text, which appears only after repricing.
        // The cast assumes every child is an ItemRegisterPostboxView.
        waitUntil {
            (0 until pager.childCount).map { pager.getChildAt(it) as ItemRegisterPostboxView }
                .any { it.findViewById<TextView>(R.id.textDiscount).text == "Charged on the 1st of each month." }
        }
        form.findViewById<View>(R.id.buttonNext).performClick()
        // Idling the main looper lets the page change settle before currentItem is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)

        assertNull(form.continueWith(null, "Anna Schmidt", ""))
        waitUntil { shadowOf(form).peekNextStartedActivity() != null }
        val next = shadowOf(form).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, next.component?.className)
        // With a missing extra, getIntExtra returns the default 0, which fails against 2.
        assertEquals(2, next.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))
        val product = openBooking().getAsJsonArray("products").last().asJsonObject
        // After the move to page 1 and the monthly choice, the product is saved with tariff 2 and
        // contract_term "monthly".
        assertEquals(2, product["tariff"].asInt)
        assertEquals("monthly", product["contract_term"].asString)
        assertFalse(product.has("postbox_name"))
    }
}
