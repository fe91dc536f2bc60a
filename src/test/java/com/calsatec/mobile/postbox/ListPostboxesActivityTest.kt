/*
 * Tests the postbox list: browsing locations in the pager and ordering a postbox at one, editing
 * postboxes, deleting them, and the prepayment path. openList does not sign in. Each test first
 * sets the session itself, through signInAnna for customer 1001 or through a bare session key for
 * customer 1002. The list then waits for its first rows. The next screens are built by hand from
 * the Intents the list records on its shadow. Results are checked against the backend's
 * "postboxes" and "bookings" arrays.
 */
package com.calsatec.mobile.postbox

import android.content.Intent
import android.app.Activity
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.pressDialogButton
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.requestsAnswered
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.ListPostboxesActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.ItemLocationInfoView
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CustomLocationViewPager
import com.calsatec.mobile.views.ItemPostbox
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Left menu item 7 opens ListPostboxesActivity with no extras. */
@RunWith(RobolectricTestRunner::class)
class ListPostboxesActivityTest {
    /**
     * Each test instance gets its own backend, so deletions in one test do not change another
     * test's rows.
     */
    private val backend = TestBackend.start()

    private fun openList(): ListPostboxesActivity {
        val list = Robolectric.buildActivity(ListPostboxesActivity::class.java).setup().get()
        // Elvis binds tighter than ">", so a list with no adapter yet counts as 0 rows and the
        // wait goes on.
        waitUntil { rows(list).adapter?.itemCount ?: 0 > 0 }
        return list
    }

    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * The cast throws if the row at that index is not an ItemPostbox.
     */
    private fun postboxRow(list: Activity, index: Int) = rows(list).rowViews()[index] as ItemPostbox

    /**
     * The header's edit button opens a popup, and item is the popup row to tap: 0 to edit, 1 to
     * delete in these tests.
     */
    private fun openRowMenu(list: Activity, index: Int, item: Int) {
        postboxRow(list, index).headerView.binding.buttonEdit.performClick()
        pickFromPopupMenu(item)
    }

    /**
     * Reads the current postbox IDs of one customer, in stored order, on every call.
     */
    private fun customerPostboxIds(customerId: Int) = backend.data.getAsJsonArray("postboxes")
        .map { it.asJsonObject }.filter { it["customer_id"].asInt == customerId }.map { it["postbox_id"].asInt }

