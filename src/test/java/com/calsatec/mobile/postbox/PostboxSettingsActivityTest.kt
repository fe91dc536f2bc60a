/*
 * Tests the postbox settings screen: header data, per-type counters and their add buttons, the
 * address links, and per-postbox setting rows. open() calls signInAnna with an account type and
 * waits until the nested settings RecyclerView has rows. row() finds a setting row by its
 * localized title, and settingsOf() reads a postbox's stored settings from the backend. Changes
 * are made by clicking switches, picking list-dialog rows or pressing Done. Each change is then
 * awaited in the backend data.
 */
package com.calsatec.mobile.postbox

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.calsatec.mobile.pickFromListDialog
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.ListForwardingAddressActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.requestsAnswered
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.CMSelectLayout
import com.calsatec.mobile.views.ItemAddress
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Left menu item 6 opens PostboxSettingsActivity with no extras. */
@RunWith(RobolectricTestRunner::class)
class PostboxSettingsActivityTest {
    /**
     * Each test instance gets its own backend, so stored settings start from the seed in every
     * test.
     */
    private val backend = TestBackend.start()

    /**
     * Account type 1 is the default. The enterprise test passes 5.
     */
    private fun open(accountType: Int = 1): PostboxSettingsActivity {
        signInAnna(accountType)
        val screen = Robolectric.buildActivity(PostboxSettingsActivity::class.java).setup().get()
        waitUntil { settingRows(screen).isNotEmpty() }
        return screen
    }

    /**
     * The setting rows live in a RecyclerView nested inside postboxSettingsView, and rowViews lays
     * it out before reading children.
     */
    private fun settingRows(screen: PostboxSettingsActivity) =
        screen.findViewById<View>(R.id.postboxSettingsView).findViewById<RecyclerView>(R.id.recyclerView).rowViews()

    /**
     * Takes the first row whose title equals the localized string, and throws if no such row
     * exists yet.
     */
    private fun row(screen: PostboxSettingsActivity, title: Int) =
        settingRows(screen).first { it.findViewById<TextView>(R.id.titleText).text == LanguageUtil.getString(title) }

    /**
     * Throws if the postbox ID is not in the stored data.
     */
    private fun settingsOf(postboxId: Int): JsonObject = backend.data.getAsJsonArray("postboxes").map { it.asJsonObject }
        .first { it["postbox_id"].asInt == postboxId }.getAsJsonObject("settings")

    /**
     * Builds the counter text, for example typeCount(R.string.private_type, 1) gives the
     * upper-cased title, then ": 1".
     */
    private fun typeCount(title: Int, count: Int) = LanguageUtil.getString(title).uppercase() + ": " + count

