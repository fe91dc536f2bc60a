/*
 * Exercises the mailbox screen against the fake backend with a seeded session. The open() helper
 * builds the intent the app's navigation uses and waits until the postboxes, the balance and the
 * first envelope page have been answered. Other helpers read the envelope adapter, look records up
 * in the backend store, take started intents and press dialog buttons. Each test changes the
 * backend data first and then opens the screen. The tests cover paging, empty accounts, details,
 * swipe deletion, search and filters, menu destinations, logout, the action buttons and the
 * account-state panels.
 */
package com.calsatec.mobile.mailbox

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.activities.IntroduceActivity
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.information.PricingInformationActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.ListPostboxesActivity
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.adapters.EnvelopeAdapter
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.requestsAnswered
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMLeftMenuView
import com.calsatec.mobile.views.CMRightMenuView
import com.calsatec.mobile.views.SetupProcessView
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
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

@RunWith(RobolectricTestRunner::class)
class MailboxActivityTest {
    private val backend = TestBackend.start()
    /**
     * The seeded customer's record, which the account-state tests edit through status() before
     * opening the screen.
     */
    private val anna = backend.findCustomerByEmail("anna@example.com")

    @Before
    fun signIn() {
        // Sets the session key that the fake backend holds for the seeded customer, skipping the
        // sign-in screen.
        CMUserUtils.sessionKey = "seed-session-anna"
    }

