/*
 * Covers adding, editing and deleting accounting e-mail interfaces from the interface list.
 * openList calls signInAnna, builds the list and waits until its adapter holds the two seeded
 * interfaces. Robolectric does not launch started activities, so each test takes the Intent the
 * list started from its shadow and builds SaveEmailInterfaceActivity from it. The form's confirm
 * extension clicks Confirm and returns any dialog message, after pressing its button. Results are
 * checked in the backend's "interfaces" array, found by postbox and type.
 */
package com.calsatec.mobile.postbox

import android.app.Activity
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.SaveEmailInterfaceActivity
import com.calsatec.mobile.adapters.ItemInterface
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Left menu item 8 opens ListInterfacesActivity with no extras; it opens SaveEmailInterfaceActivity. */
@RunWith(RobolectricTestRunner::class)
class InterfacesTest {
    /**
     * Each test instance gets its own backend, so a deletion in one test is not seen in another.
     */
    private val backend = TestBackend.start()

    private fun openList(): ListInterfacesActivity {
        signInAnna()
        val list = Robolectric.buildActivity(ListInterfacesActivity::class.java).setup().get()
        // The row indexes 0 and 1 used by the tests assume exactly these two seeded rows.
        waitUntil { list.adapter.itemCount == 2 }
        return list
    }

    /**
     * rowViews lays the RecyclerView out first, so its row children exist before they are indexed.
     */
    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.id.recyclerView).rowViews()

    private fun openRowMenu(list: Activity, index: Int, item: Int) {
        // Opens the popup from the row header's edit button. The edit test then picks item 0 and
        // the delete test item 1.
        rows(list)[index].findViewById<CMHeaderView>(R.id.headerSelectLayout).binding.buttonEdit.performClick()
        pickFromPopupMenu(item)
    }

    private fun interfaces() = backend.data.getAsJsonArray("interfaces").map { it.asJsonObject }

    /**
     * Returns the first accounting_email interface of the postbox, or null when there is none. The
     * tests apply !! to it, so a missing interface fails there.
     */
    private fun accountingOf(postboxId: Int): JsonObject? =
        interfaces().firstOrNull { it["postbox_id"].asInt == postboxId && it["interface_type"].asString == "accounting_email" }

    /**
     * Pressing the dialog's button closes it, so the next confirm reads its own message. A null
     * return means no dialog was shown, which the tests treat as an accepted form.
     */
    private fun SaveEmailInterfaceActivity.confirm(): String? {
        findViewById<View>(R.id.buttonConfirm).performClick()
        val message = shownDialogMessage()
        if (message != null) pressDialogButton()
        return message
    }

    @Test
    fun addsAnAccountingEmailInterfaceAfterItsChecks() {
        val list = openList()
        list.findViewById<View>(R.id.buttonAdd).performClick()
        val addIntent = shadowOf(list).nextStartedActivity
        assertEquals(SaveEmailInterfaceActivity::class.java.name, addIntent.component?.className)

        val form = Robolectric.buildActivity(SaveEmailInterfaceActivity::class.java, addIntent).setup().get()
        // Waits until no dialog is showing, so the first confirm reads the validation message and
        // not the postboxes' loading view.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true } // the postboxes' loading view
        // With nothing filled in, the postbox is checked before the e-mail. Only after a postbox
        // is picked does the e-mail message appear.
        assertEquals(LanguageUtil.getString(R.string.msg_select_postbox), form.confirm())
        form.findViewById<View>(R.id.buttonSelectLocation).performClick()
        pickFromListDialog(1) // Schmidt Design London, which has no interface yet
        // Picking the postbox fills in the next interface ID, "ITF 003".
        assertEquals("ITF 003", form.findViewById<CMEditText>(R.id.interfaceIdText).text.toString())
        assertEquals(LanguageUtil.getString(R.string.email_require), form.confirm())

        form.findViewById<CMEditText>(R.id.textInputNewEmail).setText("books@schmidt.example")
        // Turning the auto switch on is what stores auto_save_flag 1, checked below.
        form.findViewById<SwitchCompat>(R.id.buttonAuto).isChecked = true
        assertEquals(null, form.confirm())
        waitUntil { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // Postbox 12 is the one picked at dialog row 1 above.
        val added = accountingOf(12)!!
        assertEquals("books@schmidt.example", added["email"].asString)
        assertEquals("ITF 003", added["interface_id"].asString)
        assertEquals(1, added["auto_save_flag"].asInt)
    }

    @Test
    fun editsAnInterfaceKeepingItsId() {
        val list = openList()
        openRowMenu(list, 0, 0)
        val editIntent = shadowOf(list).nextStartedActivity
        val form = Robolectric.buildActivity(SaveEmailInterfaceActivity::class.java, editIntent).setup().get()
        val email = form.findViewById<CMEditText>(R.id.textInputNewEmail)
        assertEquals("invoices@bookkeeper.example", email.text.toString())
        assertEquals("ITF 001", form.findViewById<CMEditText>(R.id.interfaceIdText).text.toString())
        // The location button's text arrives after setup, so the test waits for it before saving.
        waitUntil { form.findViewById<com.calsatec.mobile.views.CMSelectButton>(R.id.buttonSelectLocation).text.toString().contains("Anna Berlin") }

        email.setText("new@bookkeeper.example")
        assertEquals(null, form.confirm())
        waitUntil { form.isFinishing }
        val edited = accountingOf(11)!!
        assertEquals("new@bookkeeper.example", edited["email"].asString)
        assertEquals("ITF 001", edited["interface_id"].asString)
        // Only one interface exists for postbox 11, so the edit replaced it rather than adding a
        // second one.
        assertEquals(1, interfaces().count { it["postbox_id"].asInt == 11 })
    }

    @Test
    fun deletesAnInterface() {
        val list = openList()
        openRowMenu(list, 1, 1)
        // Deleting asks for confirmation first. The entry leaves the backend only after the
        // dialog's button is pressed.
        assertEquals(LanguageUtil.getString(R.string.msg_ask_delete_interface), shownDialogMessage())
        pressDialogButton()
        waitUntil { list.adapter.itemCount == 1 }
        // Only the interface with cloud_id 1 remains once the second row is gone.
        assertEquals(listOf(1), interfaces().map { it["cloud_id"].asInt })
    }
}
