/*
 * Tests the forwarding-address book screen against customer 1001's forward_addresses in the stub
 * data. Each test signs in with a seeded session, opens the screen with no extras and waits until
 * the rows match the backend. Some tests then change the book through the live JSON or through the
 * row menus and add button, and check both the list and the backend data. Row views come from
 * laying the list out by hand. The row menu is reached through MenuLinearLayout's private popup.
 */
package com.calsatec.mobile.addresses

import android.app.Activity
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.ListForwardingAddressActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.requestsAnswered
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.ItemAddress
import com.calsatec.mobile.views.MenuLinearLayout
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
class ListForwardingAddressActivityTest {
    private val backend = TestBackend.start()
    /**
     * A getter, not a stored value: each use reads the array in the backend's current data, so
     * edits made through it are what the server answers next.
     */
    private val book get() = backend.customer(1001).getAsJsonArray("forward_addresses")

    @Before
    fun signIn() {
        // Runs after the field initialiser has reset the backend, so requests go out under a
        // seeded session.
        CMUserUtils.sessionKey = "seed-session-anna"
    }

    /** Opened as PostboxSettings does: no extras. */
    private fun openBook(): ListForwardingAddressActivity =
        Robolectric.buildActivity(ListForwardingAddressActivity::class.java, Intent()).setup().get()

    private fun rows(activity: Activity): RecyclerView = activity.findViewById(R.id.recyclerView)

    private fun row(activity: Activity, position: Int): ItemAddress {
        val list = rows(activity)
        // Measures with unspecified specs and lays the list out in a 1000 by 10000 box so that
        // every row gets bound. findViewHolderForAdapterPosition finds only laid-out rows, and the
        // !! would throw otherwise.
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.itemAddressLayout)
    }

    /**
     * Index 0 of the row menu is edit and 1 is delete, as the tests below use them.
     */
    private fun chooseRowMenu(item: ItemAddress, which: Int) {
        item.findViewById<View>(R.id.buttonEdit).performClick()
        // popupWindow is private to MenuLinearLayout, so it is read by reflection after the edit
        // button has opened it.
        val popup = MenuLinearLayout::class.java.getDeclaredField("popupWindow").apply { isAccessible = true }
        (popup.get(item) as ListPopupWindow).performItemClick(which)
    }

    @Test
    fun showsTheBookStandardAddressFirstAndTheEmptyNote() {
        // The server lists the standard address second.
        book[0].asJsonObject.addProperty("is_standard_flag", 0)
        book[1].asJsonObject.addProperty("is_standard_flag", 1)
        val activity = openBook()
        waitUntil { rows(activity).adapter!!.itemCount == 2 }
        val first = row(activity, 0)
        // Row 0 carries the standard-address header even though the backend lists it second, so
        // the screen puts the standard address first.
        assertEquals(LanguageUtil.getString(R.string.standard_forwarding_address),
            first.findViewById<TextView>(R.id.textHeader).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textNoItem).visibility)

        // Removes index 1 before index 0 because removing 0 first would shift the second entry
        // down to 0.
        book.remove(1); book.remove(0)
        val empty = openBook()
        // The note shows from the start (the layout's default); the list hides once the book has come.
        waitUntil { requestsAnswered() && empty.findViewById<View>(R.id.textNoItem).visibility == View.VISIBLE }
        assertEquals(View.GONE, rows(empty).visibility)
    }

    @Test
    fun addOpensTheAlternativeAddressFormAndReloadsWhenItSaved() {
        val activity = openBook()
        waitUntil { rows(activity).adapter!!.itemCount == 2 }
        activity.findViewById<View>(R.id.addButton).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, next.component?.className)
        // Type 3 is the one the alternative-address form is opened with, as
        // SaveUserAddressActivityTest's form(3, ...) shows.
        assertEquals(3, next.getIntExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 0))
        assertEquals(SetupProcessType.AddNew, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))

        // The form saved a third address (SaveUserAddressActivityTest follows that part).
        book.add(book[1].asJsonObject.deepCopy().apply { addProperty("shipping_address_id", 30) })
        // The result arrives through onActivityResult. The list reloads and shows the third entry
        // only if that path fetches the book again.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null)
        waitUntil { rows(activity).adapter!!.itemCount == 3 }
        // The screen also sets RESULT_OK for whoever opened it once an address was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun editsAndDeletesAnAlternativeAddress() {
        val activity = openBook()
        waitUntil { rows(activity).adapter!!.itemCount == 2 }

        // The edit entry of the second row passes that row's address to the form. Id 22 is the
        // second seeded entry.
        chooseRowMenu(row(activity, 1), 0)
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, edit.component?.className)
        assertEquals(SetupProcessType.Update, edit.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        assertEquals(22, edit.getParcelableExtra<UserAddress>(BaseActivity.EXTRA_USER_ADDRESS)!!.shipping_address_id)

        chooseRowMenu(row(activity, 1), 1)
        // Delete asks first, and nothing is sent until the confirm button is pressed.
        assertEquals(LanguageUtil.getString(R.string.msg_ask_delete_alternative), shownDialogMessage())
        pressDialogButton()
        waitUntil { rows(activity).adapter!!.itemCount == 1 }
        assertEquals(1, book.size())
        // Only id 21, the first seeded entry, is left, so the delete went to the row that was
        // chosen.
        assertEquals(21, book[0].asJsonObject.get("shipping_address_id").asInt)
        // No dialog stays showing after the deletion.
        assertTrue(shownDialogMessage() == null)
    }
}