    @Test
    fun showsAddressPrimaryLocationAndCountsAndOpensTheirScreens() {
        val screen = open()
        // The general header's edit button shows the primary location's name, "Berlin Mitte".
        assertEquals("Berlin Mitte", screen.findViewById<CMHeaderView>(R.id.generalHeaderLayout).binding.buttonEdit.text.toString())
        assertEquals(typeCount(R.string.as_you_go, 0), screen.findViewById<TextView>(R.id.textTitleLite).text.toString())
        assertEquals(typeCount(R.string.private_type, 1), screen.findViewById<TextView>(R.id.textTitleStandard).text.toString())
        assertEquals(typeCount(R.string.business_type, 1), screen.findViewById<TextView>(R.id.textTitleProfessional).text.toString())
        val address = screen.findViewById<ItemAddress>(R.id.forwardingAddress)
        assertEquals("Anna Schmidt", address.findViewById<View>(R.id.nameView).let { (it as com.calsatec.mobile.views.CMItemView).content })

        address.findViewById<CMHeaderView>(R.id.headerSelectLayout).binding.buttonEdit.performClick()
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, edit.component?.className)
        // Editing the address passes SetupProcessType.Update and address type 1.
        assertEquals(SetupProcessType.Update, edit.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))
        assertEquals(1, edit.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))

        // The "Add postbox" under each counter adds that type.
        for ((title, type) in listOf(R.id.textTitleLite to 1, R.id.textTitleStandard to 2, R.id.textTitleProfessional to 3)) {
            val counter = screen.findViewById<View>(title)
            val counters = counter.parent as ViewGroup
            // Each add button is taken as the sibling right after its counter in the counters'
            // parent, so this relies on that layout order. Lite should pass type 1, Standard 2 and
            // Professional 3.
            counters.getChildAt(counters.indexOfChild(counter) + 1).performClick()
            // nextStartedActivity removes the Intent it returns, so each loop pass reads the
            // Intent of its own click.
            val add = shadowOf(screen).nextStartedActivity
            assertEquals(SavePostBoxLocationActivity::class.java.name, add.component?.className)
            assertEquals(type, add.getIntExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE", 0))
            assertEquals(SetupProcessType.AddNew, add.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))
        }
        // The address book's button lies below the window; the screen scrolls to it.
        val manage = screen.findViewById<View>(R.id.buttonManageAddress)
        // With immediate set to true, the scroll happens right away, so the visibility check can
        // follow straight after.
        manage.requestRectangleOnScreen(Rect(0, 0, manage.width, manage.height), true)
        assertTrue(manage.getGlobalVisibleRect(Rect()))
        manage.performClick()
        assertEquals(ListForwardingAddressActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun anEnterpriseAccountAddsEnterprisePostboxesAndSeesTheTotal() {
        val screen = open(accountType = 5)
        // The total count text is filled after the rows load, so the test waits for it to be
        // non-empty.
        waitUntil { screen.findViewById<TextView>(R.id.numberText).text.isNotEmpty() }
        assertEquals(LanguageUtil.getString(R.string.number_of_postboxes) + " 2", screen.findViewById<TextView>(R.id.numberText).text.toString())
        // For account type 5 the per-type counters are hidden and only the total shows.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.normalNumPostboxLayout).visibility)
        screen.findViewById<View>(R.id.btnAddEnterprisePostbox).performClick()
        assertEquals(5, shadowOf(screen).nextStartedActivity.getIntExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE", 0))
    }

    @Test
    fun autoTrashDaysAreStoredOnDone() {
        val screen = open()
        val letters = row(screen, R.string.auto_trash_all_incoming_letters_after)
        // Turning the switch on stores letter_auto_trash_flag 1 before any day count is entered.
        letters.findViewById<SwitchCompat>(R.id.buttonSwitch).performClick()
        waitUntil { settingsOf(11)["letter_auto_trash_flag"].asInt == 1 }
        waitUntil { requestsAnswered() }
        // The row is looked up again after all replies are in, instead of reusing the view found
        // before the switch was clicked.
        val days = row(screen, R.string.auto_trash_all_incoming_letters_after).findViewById<EditText>(R.id.inputField)
        days.setText("14")
        // The day count is stored on the Done editor action, and the wait checks the stored value
        // 14.
        days.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { settingsOf(11)["letter_trash_after_day"].asInt == 14 }
    }

    @Test
    fun changesAPostboxsOwnSettings() {
        val screen = open()
        val select = screen.findViewById<CMSelectLayout>(R.id.selectPostboxView)
        // The selector shows the selected postbox's name and location, joined by " - ".
        assertEquals("Anna Berlin - Berlin Mitte", select.content)

        row(screen, R.string.always_scan_envelope).findViewById<SwitchCompat>(R.id.buttonSwitch).performClick()
        waitUntil { settingsOf(11)["always_scan_envelope"].asInt == 1 }

        // Picking row 2 of the notification dialog is expected to store email_notification 3.
        row(screen, R.string.email_notify_incoming).findViewById<View>(R.id.buttonSelect1).performClick()
        pickFromListDialog(2)
        waitUntil { settingsOf(11)["email_notification"].asInt == 3 }

        row(screen, R.string.standard_service_for_national_letters).findViewById<View>(R.id.buttonSelect1).performClick()
        pickFromListDialog(1) // DHL Paket
        waitUntil { settingsOf(11)["standard_service_national_letter"].asInt == 3 }
        // The envelope flag stays 1 after later settings are saved, so each save leaves the other
        // settings alone.
        assertEquals(1, settingsOf(11)["always_scan_envelope"].asInt)

        // Marking items for the accounting e-mail needs an interface; London's postbox has none.
        // Berlin's own replies are awaited first, so none of them lands on London's rows.
        waitUntil { requestsAnswered() }
        select.findViewById<View>(R.id.buttonEdit).performClick()
        pickFromListDialog(1)
        // Picking row 1 switches the screen to postbox 12, London's.
        assertEquals("Schmidt Design London - London City", select.content)
        // Berlin's rows stay until London's settings have come: London's national letters go by Royal Mail.
        waitUntil { requestsAnswered() && row(screen, R.string.standard_service_for_national_letters).findViewById<TextView>(R.id.buttonSelect1).text.contains("Royal Mail") }
        val markInvoice = row(screen, R.string.always_mark_items_to_sent_email).findViewById<SwitchCompat>(R.id.buttonSwitch)
        // Postbox 12 has no accounting e-mail interface. So turning on item marking must fail.
        markInvoice.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_connect_email_interface), shownDialogMessage())
        // The switch is turned back off, and postbox 12 keeps always_mark_invoice 0.
        assertFalse(markInvoice.isChecked)
        assertEquals(0, settingsOf(12)["always_mark_invoice"].asInt)
    }
}
