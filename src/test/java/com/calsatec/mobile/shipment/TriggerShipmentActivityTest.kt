/*
 * Tests TriggerShipmentActivity from two entry points, a list of postboxes and a bare postbox id,
 * each after a session key and an AccountStatus for customer 1001 are set. The courier step uses a
 * real SelectCourierServiceActivity: it is built from the intent this screen started, a rate is
 * confirmed there, and the result intent is handed back with receiveResult. After confirm, the
 * tests read the package, service and address stored on the envelope in the backend. The dialog
 * shown then leads either to the customs screen or to finishing.
 */
package com.calsatec.mobile.shipment

import android.app.Activity
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TriggerShipmentActivityTest {
    private val backend = TestBackend.start()

    @Before
    fun signIn() {
        CMUserUtils.sessionKey = "seed-session-anna"
        CMUserUtils.accountStatus = AccountStatus(customer_id = 1001, customer_code = "C00001001", account_type = 1)
    }

    /**
     * Only the id and the name are set. A null name matches the bare postbox that EnvelopeDetails
     * sends.
     */
    private fun box(id: Int, name: String?) = CMPostBox().apply { postbox_id = id; postbox_name = name }
    private fun open(intent: Intent): TriggerShipmentActivity =
        Robolectric.buildActivity(TriggerShipmentActivity::class.java, intent).setup().get()
    private fun confirmButton(row: View) = row.findViewById<View>(R.id.buttonConfirm)

    @Test
    fun shipsTheMarkedItemsWithTheChosenCourierThenAsksForCustoms() {
        // As MailboxActivity's triggerShipmentFab while "All" is chosen there: only the loaded list.
        val a = open(Intent().putParcelableArrayListExtra(EXTRA + "EXTRA_POSTBOXES_LIST",
            arrayListOf(box(11, "Anna Berlin"), box(12, "Schmidt Design London"))))
        // The test waits for the list's adapter before reading the form.
        waitUntil { a.viewBinding.recyclerView.adapter != null }
        // The first postbox in the list is preselected.
        assertEquals("Anna Berlin", a.viewBinding.selectPostboxView.content)
        a.viewBinding.selectPostboxView.findViewById<View>(R.id.buttonEdit).performClick()
        // Row 1 picks postbox 12, and its single item 2004 becomes the selection.
        tapDialogRow(1)
        waitUntil { a.selectedEnvelopes.map { it.id } == listOf(2004) }

        a.viewBinding.selectCourierButton.performClick()
        val toCourier = shadowOf(a).nextStartedActivity
        assertEquals(SelectCourierServiceActivity::class.java.name, toCourier.component?.className)
        assertEquals("2004", toCourier.getStringExtra(EXTRA + "EXTRA_ENVELOPE_IDS"))
        assertEquals(12, toCourier.getIntExtra(EXTRA + "EXTRA_POSTBOX_ID", 0))
        // This screen passes shipping type 2 and address 22 to the courier screen.
        assertEquals(2, toCourier.getIntExtra(EXTRA + "EXTRA_SHIPPING_TYPE", 0))
        assertEquals(22, toCourier.getParcelableExtra<UserAddress>(EXTRA + "EXTRA_USER_ADDRESS")!!.shipping_address_id)

        // Pick the second (Royal Mail International Tracked) on the courier screen and hand its result back.
        val courier = Robolectric.buildActivity(SelectCourierServiceActivity::class.java, toCourier).setup().get()
        // Two rates are expected for item 2004.
        waitUntil { courier.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2 }
        confirmButton(rows(courier)[1]).performClick()
        shadowOf(a).receiveResult(toCourier, Activity.RESULT_OK, shadowOf(courier).resultIntent)
        waitUntil { a.selectedEnvelopes.size == 1 }
        // Ship to the German address instead.
        a.viewBinding.selectAddressView.findViewById<View>(R.id.buttonEdit).performClick()
        // Choosing address 21 here overrides the address sent to the courier screen, as the stored
        // envelope later shows.
        tapDialogRow(0)

        a.viewBinding.buttonConfirm.performClick()
        // The customs dialog is expected once the shipment is stored with a positive package_id,
        // service 6 from the courier result, and address 21 from the dialog.
        waitUntil { shownDialogMessage() == LanguageUtil.getString(R.string.msg_has_customs_envelope) }
        val shipped = backend.envelope(2004)
        assertTrue(shipped["package_id"].asInt > 0)
        assertEquals(6, shipped["shipping_service_id"].asInt)
        assertEquals(21, shipped["shipping_address_id"].asInt)
        // RESULT_OK is already set before the dialog is answered.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)

        pressDialogButton(R.id.buttonConfirm)
        val customs = shadowOf(a).nextStartedActivity
        // The customs screen is checked by class name only. Its RESULT_OK result is expected to
        // finish this activity.
        assertEquals("com.calsatec.mobile.customs.DeclareCustomsActivity", customs.component?.className)
        assertEquals(2004, customs.getParcelableExtra<CMEnvelope>(EXTRA + "EXTRA_ENVELOPE")!!.id)
        shadowOf(a).receiveResult(customs, Activity.RESULT_OK, Intent())
        assertTrue(a.isFinishing)
    }

    @Test
    fun withNothingTickedItAsksForAnEnvelopeElseShipsAndReportsSuccess() {
        // With collect_shipping_flag cleared on 2001, this test ends at the success message
        // instead of customs.
        backend.envelope(2001).addProperty("collect_shipping_flag", 0)
        // As EnvelopeDetails: a postbox with only its id.
        val a = open(Intent().putExtra(EXTRA + "EXTRA_POSTBOX", box(11, null)))
        waitUntil { a.selectedEnvelopes.map { it.id } == listOf(2001) }
        assertEquals("Anna Berlin", a.viewBinding.selectPostboxView.content)

        // Select all toggles the single preselected item off, so both the courier and confirm
        // buttons ask for an envelope.
        a.viewBinding.buttonSelectAllItems.performClick()
        waitUntil { rows(a).size == 1 }
        a.viewBinding.selectCourierButton.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_select_envelope), shownDialogMessage())
        pressDialogButton(R.id.buttonConfirm)
        a.viewBinding.buttonConfirm.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_select_envelope), shownDialogMessage())
        pressDialogButton(R.id.buttonConfirm)
        // A null here shows that neither press started a screen.
        assertNull(shadowOf(a).nextStartedActivity)

        // Ticking the item again lets the courier button start SelectCourierServiceActivity.
        rows(a)[0].findViewById<View>(R.id.buttonCheck).performClick()
        // The ticked item stays ticked once a courier is chosen for it.
        a.viewBinding.selectCourierButton.performClick()
        val toCourier = shadowOf(a).nextStartedActivity
        val courier = Robolectric.buildActivity(SelectCourierServiceActivity::class.java, toCourier).setup().get()
        // Any number of rates is enough, and row 0 is confirmed.
        waitUntil { courier.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0 }
        confirmButton(rows(courier)[0]).performClick()
        shadowOf(a).receiveResult(toCourier, Activity.RESULT_OK, shadowOf(courier).resultIntent)
        a.viewBinding.buttonConfirm.performClick()
        // The success dialog appears once envelope 2001 has a package.
        waitUntil { shownDialogMessage() == LanguageUtil.getString(R.string.msg_success_mark_collect_shipping) }
        assertTrue(backend.envelope(2001)["package_id"].asInt > 0)
        pressDialogButton(R.id.buttonConfirm)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }
}
