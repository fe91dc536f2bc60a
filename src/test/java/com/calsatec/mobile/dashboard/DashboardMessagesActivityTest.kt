/*
 * Checks DashboardMessagesActivity against the test backend: two tabs of messages, pages of eight
 * loaded while scrolling, and a pull-to-refresh that restarts from page one. Message arrays are
 * placed on the customer's record through the backend's live data, and each test waits on the
 * adapter's item count, because every page arrives asynchronously. Visible texts are read from the
 * attached rows of the RecyclerView after the main looper has been idled.
 */
package com.calsatec.mobile.dashboard

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.DashboardMessagesActivity
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashboardMessagesActivityTest {
    private val backend = TestBackend.start()
    /**
     * A getter, so each use looks the customer up again in the backend data the screen loads from.
     */
    private val anna get() = backend.findCustomerByEmail("anna@example.com")

    private fun open(): DashboardMessagesActivity {
        // Only the session key is set here; it is all these loads need.
        CMUserUtils.sessionKey = "seed-session-anna"
        return Robolectric.buildActivity(DashboardMessagesActivity::class.java).setup().get()
    }

    /** The texts of the message rows on screen. */
    private fun shown(a: DashboardMessagesActivity): List<String> {
        // Lets pending adapter updates and layout run, so that the rows just loaded are attached
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textMessage).text.toString() }
    }

    /**
     * Builds count messages whose texts are the prefix followed by 1 to count, the texts the
     * assertions below look for.
     */
    private fun messages(count: Int, prefix: String) = JsonArray().apply {
        for (i in 1..count) add(JsonObject().apply { addProperty("created_date", "0$i/06/2025"); addProperty("message", "$prefix $i") })
    }

    @Test
    fun showsAccountAndProductMessagesInTwoTabs() {
        val a = open()
        // The first tab opens with the three seeded account messages.
        waitUntil { a.adapter.itemCount == 3 }
        assertEquals("Your invoice for May 2025 is available.", shown(a).first())
        val tabs = a.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        // Selecting the second tab reloads the list with the two product messages.
        waitUntil { a.adapter.itemCount == 2 }
        assertEquals(listOf("Berlin Mitte: new item D-1001-0005 received.", "Berlin Mitte: scan of D-1001-0001 is ready."), shown(a))
        tabs.getTabAt(0)!!.select()
        waitUntil { a.adapter.itemCount == 3 }
    }

    @Test
    fun pagesByEightWhileScrollingAndRefreshesFromPageOne() {
        // JsonObject.add replaces an existing member, so the account tab now holds exactly these
        // ten messages.
        anna.add("account_messages", messages(10, "Account"))
        val a = open()
        // The first page holds eight of the ten.
        waitUntil { a.adapter.itemCount == 8 }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays out the first page before scrolling, so the scroll has rows to move.
        shown(a)
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 10_000)
        // 8 + 2: the second page is short, so its two messages end the list.
        waitUntil { a.adapter.itemCount == 10 }
        // The list behind the adapter ends with the tenth message.
        assertEquals("Account 10", a.productMessages.last().message)
        // the short page was the last: scrolling on asks for nothing more
        list.scrollBy(0, -10_000)
        shown(a)
        list.scrollBy(0, 10_000)
        // Only passes if a dialog was created earlier and is no longer showing after scrolling on.
        assertEquals(false, ShadowDialog.getLatestDialog()?.isShowing)

        // pulling down starts again from page 1
        anna.add("account_messages", messages(1, "Newest"))
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // SwipeRefreshLayout keeps its listener in the private mListener field; reflection reaches
        // it, and onRefresh is called as the pull gesture would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { a.productMessages.firstOrNull()?.message == "Newest 1" }
        // After the refresh the list holds only page one's single message, not the ten shown
        // before.
        assertEquals(1, a.adapter.itemCount)
    }
}
