/*
 * Drives EnvelopeDetailsActivity, the screen for one mail item, against the test backend. It
 * covers scans, forwarding, collection and pickup, cloud saving, sending invoices, cheques, trash
 * and categories, and what verification, violations and running cheques block. Each test fetches
 * the envelope over HTTPS as the mailbox list does, opens the screen with it, taps a button and
 * answers dialogs. It then checks the flags stored in the backend as well as the activity's own
 * envelope copy. Screens started by the activity are taken from its shadow queue, and their
 * results are fed back with receiveResult.
 */
package com.calsatec.mobile.envelope

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.core.content.FileProvider
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMSelectLayout
import com.calsatec.mobile.waitUntil
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.MailRoutes
import java.net.URL
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class EnvelopeDetailsActivityTest {
    private val backend = TestBackend.start()

    @Before
    fun signIn() {
        CMUserUtils.sessionKey = "seed-session-anna"
        // A default AccountStatus, under which the scan in the verification test is blocked only
        // after flags are set on it.
        CMUserUtils.accountStatus = AccountStatus()
        // FileProvider keeps the roots it read in a static cache, while each Robolectric test gets
        // its own files directory: forget the previous test's roots.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** The envelope as the mailbox list gets it from api/mailbox/load_envelope (search type 5 = trash). */
    private fun listed(id: Int, searchType: Int = 0): CMEnvelope {
        // The request goes straight to the backend with limit 50, so the envelope must be among
        // the first 50 of that list type.
        val c = URL("${backend.baseUrl()}api/mailbox/load_envelope?search_type=$searchType&limit=50").openConnection() as HttpsURLConnection
        // Uses the same header set as the app's requests, so the backend sees the current session.
        BaseBusiness.getHeaderParams().forEach { (k, v) -> c.setRequestProperty(k, v) }
        val reply = c.inputStream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
        val data = reply.getAsJsonObject("result").getAsJsonArray("data")
        // first() throws if the id is missing from that list, for example a trashed item asked for
        // with search type 0.
        return Gson().fromJson(data.first { it.asJsonObject["id"].asInt == id }, CMEnvelope::class.java)
    }

    /** Opens the details as the mailbox list does and waits for the first load. */
    private fun open(id: Int, searchType: Int = 0): EnvelopeDetailsActivity {
        val intent = Intent().putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", listed(id, searchType))
        val a = Robolectric.buildActivity(EnvelopeDetailsActivity::class.java, intent).setup().get()
        // The button bar becomes visible after the first load, and isLoading must be false too, so
        // taps hit a settled screen.
        waitUntil { a.findViewById<View>(R.id.buttonLayout).visibility == View.VISIBLE && !a.isLoading }
        return a
    }

    private fun stored(id: Int): JsonObject? =
        backend.data.getAsJsonArray("envelopes").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /**
     * Returns null when the key is missing or holds JSON null, otherwise the number; a missing
     * envelope fails at the !! instead.
     */
    private fun flag(id: Int, key: String): Int? = stored(id)!![key]?.takeUnless { it.isJsonNull }?.asInt

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Always acts on the latest dialog, so dialogs that opened later hide the ones before them.
     */
    private fun press(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    private fun pick(row: Int) = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView).performItemClick(null, row, 0)
    private fun text(res: Int) = LanguageUtil.getString(res)
    private fun started(a: Activity): Intent {
        // Some screens are started only after an asynchronous reply, so the queue is polled before
        // the next intent is taken.
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Compares the shown message with the text from LanguageUtil, so the check holds whatever
     * strings are loaded.
     */
    private fun waitForDialog(res: Int) = waitUntil { shownDialogMessage() == text(res) }

    @Test
    fun showsTheDetailsBothScansAndTheCategory() {
        val a = open(2001)
        // Both scans finish loading separately; only when both spinners are gone are all four scan
        // views visible and both "not exist" views hidden.
        waitUntil { a.findViewById<View>(R.id.envelopeProgress).visibility == View.GONE && a.findViewById<View>(R.id.itemProgress).visibility == View.GONE }
        for (id in listOf(R.id.envelopeScanLayout, R.id.envelopeScanView, R.id.itemScanLayout, R.id.itemScanView)) assertEquals(View.VISIBLE, a.findViewById<View>(id).visibility)
        for (id in listOf(R.id.envNotExist, R.id.itemNotExist)) assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        // The category arrives after the scans, hence its own wait.
        waitUntil { a.findViewById<CMSelectLayout>(R.id.selectCategoryView).content == "Invoice" }
    }

    @Test
    fun zoomingOpensTheWholeScanInAViewer() {
        val a = open(2001)
        click(a, R.id.buttonViewItem)
        val view = started(a)
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The viewer gets a content URI from the app's FileProvider, not a file path.
        assertEquals("com.calsatec.mobile.fileprovider", view.data!!.authority)
        assertTrue(view.data!!.path!!.endsWith("D-1001-0001_items.pdf"))
    }

    @Test
    fun requestsAnEnvelopeScanAndCancelsIt() {
        val a = open(2003)
        click(a, R.id.buttonScanEnvelope)
        waitForDialog(R.string.msg_ask_scan_env)
        press(R.id.buttonConfirm)
        // The request sets the flag to 0 both on the screen and in the backend.
        waitUntil { a.envelope.envelope_scan_flag == 0 }
        assertEquals(0, flag(2003, "envelope_scan_flag"))

        click(a, R.id.buttonScanEnvelope)
        // Tapping again while the request stands shows another message, and confirming it clears
        // the flag back to null.
        waitForDialog(R.string.msg_item_will_scan)
        press(R.id.buttonConfirm)
        waitUntil { a.envelope.envelope_scan_flag == null && !a.isLoading }
        assertNull(flag(2003, "envelope_scan_flag"))
    }

    @Test
    fun aScanThatNeedsPrepaymentOffersTheDeposit() {
        // The second customer's session, whose scan requests the backend answers with the
        // prepayment reply.
        CMUserUtils.sessionKey = "seed-session-ben"
        val a = open(2005)
        click(a, R.id.buttonScanItem)
        waitForDialog(R.string.msg_ask_scan_item)
        press(R.id.buttonConfirm)
        // 1033: BaseBusiness opens the prepayment screen and the button turns to "waiting for deposit".
        assertEquals(PrePaymentActivity::class.java.name, started(a).component?.className)
        // The screen's copy of the flag turns to 2, which makes the next tap ask for a prepayment
        // instead.
        assertEquals(2, a.envelope.item_scan_flag)

        click(a, R.id.buttonScanItem)
        waitForDialog(R.string.msg_ask_prepayment_scan)
        press(R.id.buttonConfirm)
        val prepayment = started(a)
        assertEquals(PrePaymentActivity::class.java.name, prepayment.component?.className)
        // The prepayment handed on carries an estimated cost above zero.
        assertTrue(prepayment.getParcelableExtra<PrePayment>("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL")!!.estimated_cost!! > 0.0)
    }

    @Test
    fun forwardsDirectlyWithTheStandardService() {
        val a = open(2001)
        click(a, R.id.buttonDirectForwarding)
        waitForDialog(R.string.msg_ask_sent_directly)
        press(R.id.buttonConfirm)
        // The confirmation dialog naming the shipping service appears only after the reply, so its
        // view is waited for before it is confirmed.
        waitUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.textShippingService) != null }
        press(R.id.buttonConfirm)
        waitUntil { flag(2001, "direct_shipping_flag") == 0 && a.envelope.direct_shipping_flag == 0 }
    }

    @Test
    fun anotherCourierOrAddressLeadsBackToTheConfirmation() {
        val a = open(2001)
        click(a, R.id.buttonDirectForwarding)
        waitForDialog(R.string.msg_ask_sent_directly)
        // This button inside the first dialog opens the courier choice instead of sending straight
        // away.
        press(R.id.calculateShippingButton)
        val courier = started(a)
        assertEquals(SelectCourierServiceActivity::class.java.name, courier.component?.className)
        // The chosen service comes back as the string "3" and is stored in the backend as the
        // number 3.
        shadowOf(a).receiveResult(courier, Activity.RESULT_OK, Intent().putExtra(SelectCourierServiceActivity.EXTRA_SERVICE_DETAIL, ShippingDetails(shipping_service_id = "3")))
        waitUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.textShippingService) != null }
        assertEquals(3, flag(2001, "shipping_service_id"))

        press(R.id.buttonChangeAddress)
        val address = started(a)
        assertEquals(ChangeForwardingAddressActivity::class.java.name, address.component?.className)
        // Request type 1 is sent to the address screen and returned with its result below.
        assertEquals(1, address.getIntExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 0))
        // Resetting clears the latest dialog, so the wait below can only end on a new confirmation
        // and not on the one from before.
        ShadowDialog.reset()
        shadowOf(a).receiveResult(address, Activity.RESULT_OK, Intent().putExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 1))
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.textShippingService) != null }
    }

    @Test
    fun marksForCollectionThenTriggersTheShipmentOrUnmarks() {
        val a = open(2001)
        click(a, R.id.buttonCollectForwarding)
        waitForDialog(R.string.msg_ask_next_delivery)
        press(R.id.buttonConfirm)
        // Marking for the next delivery sets the collect flag to 0 on both sides.
        waitUntil { flag(2001, "collect_shipping_flag") == 0 && a.envelope.collect_shipping_flag == 0 }

        click(a, R.id.buttonCollectForwarding)
        waitForDialog(R.string.msg_item_mark_shipment)
        // On this dialog the cancel button leads on to triggering the shipment for postbox 11
        // rather than just closing.
        press(R.id.buttonCancel)
        val trigger = started(a)
        assertEquals(TriggerShipmentActivity::class.java.name, trigger.component?.className)
        assertEquals(11, trigger.getParcelableExtra<CMPostBox>("com.calsatec.mobile.extras.EXTRA_POSTBOX")!!.postbox_id)

        click(a, R.id.buttonCollectForwarding)
        waitForDialog(R.string.msg_item_mark_shipment)
        // Confirming the same dialog unmarks the item instead, clearing the flag back to null.
        press(R.id.buttonConfirm)
        waitUntil { flag(2001, "collect_shipping_flag") == null && a.envelope.collect_shipping_flag == null && !a.isLoading }
    }

    @Test
    fun schedulesAPickup() {
        val a = open(2001)
        click(a, R.id.buttonCollectForwarding)
        waitForDialog(R.string.msg_ask_next_delivery)
        // The pickup button of the same first dialog opens the pickup screen for location 11.
        press(R.id.confirmPickupButton)
        val pickup = started(a)
        assertEquals(PickupActivity::class.java.name, pickup.component?.className)
        assertEquals(11, pickup.getParcelableExtra<CMPostBox>("com.calsatec.mobile.extras.EXTRA_POSTBOX")!!.location_available_id)
    }

    @Test
    fun savesTheScansToTheCloud() {
        val a = open(2001)
        click(a, R.id.buttonSaveCloud)
        waitForDialog(R.string.msg_ask_save_cloud)
        press(R.id.buttonConfirm)
        // After saving, the flag is 1, and a second tap only reports that the scans are already
        // saved.
        waitUntil { flag(2001, "sync_cloud_flag") == 1 && a.envelope.sync_cloud_flag == 1 && !a.isLoading }
        click(a, R.id.buttonSaveCloud)
        waitForDialog(R.string.msg_saved_cloud)
    }

    @Test
    fun savingToTheCloudWithoutOneAsksToSetItUp() {
        // Removing the cloud interfaces before the screen opens makes the save fail with the setup
        // message and leaves the flag at 0.
        backend.data.getAsJsonArray("interfaces").removeAll { it.asJsonObject["interface_type"].asString == "cloud" }
        val a = open(2001)
        click(a, R.id.buttonSaveCloud)
        waitForDialog(R.string.msg_ask_save_cloud)
        press(R.id.buttonConfirm)
        waitForDialog(R.string.msg_error_not_setup_sync_cloud)
        assertEquals(0, flag(2001, "sync_cloud_flag"))
    }

    @Test
    fun sendsTheInvoiceToAccounting() {
        // 2001 is filed as an invoice and scanned (flag 5): sent at once.
        val a = open(2001)
        click(a, R.id.buttonSendEmail)
        // The question names the accounting address from the backend's interface data.
        waitUntil { shownDialogMessage() == "Send this invoice to invoices@bookkeeper.example?" }
        press(R.id.buttonConfirm)
        waitUntil { flag(2001, "invoice_interface_flag") == 3 }
        // The backend's outbox records the sent mail with that address as its recipient.
        assertEquals("invoices@bookkeeper.example", backend.data.getAsJsonArray("outbox").last().asJsonObject["to"].asString)

        // 2002 is not filed as an invoice (flag 4): marked as one, then sent.
        val b = open(2002)
        click(b, R.id.buttonSendEmail)
        waitUntil { shownDialogMessage()?.startsWith("Mark this item as an invoice") == true }
        press(R.id.buttonConfirm)
        // Confirming first files the item as an invoice, with category_type "1", and then sends
        // it, leaving the flag at 2.
        waitUntil { flag(2002, "invoice_interface_flag") == 2 }
        assertEquals("1", stored(2002)!!["category_type"].asString)
    }

    @Test
    fun withoutAnAccountingInterfaceOffersToSetOneUp() {
        // For this item the backend has no accounting e-mail, so confirming leads to the interface
        // list instead of sending.
        val a = open(2004)
        click(a, R.id.buttonSendEmail)
        waitUntil { shownDialogMessage()?.startsWith("No accounting e-mail") == true }
        press(R.id.buttonConfirm)
        assertEquals(ListInterfacesActivity::class.java.name, started(a).component?.className)
    }

    @Test
    fun submitsAChequeWithBothBankFieldsThenShowsTheReceipt() {
        // The stored flag is cleared to JSON null, so the cheque can be submitted.
        stored(2003)!!.add("tender_check_flag", JsonNull.INSTANCE)
        val a = open(2003)
        click(a, R.id.buttonTenderCheck)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonSubmit) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // the cost is Berlin's (private) fee for tendering a cheque
        assertEquals("Submitting this check costs €4.00.", dialog.findViewById<android.widget.TextView>(R.id.textMessage1).text.toString())
        dialog.findViewById<EditText>(R.id.textInputBankName).setText("Example Bank")
        press(R.id.buttonSubmit)
        // With the bank number still empty, submitting keeps the dialog open and sends nothing.
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.textInputBankNumber).setText("DE001234")
        press(R.id.buttonSubmit)
        waitUntil { flag(2003, "tender_check_flag") == 0 && a.envelope.tender_check_flag == 0 && !a.isLoading }
        // The bank number typed in is what the backend stores as the account number.
        assertEquals("DE001234", stored(2003)!!["tender_account_number"].asString)

        // Moves the backend's pending cheque for item 2003 on, and reloadData fetches the item
        // again, so the screen sees flag 1.
        MailRoutes.finishPending(backend, 2003)
        a.reloadData()
        waitUntil { a.envelope.tender_check_flag == 1 && !a.isLoading }
        click(a, R.id.buttonTenderCheck)
        waitForDialog(R.string.msg_tender_check_was_done)
        press(R.id.buttonConfirm)
        // Once the cheque is done, confirming opens the receipt, which is the item scan PDF.
        val receipt = started(a)
        assertEquals(Intent.ACTION_VIEW, receipt.action)
        assertTrue(receipt.data!!.path!!.endsWith("D-1001-0003_items.pdf"))
    }

    @Test
    fun trashesKeepingThePhysicalItemThenLeaves() {
        val a = open(2001)
        click(a, R.id.buttonTrash)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.listView) != null }
        // Entry 0 of the trash list moves the item to the trash with flag 1; confirming the
        // success dialog then closes the screen with RESULT_OK.
        pick(0)
        waitForDialog(R.string.msg_item_trash_success)
        assertEquals(1, flag(2001, "trash_flag"))
        press(R.id.buttonConfirm)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test
    fun whileAnActivityRunsTheTrashListOffersDeleteKeepOrArchive() {
        // A running forwarding request makes the trash list offer a third entry.
        stored(2001)!!.addProperty("direct_shipping_flag", 1)
        val a = open(2001)
        click(a, R.id.buttonTrash)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.listView) != null }
        pick(2)
        waitForDialog(R.string.msg_item_trash_success)
        // Entry 2 leaves the stored trash flag at 2.
        assertEquals(2, flag(2001, "trash_flag"))
    }

    @Test
    fun itemsWithoutScansOrInTheTrashAreDeletedOnlyAfterYes() {
        val a = open(2003)
        click(a, R.id.buttonTrash)
        // An item without scans is not moved to the trash: the dialog asks to delete it
        // completely, and confirming removes it from the backend's envelopes.
        waitForDialog(R.string.delete_item_completely)
        press(R.id.buttonConfirm)
        waitForDialog(R.string.msg_item_trash_success)
        assertNull(stored(2003))

        stored(2002)!!.addProperty("trash_flag", 1)
        // Search type 5 fetches the item from the trash list, where it now appears because its
        // trash flag was set just before.
        val b = open(2002, searchType = 5)
        click(b, R.id.buttonTrash)
        waitForDialog(R.string.delete_digital_entry_completely)
        press(R.id.buttonCancel)
        // Cancel leaves the item in the trash with its flag unchanged.
        assertEquals(1, flag(2002, "trash_flag"))
        click(b, R.id.buttonTrash)
        waitForDialog(R.string.delete_digital_entry_completely)
        press(R.id.buttonConfirm)
        waitForDialog(R.string.msg_item_trash_success)
        assertNull(stored(2002))
    }

    @Test
    fun itemsOnTheirWayCannotBeTrashed() {
        // Flag 0 here means the item is already on its way, which blocks the trash.
        stored(2001)!!.addProperty("direct_shipping_flag", 0)
        val a = open(2001)
        click(a, R.id.buttonTrash)
        waitForDialog(R.string.msg_cannot_trash_item_shipping)
        press(R.id.buttonConfirm)
        assertFalse(a.isFinishing)
        // The trash flag stays JSON null and the screen stays open.
        assertTrue(stored(2001)!!["trash_flag"].isJsonNull)
    }

    @Test
    fun changesTheCategoryAndBackToNone() {
        val a = open(2002)
        val select = a.findViewById<CMSelectLayout>(R.id.selectCategoryView)
        select.findViewById<View>(R.id.buttonEdit).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.listView) != null }
        // Entry 2 stores category "2" and shows "Contract"; entry 0 below stores an empty category
        // and shows the none text.
        pick(2)
        waitUntil { stored(2002)!!["category_type"].asString == "2" }
        assertEquals("Contract", select.content)

        select.findViewById<View>(R.id.buttonEdit).performClick()
        pick(0)
        waitUntil { stored(2002)!!["category_type"].asString == "" }
        assertEquals(text(R.string.none), select.content)
    }

    @Test
    fun customsItemsOfferTheDeclarationScreen() {
        val a = open(2004)
        // The customs prompt appears on its own after the screen opens, without any tap.
        waitForDialog(R.string.msg_declare_custom)
        press(R.id.buttonConfirm)
        val declare = started(a)
        // The declaration screen is checked by its class name as a string.
        assertEquals("com.calsatec.mobile.customs.DeclareCustomsActivity", declare.component?.className)
        assertEquals(2004, declare.getParcelableExtra<CMEnvelope>("com.calsatec.mobile.extras.EXTRA_ENVELOPE")!!.id)
    }

    @Test
    fun anUnverifiedAddressSendsToVerificationFirst() {
        // Required verification blocks the scan and leads to the verification cases instead.
        CMUserUtils.accountStatus = AccountStatus(required_verification_flag = 1)
        val a = open(2003)
        click(a, R.id.buttonScanEnvelope)
        waitUntil { shownDialogMessage() == text(R.string.msg_verify_address) }
        press(R.id.buttonConfirm)
        assertEquals("com.calsatec.mobile.verification.ListVerificationCasesActivity", started(a).component?.className)

        // With the invoice address verified and postbox "11" marked as verified, the same tap
        // reaches the normal scan question.
        CMUserUtils.accountStatus = AccountStatus(required_verification_flag = 1, invoice_address_verification_flag = 1,
            verify_postbox_address_status = mapOf("11" to 1))
        click(a, R.id.buttonScanEnvelope)
        waitForDialog(R.string.msg_ask_scan_env)
    }

    @Test
    fun aViolationAllowsOnlyPickupAndTrash() {
        // A violation makes the scan answer with the violation text, and collection offers only
        // the pickup.
        stored(2001)!!.addProperty("violation_flag", 1)
        val a = open(2001)
        click(a, R.id.buttonScanEnvelope)
        waitForDialog(R.string.msg_item_violent_term)
        click(a, R.id.buttonCollectForwarding)
        waitForDialog(R.string.msg_ask_mark_pickup_item)
        press(R.id.buttonConfirm)
        assertEquals(PickupActivity::class.java.name, started(a).component?.className)
    }

    @Test
    fun aChequeInProcessBlocksOtherRequests() {
        // A cheque with flag 0 is in process, which blocks the other requests while the scan flag
        // stays null.
        stored(2003)!!.addProperty("tender_check_flag", 0)
        val a = open(2003)
        click(a, R.id.buttonScanEnvelope)
        waitForDialog(R.string.msg_can_not_request_activity_when_check_processing)
        click(a, R.id.buttonTenderCheck)
        waitForDialog(R.string.item_check_is_in_process)
        assertNull(flag(2003, "envelope_scan_flag"))
    }
}
