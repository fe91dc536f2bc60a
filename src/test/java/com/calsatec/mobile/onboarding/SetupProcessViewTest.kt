/*
 * Drives the mailbox screen under Robolectric against the in-process test backend and checks the
 * setup overlay that lists unfinished steps. Each test first edits the status object of the seeded
 * customer. It then calls showSteps, which builds a new MailboxActivity and waits for the
 * overlay's list. tap finds a step by its type in the SetupStatusAdapter, clicks that row and
 * returns whatever the mailbox started. Status flags must be set before showSteps, because the
 * tests check them only on a newly built screen. The second test relies on this: it changes a flag
 * and calls showSteps again.
 */
package com.calsatec.mobile.onboarding

import android.content.Intent
import android.view.View
import android.widget.ListView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.adapters.SetupStatusAdapter
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.SetupProcessView
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The setup-status overlay that the mailbox shows while steps are missing. */
@RunWith(RobolectricTestRunner::class)
class SetupProcessViewTest {
    private val backend = TestBackend.start()
    /**
     * The tests edit this object to set the status flags the mailbox is expected to see on its
     * next launch.
     */
    private val status = backend.findCustomerByEmail("anna@example.com").getAsJsonObject("status")

    init {
        // Set in init so the session is in place before showSteps builds the first activity.
        CMUserUtils.sessionKey = "seed-session-anna"
        // With the terms flag at 0, the terms step (type 6) is among the listed steps.
        status.addProperty("accept_terms_condition_flag", 0)
    }

    /**
     * Assigned by showSteps, and tap reads started activities from it, so tap must only follow a
     * showSteps call.
     */
    private lateinit var mailbox: MailboxActivity

    private fun showSteps(): ListView {
        // setup() takes the activity through create, start and resume, and each call replaces
        // mailbox with a new activity.
        mailbox = Robolectric.buildActivity(MailboxActivity::class.java).setup().get()
        // The overlay is not yet visible right after setup(), so this polls until it is.
        waitUntil { mailbox.findViewById<SetupProcessView>(R.id.setupLayout)?.visibility == View.VISIBLE }
        return mailbox.findViewById<SetupProcessView>(R.id.setupLayout).findViewById(R.id.listView)
    }

    /** Taps the step of that type and returns the screen it opened. */
    private fun tap(list: ListView, type: Int): Intent? {
        val adapter = list.adapter as SetupStatusAdapter
        // first throws NoSuchElementException when no row has that type, failing the test instead
        // of clicking some other row.
        val position = (0 until adapter.count).first { adapter.getItem(it).type == type }
        // performItemClick calls the list's item-click listener with this position as both
        // position and id; no row view is passed.
        list.performItemClick(null, position, position.toLong())
        // nextStartedActivity removes the intent it returns, so each tap sees only what it started
        // itself, and null means the step started nothing.
        return shadowOf(mailbox).nextStartedActivity
    }

    /**
     * The !! fails the test when the tap started no activity, and the extra is read as
     * Serializable to compare with the enum values.
     */
    private fun extraType(intent: Intent?) = intent!!.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE")

    @Test
    fun eachStepOpensItsScreen() {
        val list = showSteps()
        // These are the step types in the order the overlay lists them for this status; type 5 is
        // listed but never tapped.
        assertEquals(listOf(5, 1, 2, 3, 6, 7, 9), (0 until list.adapter.count).map { (list.adapter as SetupStatusAdapter).getItem(it).type })

        assertEquals(SelectProductActivity::class.java.name, tap(list, 1)!!.component?.className)
        // Step 2 opens the address screen with address type 2 and the EditRegistration process
        // type.
        val invoice = tap(list, 2)!!
        assertEquals(SaveUserAddressActivity::class.java.name, invoice.component?.className)
        assertEquals(2, invoice.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))
        assertEquals(SetupProcessType.EditRegistration, extraType(invoice))
        // Step 3 leads to the same address screen, but with address type 1.
        assertEquals(1, tap(list, 3)!!.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))
        // Steps 7 and 9 both open product confirmation; the process type is checked only for step
        // 7.
        val confirm = tap(list, 7)!!
        assertEquals(ConfirmationProductsActivity::class.java.name, confirm.component?.className)
        assertEquals(SetupProcessType.Registration, extraType(confirm))
        assertEquals(ConfirmationProductsActivity::class.java.name, tap(list, 9)!!.component?.className)
        // The terms step is tapped last, and after it the overlay is expected to be gone.
        val terms = tap(list, 6)!!
        assertEquals(TermAndConditionActivity::class.java.name, terms.component?.className)
        assertEquals(AcceptTermType.AcceptTerm, terms.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))
        assertEquals(View.GONE, mailbox.findViewById<SetupProcessView>(R.id.setupLayout).visibility)
    }

    @Test
    fun missingEarlierStepsLeadBackToThem() {
        // The earlier steps' flags are zeroed before showSteps, so the later steps are expected to
        // send the user back to them.
        status.addProperty("SELECTION_CLEVVER_PRODUCT", 0)
        status.addProperty("postbox_name_flag", 0)
        status.addProperty("invoicing_address_completed", 0)
        status.addProperty("payment_detail_flag", 0)
        val list = showSteps()
        // With these flags at 0, step 2 carries Registration instead of the EditRegistration seen
        // in the first test.
        assertEquals(SetupProcessType.Registration, extraType(tap(list, 2)))
        // Steps 7 and 9 now lead to product selection instead of confirmation.
        assertEquals(SelectProductActivity::class.java.name, tap(list, 7)!!.component?.className)
        assertEquals(SelectProductActivity::class.java.name, tap(list, 9)!!.component?.className)

        // Only product selection is marked done, while the invoicing address flag stays at 0.
        status.addProperty("SELECTION_CLEVVER_PRODUCT", 1)
        // A new mailbox is built so the changed flag is read, and mailbox now refers to this
        // second activity.
        val again = showSteps()
        // Step 9 starts nothing directly: it asks for the invoice address in a dialog, and
        // confirming that dialog opens the address screen.
        assertEquals(null, tap(again, 9))
        assertEquals(LanguageUtil.getString(R.string.msg_ask_add_invoice_address), appDialogText())
        tapDialog()
        // Read here because tapDialog does not return the intent that was started.
        val address = shadowOf(mailbox).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, address.component?.className)
        assertEquals(2, address.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))
    }

    @Test
    fun anUnconfirmedEmailBlocksTheStepsAndCanBeSentAgain() {
        // With the email flag at 0, tapping a step shows a dialog instead of starting a screen.
        status.addProperty("email_confirm_flag", 0)
        val list = showSteps()
        assertEquals(null, tap(list, 1))
        assertEquals(LanguageUtil.getString(R.string.msg_ask_confirm_email), appDialogText())
        // The outbox size is taken before the resend, so the check below counts exactly one new
        // entry.
        val outbox = backend.data.getAsJsonArray("outbox").size()
        // Answering with confirm = false takes the dialog's other choice, which is expected to
        // resend the verification mail.
        tapDialog(confirm = false)
        // A second dialog appears only after the resend is handled, so this polls until one is
        // shown.
        waitUntil { appDialog() != null }
        assertEquals(LanguageUtil.getString(R.string.msg_resent_email_verify), appDialogText())
        assertEquals(outbox + 1, backend.data.getAsJsonArray("outbox").size())
    }
}