    /** Opens the mailbox with the intent BaseActivity.gotoMailBox builds, and waits for the first page. */
    private fun open(showFinishDialog: Boolean = false): MailboxActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MailboxActivity::class.java)
            .putExtra("com.calsatec.mobile.extras.EXTRA_SHOW_FINISH_DIALOG", showFinishDialog)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val a = Robolectric.buildActivity(MailboxActivity::class.java, intent).setup().get()
        // The postboxes and the open balance are asked together; the first page is asked after the balance.
        waitUntil { requestsAnswered() && a.postBoxes != null && !a.isLoading }
        return a
    }

    private fun envelopes(a: MailboxActivity) = a.viewBinding.contentLayout.recyclerView.adapter as EnvelopeAdapter
    private fun ids(a: MailboxActivity) = envelopes(a).items.map { it.id }
    private fun noItemShown(a: MailboxActivity) = a.viewBinding.contentLayout.textNoItem.visibility == View.VISIBLE
    /**
     * Looks an envelope up in the backend's store, not in the screen's list. Null means the server
     * no longer has it.
     */
    private fun stored(id: Int) = backend.data.getAsJsonArray("envelopes").map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }
    /**
     * Returns the next intent the activity started, so consecutive calls give successive intents;
     * it is null when nothing further was started.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * Clicks the view with this id inside the dialog shown most recently.
     */
    private fun pressDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** Lays a menu list out tall enough for every row and returns its rows. */
    private fun rows(list: RecyclerView): List<View> {
        // EXACTLY specs of 1000 by 20000 px give the list a fixed size tall enough that the
        // RecyclerView lays out every row, not only those that fit a small window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first() throws when no row carries that title, which fails the test.
     */
    private fun row(list: RecyclerView, title: String) =
        rows(list).first { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == title }

    private fun leftMenu(a: MailboxActivity) = a.findViewById<CMLeftMenuView>(R.id.leftMenuView).findViewById<RecyclerView>(R.id.recyclerView)
    private fun rightMenu(a: MailboxActivity) = a.findViewById<CMRightMenuView>(R.id.rightMenuView)

    /**
     * Copies envelope 2003 count times, giving the copies ids from 3000 upward and distinct codes
     * and incoming values, so the mailbox grows past one page.
     */
    private fun addEnvelopes(count: Int) {
        val list = backend.data.getAsJsonArray("envelopes")
        val template = stored(2003)!!
        repeat(count) {
            val e = template.deepCopy()
            e.addProperty("id", 3000 + it)
            e.addProperty("envelope_code", "D-1001-1$it")
            e.addProperty("incomming_date", (1_700_000_000 + it).toString())
            list.add(e)
        }
    }

    @Test
    fun showsTheEnvelopesPageByPageAndLoadsMoreOnScroll() {
        // Four seeded plus 20 added makes 24 envelopes. The first page shows 18, and the page
        // loaded on scrolling brings the other 6.
        addEnvelopes(20)
        val a = open()
        assertEquals(18, envelopes(a).itemCount)
        assertEquals(listOf(2004, 2003, 2002, 2001), ids(a).take(4))
        assertFalse(noItemShown(a))

        val list = a.viewBinding.contentLayout.recyclerView
        // Thirty scrolls of 200 px move far enough down for the screen to request the next page.
        repeat(30) { list.scrollBy(0, 200) }
        waitUntil { envelopes(a).itemCount == 24 && !a.isLoading }
        // The added envelopes follow the seeded four, in descending id order from 3019 down to
        // 3000.
        assertEquals((3000 until 3020).reversed().toList(), ids(a).drop(4))

        // All 24 are shown: scrolling on asks for nothing more.
        repeat(30) { list.scrollBy(0, 200) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // isLoading stays false, showing that no request was started once all 24 were on screen.
        assertFalse(a.isLoading)
        assertEquals(24, envelopes(a).itemCount)
    }

    @Test
    fun aNewAccountGetsTheFinishSetupDialogAndTheNoItemText() {
        // Removes every envelope of customer 1001 so the list comes back empty. The finish-dialog
        // extra is set for this open.
        backend.data.getAsJsonArray("envelopes").removeAll { it.asJsonObject["customer_id"].asInt == 1001 }
        val a = open(showFinishDialog = true)
        // getShownDialogs covers every dialog shown so far, so the setup message is searched among
        // all of them and not only the latest.
        val messages = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(R.id.textMessage)?.text?.toString() }
        assertTrue(LanguageUtil.getString(R.string.msg_finish_setup_process) in messages)
        assertTrue(noItemShown(a))
        assertEquals(a.getString(R.string.no_item), a.viewBinding.contentLayout.textNoItem.text.toString())
    }

    @Test
    fun tappingAnEnvelopeOpensItsDetailsAndAnOkResultReloads() {
        val a = open()
        val list = a.viewBinding.contentLayout.recyclerView
        // Row 1 is the second envelope, 2003, given the order 2004, 2003, 2002, 2001.
        rows(list)[1].performClick()
        val details = started(a)
        assertEquals(EnvelopeDetailsActivity::class.java.name, details.component?.className)
        assertEquals(2003, (details.getParcelableExtra<CMEnvelope>("com.calsatec.mobile.extras.EXTRA_ENVELOPE"))!!.id)

        // What the details screen changed shows once it answers OK.
        stored(2003)!!.addProperty("trash_flag", 1)
        // Marking 2003 as trashed in the store before the OK result lets the reload prove that the
        // list was fetched again, because 2003 drops out.
        shadowOf(a).receiveResult(details, Activity.RESULT_OK, null)
        waitUntil { ids(a) == listOf(2004, 2002, 2001) && !a.isLoading }
    }

    @Test
    fun swipingAnEnvelopeAsksAndTrashesItOrPutsItBack() {
        val a = open()
        // 2003 has no scans and no activity: it is deleted completely once confirmed.
        envelopes(a).removeItem(1)
        assertEquals(LanguageUtil.getString(R.string.delete_item_completely), shownDialogMessage())
        assertEquals(listOf(2004, 2002, 2001), ids(a))
        // Cancel puts the envelope back at its old position and leaves the stored record
        // untouched.
        pressDialog(R.id.buttonCancel)
        assertEquals(listOf(2004, 2003, 2002, 2001), ids(a))
        assertTrue(stored(2003) != null)

        envelopes(a).removeItem(1)
        // Confirm sends the delete, and the test waits until the store no longer has 2003.
        pressDialog(R.id.buttonConfirm)
        waitUntil { stored(2003) == null && !a.isLoading }
        assertEquals(listOf(2004, 2002, 2001), ids(a))

        // 2001 has its scans: the options list; "keep 30 days" moves it to the trash box.
        envelopes(a).removeItem(2)
        val options = ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.listView)
        // Picks option 0 of the dialog's list. The envelope stays in the store with trash_flag 1
        // instead of being removed.
        options.performItemClick(null, 0, 0)
        // trash_flag may be missing or JSON null in the store; both read as not trashed until the
        // flag becomes 1.
        waitUntil { stored(2001)!!["trash_flag"]?.takeUnless { it.isJsonNull }?.asInt == 1 && !a.isLoading }
        assertEquals(listOf(2004, 2002), ids(a))
    }

    @Test
    fun searchFiltersAndThePostboxChoiceNarrowTheList() {
        stored(2001)!!.addProperty("from_customer_name", "Kanzlei Weber")
        stored(2002)!!.addProperty("from_customer_name", "Kanzlei Braun & Söhne")
        val a = open()
        val search = a.findViewById<CMEditText>(R.id.textInputSearch)
        search.setText("amazon")
        // The IME search action submits the term, and only 2004 matches it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { ids(a) == listOf(2004) && !a.isLoading }
        // Two words, '&' and umlauts reach the server whole.
        search.setText("Kanzlei Weber")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // requestsAnswered makes sure the search request has come back before the list is
        // compared.
        waitUntil { requestsAnswered() && !a.isLoading }
        assertEquals(listOf(2001), ids(a))
        search.setText("Braun & Söhne")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { requestsAnswered() && !a.isLoading }
        assertEquals(listOf(2002), ids(a))
        // An empty term brings all four envelopes back.
        search.setText("")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { ids(a).size == 4 && !a.isLoading }

        val right = rightMenu(a)
        // In the right menu's filters, "new" drops 2001, "scan" drops 2003, "trash" leaves nothing
        // and shows the no-item text, and "all" restores all four.
        right.findViewById<View>(R.id.buttonNew).performClick()
        waitUntil { ids(a) == listOf(2004, 2003, 2002) && !a.isLoading }
        right.findViewById<View>(R.id.buttonScan).performClick()
        waitUntil { ids(a) == listOf(2004, 2002, 2001) && !a.isLoading }
        right.findViewById<View>(R.id.buttonTrash).performClick()
        waitUntil { ids(a).isEmpty() && !a.isLoading }
        assertTrue(noItemShown(a))
        right.findViewById<View>(R.id.buttonAll).performClick()
        waitUntil { ids(a).size == 4 && !a.isLoading }
        assertFalse(noItemShown(a))

        // The right menu lists "All" and both postboxes; choosing one shows only its mail.
        val postboxes = right.findViewById<RecyclerView>(R.id.recyclerView)
        // Postbox row titles join a name and the postbox's location_name, so the expected title is
        // built from the loaded postbox 12.
        row(postboxes, "Schmidt Design London - " + a.postBoxes!!.first { it.postbox_id == 12 }.location_name).performClick()
        waitUntil { ids(a) == listOf(2004) && !a.isLoading }
        // The chosen postbox is kept as selectedPostbox, and the "All" row lifts the filter again.
        assertEquals(12, a.selectedPostbox?.postbox_id)
        row(postboxes, LanguageUtil.getString(R.string.all)).performClick()
        waitUntil { ids(a).size == 4 && !a.isLoading }
    }

    @Test
    fun eachLeftMenuItemOpensItsDestination() {
        val a = open()
        val menu = leftMenu(a)
        // Clicks the row with this localized title and returns the class name of the activity it
        // started, or null.
        fun opens(title: Int): String? {
            row(menu, LanguageUtil.getString(title)).performClick()
            return started(a)?.component?.className
        }
        assertEquals(PricingInformationActivity::class.java.name, opens(R.string.postbox_pricing))
        assertEquals(ShippingCalculatorActivity::class.java.name, opens(R.string.shipping_calculator))
        assertEquals(TermAndConditionActivity::class.java.name, opens(R.string.terms_and_conditions))
        assertEquals(ImprintActivity::class.java.name, opens(R.string.imprint))
        assertEquals(PostboxSettingsActivity::class.java.name, opens(R.string.postbox_settings))
        assertEquals(ListInterfacesActivity::class.java.name, opens(R.string.interfaces))
        // These two destinations are compared by class-name string.
        assertEquals("com.calsatec.mobile.account.ListPaymentMethodsActivity", opens(R.string.payment))
        assertEquals("com.calsatec.mobile.account.AccountSettingsActivity", opens(R.string.account))
        // "Postboxes" appears twice: under the postbox header it opens the list.
        rows(menu).filter { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == LanguageUtil.getString(R.string.postboxes) }
            .last().performClick()
        assertEquals(ListPostboxesActivity::class.java.name, started(a)?.component?.className)

        val products = rows(menu).first { it.findViewById<View>(R.id.dashboardLayout) != null }
        products.findViewById<View>(R.id.dashboardLayout).performClick()
        assertEquals(DashboardActivity::class.java.name, started(a)?.component?.className)
        products.findViewById<View>(R.id.clevverNumberLayout).performClick()
        // The store link is read from the started intent's data URI.
        assertEquals("market://details?id=io.clevver.phone", started(a)?.dataString)
    }

    @Test
    fun logoutAsksThenSignsOutAndGoesToTheIntroduction() {
        val a = open()
        // Logout first asks for confirmation. Only after confirming is the local session key
        // cleared and the session removed from the backend.
        row(leftMenu(a), LanguageUtil.getString(R.string.logout)).performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_confirm_logout), shownDialogMessage())
        pressDialog(R.id.buttonConfirm)
        // Confirming finishes the screen and starts the introduction screen.
        waitUntil { a.isFinishing }
        assertEquals(IntroduceActivity::class.java.name, started(a)?.component?.className)
        assertNull(CMUserUtils.sessionKey)
        assertFalse(backend.data.getAsJsonObject("sessions").has("seed-session-anna"))
    }

    @Test
    fun theActionButtonsOpenPickupShipmentAndVerification() {
        val a = open()
        val content = a.viewBinding.contentLayout
        content.pickupFab.performClick()
        val pickup = started(a)
        assertEquals(PickupActivity::class.java.name, pickup.component?.className)

        content.triggerShipmentFab.performClick()
        val shipment = started(a)
        assertEquals(TriggerShipmentActivity::class.java.name, shipment.component?.className)
        // The shipment screen receives the customer's postboxes as a parcelable list, with ids 11
        // and 12 in that order.
        assertEquals(listOf(11, 12), shipment.getParcelableArrayListExtra<CMPostBox>("com.calsatec.mobile.extras.EXTRA_POSTBOXES_LIST")!!.map { it.postbox_id })

        content.verificationFab.performClick()
        // The verification screen is compared by class-name string.
        assertEquals("com.calsatec.mobile.verification.ListVerificationCasesActivity", started(a).component?.className)
    }

    /**
     * The customer's status object, whose flags the account-state tests change before opening the
     * screen.
     */
    private fun status(): JsonObject = anna.getAsJsonObject("status")
    /**
     * The setup-steps view; it becoming visible shows that the popup is up.
     */
    private fun popupSteps(a: MailboxActivity) = a.findViewById<SetupProcessView>(R.id.setupLayout)

    @Test
    fun aManuallyDeactivatedAccountShowsThePanelAndRechecks() {
        // Set before open(), so the screen's first status check already sees a manually
        // deactivated account.
        status().addProperty("activated_flag", 0)
        anna.addProperty("customer_status", "manu-deactivated")
        val a = open()
        val panel = a.findViewById<View>(R.id.manuDeactivatedLayout)
        // The panel only appears once the status has arrived, hence the wait. It shows the
        // customer's code.
        waitUntil { panel.visibility == View.VISIBLE }
        assertEquals(anna["customer_code"].asString, a.findViewById<TextView>(R.id.numberText).text.toString())

        // Reactivated meanwhile: the recheck hides the panel and the overlay.
        status().addProperty("activated_flag", 1)
        anna.addProperty("customer_status", "active")
        // Recheck hides the panel at once, while the popup fragment hides only after the reloaded
        // status reports the account as active.
        a.findViewById<View>(R.id.buttonRecheckDeactivated).performClick()
        assertEquals(View.GONE, panel.visibility)
        // Finds the popup fragment by its class-name tag; !! fails the test if the fragment was
        // never added.
        val popup = a.supportFragmentManager.findFragmentByTag(com.calsatec.mobile.fragments.MailboxPopupFragment::class.java.name)!!
        waitUntil { popup.isHidden }
    }

    @Test
    fun unacceptedTermsOrAnInactiveAccountShowTheSetupSteps() {
        // With the terms not accepted, the setup steps show, yet the four envelopes still load and
        // the no-item text stays hidden.
        status().addProperty("accept_terms_condition_flag", 0)
        val a = open()
        waitUntil { popupSteps(a).visibility == View.VISIBLE }
        assertFalse(noItemShown(a))
        assertEquals(4, ids(a).size)

        // A new account that is not activated yet: no mail, the reason instead of the no-item text.
        status().addProperty("accept_terms_condition_flag", 1)
        status().addProperty("activated_flag", 0)
        status().addProperty("email_confirm_flag", 0)
        backend.data.getAsJsonArray("envelopes").removeAll { it.asJsonObject["customer_id"].asInt == 1001 }
        // A second screen opened on the same backend sees the changed flags and the empty envelope
        // list.
        val b = open()
        waitUntil { popupSteps(b).visibility == View.VISIBLE }
        // The no-item view carries the not-activated message instead of the default no-item
        // string.
        assertEquals(LanguageUtil.getString(R.string.msg_acct_not_activated), b.viewBinding.contentLayout.textNoItem.text.toString())
        assertTrue(noItemShown(b))
    }
}