    @Test
    fun browsesLocationsAndOrdersAPostboxAtOne() {
        signInAnna()
        val list = openList()
        val pager = list.findViewById<CustomLocationViewPager>(R.id.postBoxTypeViewPager)
        // The location pager fills after the list does, so the test waits for its three pages.
        waitUntil { pager.adapter?.count == 3 }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.locationLayout).visibility)
        assertEquals(2, rows(list).adapter!!.itemCount)

        list.findViewById<View>(R.id.buttonNext).performClick()
        // The page change runs through the main looper, so the looper is run until idle before
        // currentItem is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        // The London page is found among the pager's current children by its city text, not by
        // child index. first() throws if that page is not attached.
        val london = (0 until pager.childCount).map { pager.getChildAt(it) as ItemLocationInfoView }
            .first { it.findViewById<TextView>(R.id.textCity).text == "London" }
        london.findViewById<View>(R.id.buttonAddPostbox).performClick()
        val orderIntent = shadowOf(list).nextStartedActivity
        assertEquals(SavePostBoxLocationActivity::class.java.name, orderIntent.component?.className)

        val form = Robolectric.buildActivity(SavePostBoxLocationActivity::class.java, orderIntent).setup().get()
        val postboxName = form.findViewById<CMEditText>(R.id.textInputPostboxName)
        // The form fills in the suggested name "LON02" after setup, so the test waits for it.
        waitUntil { postboxName.text.toString() == "LON02" }
        form.findViewById<View>(R.id.buttonSelectPostboxType).performClick()
        pickFromListDialog(2) // Business
        form.findViewById<CMEditText>(R.id.textInputName).setText("Anna Schmidt")
        form.findViewById<View>(R.id.buttonContinue).performClick()
        // peekNextStartedActivity leaves the Intent queued, so nextStartedActivity on the next
        // line still returns it.
        waitUntil { shadowOf(form).peekNextStartedActivity() != null }
        assertEquals(ConfirmationProductsActivity::class.java.name, shadowOf(form).nextStartedActivity.component?.className)
        // The ordered product is expected as the last entry in the products of customer 1001's
        // first open booking.
        val product = backend.data.getAsJsonArray("bookings").map { it.asJsonObject }
            .first { it["customer_id"].asInt == 1001 && it["status"].asString == "open" }
            .getAsJsonArray("products").last().asJsonObject
        assertEquals(2, product["location_id"].asInt)
        assertEquals(3, product["tariff"].asInt)
        assertEquals("LON02", product["postbox_name"].asString)
        assertEquals("yearly", product["contract_term"].asString)
    }

    @Test
    fun editsAPostbox() {
        signInAnna()
        val list = openList()
        openRowMenu(list, 0, 0)
        val editIntent = shadowOf(list).nextStartedActivity
        assertEquals(SavePostBoxLocationActivity::class.java.name, editIntent.component?.className)

        val form = Robolectric.buildActivity(SavePostBoxLocationActivity::class.java, editIntent).setup().get()
        val postboxName = form.findViewById<CMEditText>(R.id.textInputPostboxName)
        // The test waits for the loaded name before replacing it.
        waitUntil { postboxName.text.toString() == "Anna Berlin" }
        postboxName.setText("Anna Home")
        form.findViewById<CMEditText>(R.id.textInputCompanyName).setText("Schmidt GmbH")
        form.findViewById<View>(R.id.buttonContinue).performClick()
        // Saving ends with a success dialog. The result code is checked only after its button is
        // pressed.
        waitUntil { shownDialogMessage() == LanguageUtil.getString(R.string.msg_saved_postbox_successful) }
        pressDialogButton()
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val saved = backend.data.getAsJsonArray("postboxes").map { it.asJsonObject }.first { it["postbox_id"].asInt == 11 }
        assertEquals("Anna Home", saved["postbox_name"].asString)
        assertEquals("Schmidt GmbH", saved["company"].asString)
        // The type and location_available_id are not touched on the form, and the test expects
        // them stored as 2 and 1.
        assertEquals(2, saved["type"].asInt)
        assertEquals(1, saved["location_available_id"].asInt)

        // London's postbox shows and keeps its own location.
        openRowMenu(list, 1, 0)
        // The same list is reused, and its second row opens London's postbox.
        val london = Robolectric.buildActivity(SavePostBoxLocationActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // requestsAnswered is part of the wait so no reply is still pending once the name has
        // appeared.
        waitUntil { requestsAnswered() && london.findViewById<CMEditText>(R.id.textInputPostboxName).text.toString() == "Schmidt Design London" }
        assertEquals("London City", london.findViewById<TextView>(R.id.buttonSelectLocation).text.toString())
        london.findViewById<View>(R.id.buttonContinue).performClick()
        waitUntil { shownDialogMessage() == LanguageUtil.getString(R.string.msg_saved_postbox_successful) }
        // Saving London's postbox without changes keeps location_available_id 2 for postbox 12.
        assertEquals(2, backend.data.getAsJsonArray("postboxes").map { it.asJsonObject }.first { it["postbox_id"].asInt == 12 }["location_available_id"].asInt)
    }

    @Test
    fun deletesPostboxesAndTheLastOneSignsOut() {
        signInAnna()
        val list = openList()
        openRowMenu(list, 1, 1)
        // The expected text is the msg_delete_postbox template with its quoted "%@" placeholder
        // removed. A space and the row's postbox name in quotes are then appended.
        assertEquals(LanguageUtil.getString(R.string.msg_delete_postbox).replace("\"%@\"", "") + " \"Schmidt Design London\"", shownDialogMessage())
        pressDialogButton()
        waitUntil { rows(list).adapter!!.itemCount == 1 }
        assertEquals(listOf(11), customerPostboxIds(1001))

        // Deleting the only remaining postbox shows msg_delete_account instead of the per-postbox
        // message.
        openRowMenu(list, 0, 1)
        assertEquals(LanguageUtil.getString(R.string.msg_delete_account), shownDialogMessage())
        pressDialogButton()
        // The sign-in screen is expected among the application's started activities, not the
        // list's, so the application's shadow is read.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil { app.peekNextStartedActivity() != null }
        val signIn = app.nextStartedActivity
        assertEquals(SignInActivity::class.java.name, signIn.component?.className)
        // After the last postbox is deleted, sign-in opens with SESSION_TIMEOUT true and
        // FLAG_ACTIVITY_CLEAR_TASK set, and the session key is cleared.
        assertTrue(signIn.getBooleanExtra(SignInActivity.SESSION_TIMEOUT, false))
        assertTrue(signIn.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(CMUserUtils.sessionKey)
        assertEquals(emptyList<Int>(), customerPostboxIds(1001))
    }

    @Test
    fun deletingWithoutEnoughBalanceAsksForAPrepayment() {
        // Only the session key is set here, with no user details as in signInAnna. The rows and
        // postboxes then belong to customer 1002.
        CMUserUtils.sessionKey = "seed-session-ben"
        val list = openList()
        openRowMenu(list, 0, 1)
        // The delete dialog is confirmed without checking its text.
        pressDialogButton()
        waitUntil { shadowOf(list).peekNextStartedActivity() != null }
        val prepay = shadowOf(list).nextStartedActivity
        assertEquals(PrePaymentActivity::class.java.name, prepay.component?.className)
        // The prepayment screen gets a PrePayment with trigger_type 4. Postbox 13 is kept because
        // nothing was deleted.
        val detail = prepay.getParcelableExtra<PrePayment>("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL")!!
        assertEquals(4, detail.trigger_type)
        assertEquals(listOf(13), customerPostboxIds(1002))
    }
}
