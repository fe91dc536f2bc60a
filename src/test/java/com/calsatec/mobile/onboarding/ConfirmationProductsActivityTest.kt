/*
 * Checks the order confirmation screen against a stub booking "B900" that holds a postbox and/or a
 * legal address product. Each test opens a booking in the backend, launches the screen and waits
 * for the adapter's sections to fill. It then reads the adapter's section keys and rows, or drives
 * clicks on the views that are actually laid out. Started activities are read from Robolectric's
 * shadow queue, and dialogs through the shared onboarding helpers. The booking JSON in the backend
 * is read back to see what the screen saved: products, status and term flags.
 */
package com.calsatec.mobile.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.ConfirmProductsAdapter
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.AcceptTerm
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfirmationProductsActivityTest {
    /**
     * Started when JUnit builds the test instance, which it does once per test method.
     */
    private val backend = TestBackend.start()

    /**
     * Runs before any launch; the product id matches the booking id that openBooking always
     * writes, "B900".
     */
    init {
        CMUserUtils.sessionKey = "seed-session-anna"
        CMUserUtils.bookingProductId = "B900"
    }

    /**
     * An empty sections list means the booking has not loaded yet, so launch returns only after
     * the first load has produced sections.
     */
    private fun launch(type: SetupProcessType = SetupProcessType.Registration): ConfirmationProductsActivity {
        val intent = Intent().putExtra(BaseExtras.PROCESS_TYPE, type)
        val activity = Robolectric.buildActivity(ConfirmationProductsActivity::class.java, intent).setup().get()
        waitUntil { adapter(activity).sections.isNotEmpty() }
        return activity
    }

    private fun adapter(activity: ConfirmationProductsActivity) = activity.viewBinding.recyclerView.adapter as ConfirmProductsAdapter

    /** The laid-out view of a section's header (row -1) or row. */
    private fun rowView(activity: ConfirmationProductsActivity, sectionKey: Int, row: Int = -1): View {
        // indexOf gives the section's position in the adapter's list of keys, e.g. key 13 is at
        // position 1 in [1, 13, 3, 4, 5, 6].
        val adapter = adapter(activity)
        val section = adapter.sections.indexOf(sectionKey)
        val position = if (row < 0) adapter.getSectionHeaderIndex(section) else adapter.getAbsolutePosition(section, row)
        val recycler: RecyclerView = activity.viewBinding.recyclerView
        var view: View? = null
        // Scrolling only takes effect on the next layout pass, so each try measures and lays out
        // at a fixed 1080x1920 size itself and retries until a holder is bound at that position.
        waitUntil {
            recycler.scrollToPosition(position)
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            view = recycler.findViewHolderForAdapterPosition(position)?.itemView
            view != null
        }
        return view!!
    }

    private fun termRow(activity: ConfirmationProductsActivity, type: String): TextView {
        // Term rows live under the accept-term key. If no row has the given type, indexOfFirst
        // gives -1, and rowView then returns the section header.
        val terms = adapter(activity).products!![ConfirmProductsAdapter.VIEW_TYPE_ACCEPT_TERM]!!
        return rowView(activity, ConfirmProductsAdapter.VIEW_TYPE_ACCEPT_TERM, terms.indexOfFirst { it.term?.type == type })
            .findViewById(R.id.buttonAcceptTerm)
    }

    /** Opens a section header's edit menu and picks an entry (0 edit, 1 delete). */
    private fun pickFromMenu(activity: ConfirmationProductsActivity, sectionKey: Int, index: Int) {
        rowView(activity, sectionKey).findViewById<TextView>(R.id.buttonEdit).performClick()
        // The edit button opens a popup window; only after it shows can its list be found inside
        // the content view.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val list = findList(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // The index picks the menu entry; the first argument is a null view, since only the
        // position and id are used here.
        list.performItemClick(null, index, index.toLong())
    }

    /**
     * Searches depth-first and returns the first ListView found under the given view.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * nextStartedActivity removes the intent from the queue, so successive calls return successive
     * starts.
     */
    private fun started(activity: Activity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Reads the live backend JSON, so it reflects whatever the screen has saved so far.
     */
    private fun booking() = backend.data.getAsJsonArray("bookings").map { it.asJsonObject }.first { it.get("booking_id").asString == "B900" }

    @Test
    fun showsTheBookedProductsTotalsPaymentAndTerms() {
        backend.openBooking(1001, POSTBOX, LEGAL_ADDRESS)
        val activity = launch()
        val adapter = adapter(activity)
        // Sections 1 and 13 are the product types of the postbox and the legal address; 5 holds
        // the payment method and 6 the terms, as the checks below show.
        assertEquals(listOf(1, 13, 3, 4, 5, 6), adapter.sections)
        // The sign is Constants' one, fixed from the account status when Constants was first used in this JVM.
        val sign = Constants.DEFAULT_CURRENCY_SIGN
        val postbox = adapter.products!![1]!!.associate { it.title to it.content }
        assertEquals("Berlin Mitte", postbox[LanguageUtil.getString(R.string.location)])
        // The fee row's title is the fee label with its colon removed.
        assertEquals("${sign}99.00", postbox[LanguageUtil.getString(R.string.postbox_fee).replace(":", "")])
        assertEquals("${sign}129.71", postbox[LanguageUtil.getString(R.string.gross_total)])
        val legal = adapter.products!![13]!!.associate { it.title to it.content }
        assertEquals("${sign}150.00", legal["${LanguageUtil.getString(R.string.required_product_deposit)} 12 months"])
        // Three amounts whose last is the sum of the first two: 499.00 + 94.81 = 593.81.
        assertEquals(listOf("${sign}499.00", "${sign}94.81", "${sign}593.81"), adapter.products!![3]!!.map { it.content })
        assertEquals("Credit card **** **** **** 1111", adapter.products!![5]!!.single().title)
        assertEquals(listOf("privacy_flag", "term_condition_flag", "contract"), adapter.products!![6]!!.map { it.term?.type })
        // With both products booked, there is no empty-list text and nothing is left to add.
        assertEquals(View.GONE, activity.viewBinding.noProductText.visibility)
        assertEquals(View.GONE, activity.viewBinding.buttonAddMoreProduct.visibility)
    }

    @Test
    fun aProductIsDeletedOrEditedFromItsSectionMenu() {
        backend.openBooking(1001, POSTBOX, LEGAL_ADDRESS)
        val activity = launch()

        // Entry 1 deletes; the screen asks for confirmation first, and the product is only removed
        // once the dialog is confirmed.
        pickFromMenu(activity, 1, 1)
        waitUntil { appDialog() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_ask_delete_product), appDialogText())
        tapDialog()
        // The postbox section disappears and the backend keeps only the legal address, id 502.
        waitUntil { adapter(activity).sections == listOf(13, 3, 4, 5, 6) }
        assertEquals(listOf(502), booking().getAsJsonArray("products").map { it.asJsonObject.get("id").asInt })
        // Only the legal address is left, so the postbox is offered again.
        assertEquals(LanguageUtil.getString(R.string.add_clevver_mail_product), activity.viewBinding.buttonAddMoreProduct.text.toString())

        // Entry 0 edits: it opens the legal address form in edit mode and passes the product.
        pickFromMenu(activity, 13, 0)
        val edit = started(activity)
        assertEquals(SaveLegalAddressActivity::class.java.name, edit.component?.className)
        assertEquals(SetupProcessType.EditRegistration, edit.getSerializableExtra(BaseExtras.PROCESS_TYPE))
        assertEquals(502, edit.getParcelableExtra<CMProduct>(BaseExtras.PRODUCT_REGISTRATION)!!.id)
    }

    @Test
    fun thePaymentMethodIsEditedOnItsScreen() {
        backend.openBooking(1001, POSTBOX)
        val activity = launch()
        // The payment method section has no menu; its header's edit button opens the payment form
        // directly.
        rowView(activity, ConfirmProductsAdapter.VIEW_TYPE_PAYMENT_METHOD).findViewById<TextView>(R.id.buttonEdit).performClick()
        assertEquals(SavePaymentMethodActivity::class.java.name, started(activity).component?.className)
    }

    @Test
    fun theOrderNeedsBothAcceptancesThenOpensTheMailbox() {
        backend.openBooking(1001, POSTBOX)
        val activity = launch()
        // With no term ticked, confirming only shows the accept-terms dialog.
        activity.viewBinding.buttonConfirm.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_accept_term), appDialogText())
        tapDialog()

        // Privacy alone is not enough: the dialog shows again and the booking stays open.
        termRow(activity, "privacy_flag").performClick()
        activity.viewBinding.buttonConfirm.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_accept_term), appDialogText())
        tapDialog()
        assertEquals("open", booking().get("status").asString)

        // With both flags ticked, the booking is submitted, the stored booking id is cleared and
        // the mailbox opens with its finish dialog.
        termRow(activity, "term_condition_flag").performClick()
        activity.viewBinding.buttonConfirm.performClick()
        val next = started(activity)
        assertEquals(MailboxActivity::class.java.name, next.component?.className)
        assertEquals(true, next.getBooleanExtra("com.calsatec.mobile.extras.EXTRA_SHOW_FINISH_DIALOG", false))
        assertEquals("submitted", booking().get("status").asString)
        assertNull(CMUserUtils.bookingProductId)
    }

    @Test
    fun anOrderTheDepositDoesNotCoverOpensThePrepayment() {
        // Overrides the session set in init, so this test runs as the other seeded customer with
        // booking 1002.
        CMUserUtils.sessionKey = "seed-session-ben"
        backend.openBooking(1002, POSTBOX)
        val activity = launch()
        termRow(activity, "privacy_flag").performClick()
        termRow(activity, "term_condition_flag").performClick()
        activity.viewBinding.buttonConfirm.performClick()
        val next = started(activity)
        assertEquals(PrePaymentActivity::class.java.name, next.component?.className)
        val prePayment = next.getParcelableExtra<PrePayment>("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL")!!
        assertEquals(5, prePayment.trigger_type)
        // The prepayment asks for the same 129.71 that the first test shows as the postbox gross
        // total; the booking stays open, as it is not submitted.
        assertEquals(129.71, prePayment.total_balance, 0.001)
        assertEquals("open", booking().get("status").asString)
    }

    @Test
    fun theTermRowsLinkToTheTermsAndThePrivacyText() {
        backend.openBooking(1001, POSTBOX)
        val activity = launch()
        mapOf("term_condition_flag" to AcceptTermType.ViewTerm, "privacy_flag" to AcceptTermType.ViewPrivacy).forEach { (type, mode) ->
            (termRow(activity, type).parent as View).findViewById<TextView>(R.id.buttonViewTerm).performClick()
            val open = started(activity)
            assertEquals(TermAndConditionActivity::class.java.name, open.component?.className)
            assertEquals(mode, open.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))
        }
    }

    @Test
    fun theContractIsSignedThroughTheTermsScreenAndUntickingSavesIt() {
        backend.openBooking(1001, LEGAL_ADDRESS)
        val activity = launch()
        // The contract is not ticked directly: the first click opens the terms screen in signing
        // mode with the contract term.
        termRow(activity, "contract").performClick()
        val open = started(activity)
        assertEquals(TermAndConditionActivity::class.java.name, open.component?.className)
        assertEquals(AcceptTermType.TermAndCondition, open.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))
        assertEquals("contract", open.getParcelableExtra<AcceptTerm>(TermAndConditionActivity.EXTRA_TERM_ITEM)!!.type)

        // The signature screen saved the contract; the terms screen reports OK.
        booking().getAsJsonObject("terms").addProperty("contract", 1)
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null)
        waitUntil { adapter(activity).products!![6]!!.first { it.term?.type == "contract" }.term!!.confirmed_flag == 1 }

        // Clicking a signed contract clears its backend flag instead of opening the terms screen
        // again.
        termRow(activity, "contract").performClick()
        waitUntil { booking().getAsJsonObject("terms").get("contract").asInt == 0 }
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
    }

    @Test
    fun theOtherProductIsAddedFromHere() {
        backend.openBooking(1001, POSTBOX)
        val withPostbox = launch()
        assertEquals(LanguageUtil.getString(R.string.add_legal_address_product), withPostbox.viewBinding.buttonAddMoreProduct.text.toString())
        withPostbox.viewBinding.buttonAddMoreProduct.performClick()
        val legal = started(withPostbox)
        assertEquals(SaveLegalAddressActivity::class.java.name, legal.component?.className)
        assertEquals(SetupProcessType.EditRegistration, legal.getSerializableExtra(BaseExtras.PROCESS_TYPE))
        assertEquals(501, legal.getParcelableExtra<CMProduct>(BaseExtras.PRODUCT_REGISTRATION)!!.id)

        // booking() takes the first "B900", so the old booking is removed before a new one is
        // opened; otherwise the old data would still be found.
        backend.data.getAsJsonArray("bookings").remove(0)
        backend.openBooking(1001, LEGAL_ADDRESS)
        val withLegal = launch()
        assertEquals(LanguageUtil.getString(R.string.add_clevver_mail_product), withLegal.viewBinding.buttonAddMoreProduct.text.toString())
        withLegal.viewBinding.buttonAddMoreProduct.performClick()
        assertEquals(SavePostBoxLocationActivity::class.java.name, started(withLegal).component?.className)

        // When adding a new product, the add-more button is hidden even though only one product is
        // booked.
        assertEquals(View.GONE, launch(SetupProcessType.AddNew).viewBinding.buttonAddMoreProduct.visibility)
    }
}
