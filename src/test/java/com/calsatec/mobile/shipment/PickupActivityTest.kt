/*
 * Tests PickupActivity, opened with a postbox as MailboxActivity does, after a session key and an
 * AccountStatus for customer 1001 are set. Each test waits until three envelopes are selected by
 * the load. It then changes the ticks, the postbox or the location and presses confirm. The checks
 * are either the pickup_flag written to each envelope in the backend or the message asking the
 * user to select an item.
 */
package com.calsatec.mobile.shipment

import android.app.Activity
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickupActivityTest {
    private val backend = TestBackend.start()

    @Before
    fun signIn() {
        CMUserUtils.sessionKey = "seed-session-anna"
        // What the mailbox's registration-status load leaves behind.
        CMUserUtils.accountStatus = AccountStatus(customer_id = 1001, customer_code = "C00001001", account_type = 1)
    }

    /** Opened as MailboxActivity's pickupFab does, with the chosen postbox. */
    private fun open(postBox: CMPostBox): PickupActivity {
        val intent = Intent().putExtra(EXTRA + "EXTRA_POSTBOX", postBox)
        return Robolectric.buildActivity(PickupActivity::class.java, intent).setup().get()
    }

    /**
     * Postbox 11 at location 1, which the tests expect to be shown as Berlin Mitte.
     */
    private fun berlin() = CMPostBox().apply { postbox_id = 11; postbox_name = "Anna Berlin"; location_available_id = 1 }
    /**
     * Sorting makes the assertion independent of selection order. The !! throws if a selected
     * envelope has no id.
     */
    private fun selectedIds(a: PickupActivity) = a.selectedEnvelopes.map { it.id!! }.sorted()

    @Test
    fun requestsAPickupOfTheTickedItems() {
        val a = open(berlin())
        // Once loaded, all three envelopes start ticked.
        waitUntil { a.selectedEnvelopes.size == 3 }
        assertEquals("Berlin Mitte", a.viewBinding.buttonLocation.text.toString())
        // Untick 2002.
        rows(a)[1].findViewById<android.view.View>(R.id.buttonCheck).performClick()
        assertEquals(listOf(2001, 2003), selectedIds(a))

        a.viewBinding.buttonConfirm.performClick()
        // The success dialog is matched by its prefix, and the flags are read only after it shows.
        waitUntil { shownDialogMessage()?.startsWith("Your pickup") == true }
        // The ticked envelopes get pickup_flag 0, while the unticked 2002 keeps a JSON null.
        assertEquals(0, backend.envelope(2001)["pickup_flag"].asInt)
        assertEquals(0, backend.envelope(2003)["pickup_flag"].asInt)
        assertTrue(backend.envelope(2002)["pickup_flag"].isJsonNull)
        pressDialogButton(R.id.buttonConfirm)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun excludingAllOrUntickingThePostboxLeavesNothingToPickUp() {
        val a = open(berlin())
        waitUntil { a.selectedEnvelopes.size == 3 }
        // The first press clears every tick, so confirm asks for an item. The second press ticks
        // all three again.
        a.viewBinding.buttonSelectAllItems.performClick()
        a.viewBinding.buttonConfirm.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_select_item_pickup), shownDialogMessage())
        pressDialogButton(R.id.buttonConfirm)

        a.viewBinding.buttonSelectAllItems.performClick()
        assertEquals(3, a.selectedEnvelopes.size)

        // Untick the only postbox and close the list: the items are asked for again, for no postbox.
        a.viewBinding.buttonPostbox.performClick()
        // tapDialogRow toggles a check-list row here, and doneButton closes the list.
        tapDialogRow(0)
        pressDialogButton(R.id.doneButton)
        waitUntil { rows(a).isEmpty() }
        a.viewBinding.buttonConfirm.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_select_item_pickup), shownDialogMessage())
        // No request reached the backend, because every envelope's pickup_flag is still null.
        assertTrue(backend.data.getAsJsonArray("envelopes").all { it.asJsonObject["pickup_flag"].isJsonNull })
    }

    @Test
    fun choosingALocationKeepsOnlyItsPostboxesThatAllowPickup() {
        // The second location is given allow_pickup. The test then expects London City to be
        // chosen with no postbox and no items left.
        backend.data.getAsJsonArray("locations")[1].asJsonObject.addProperty("allow_pickup", 1)
        val a = open(berlin())
        waitUntil { a.selectedEnvelopes.size == 3 }
        a.viewBinding.buttonLocation.performClick()
        tapDialogRow(1)
        // London's only postbox does not allow pickup.
        waitUntil { a.selectedEnvelopes.isEmpty() && rows(a).isEmpty() }
        assertEquals("London City", a.viewBinding.buttonLocation.text.toString())
        a.viewBinding.buttonConfirm.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_select_item_pickup), shownDialogMessage())
    }

    @Test
    fun fromAnEnvelopeThePostboxIdPicksTheLocation() {
        // EnvelopeDetails carries the envelope's postbox id in location_available_id.
        val a = open(CMPostBox().apply { location_available_id = 11 })
        // Postbox id 11, carried in location_available_id, is expected to resolve to Berlin Mitte
        // and load the same three envelopes.
        waitUntil { a.selectedEnvelopes.size == 3 }
        assertEquals("Berlin Mitte", a.viewBinding.buttonLocation.text.toString())
    }
}
