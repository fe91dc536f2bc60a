/*
 * Drives DashboardActivity against the test backend as a seeded customer and checks the product
 * rows, the filters by category, country and search, the language switch and what opening each
 * kind of product starts. Loading is asynchronous, so the helpers idle the main looper, read names
 * from the RecyclerView's attached rows and poll with waitUntil until the rows equal an expected
 * list. Choices are made in the latest list dialog by position, and started screens are read from
 * the shadow activity's queue. The language test leaves the server's German texts loaded, so
 * @After resets the language for the next test.
 */
package com.calsatec.mobile.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.activities.DashboardMessagesActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMItemView
import com.calsatec.mobile.views.CMSelectButton
import com.calsatec.mobile.views.CMSelectLayout
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    private val backend = TestBackend.start()
    /**
     * A getter, so each read looks the customer up in the backend again; changes made through it
     * alter the data the backend serves, and the language test reads the saved value back through
     * it.
     */
    private val anna get() = backend.findCustomerByEmail("anna@example.com")

    @After
    fun dropServerTexts() = LanguageUtil.setLanguage(null)

    private fun open(): DashboardActivity {
        // Set before the activity is built, so its first requests already carry this customer's
        // session.
        CMUserUtils.sessionKey = "seed-session-anna"
        CMUserUtils.email = "anna@example.com"
        val a = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // categoryProducts is filled by an asynchronous load, so returning before it has entries
        // would leave the tests racing the first reply.
        waitUntil { a.categoryProducts.isNotEmpty() }
        return a
    }

    /** The names on the product rows, top to bottom (active products, then available products or categories). */
    private fun rows(a: DashboardActivity): List<String> {
        // Idling the main looper for 50 ms lets posted adapter updates and layout run; only
        // attached children are counted, so rows scrolled out of view are not part of the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        // mapNotNull skips children without a textName view.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.textName)?.text?.toString() }
    }

    /**
     * Finds the first attached row whose name matches exactly; first() throws if no such row is on
     * screen.
     */
    private fun row(a: DashboardActivity, name: String) =
        a.findViewById<RecyclerView>(R.id.recyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.textName)?.text == name }
        }

    private fun waitForRows(a: DashboardActivity, expected: List<String>) {
        // rows() idles the looper on each poll, so waiting also moves the UI forward.
        waitUntil { rows(a) == expected }
    }

    /** Picks entry [index] of the list dialog on top. */
    private fun pick(index: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
        // performItemClick with a null view and id 0 still fires the list's item-click listener
        // for that position.
        list.performItemClick(null, index, 0)
    }

    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonConfirm).performClick()

    private fun search(a: DashboardActivity, text: String) {
        val field = a.findViewById<CMEditText>(R.id.textInputSearch)
        field.setText(text)
        // The search starts from the keyboard's search action, as a user triggers it, after the
        // text is in the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * The customer's two existing products, which head every expected list whatever filter is set.
     */
    private val active = listOf("Berlin Mitte", "London City")

    @Test
    fun theMailboxMenuOpensTheDashboard() {
        CMUserUtils.sessionKey = "seed-session-anna"
        val mailbox = Robolectric.buildActivity(MailboxActivity::class.java).setup().get()
        // The menu's dashboard entry is added asynchronously, hence the wait on the next line.
        mailbox.showAndHideMenu()
        waitUntil { mailbox.findViewById<android.view.View>(R.id.dashboardLayout) != null }
        // Drains every activity started while the mailbox opened, so the assertion below sees only
        // the one started by the click.
        while (shadowOf(mailbox).peekNextStartedActivity() != null) shadowOf(mailbox).nextStartedActivity
        mailbox.findViewById<android.view.View>(R.id.dashboardLayout).performClick()
        assertEquals(DashboardActivity::class.java.name, shadowOf(mailbox).nextStartedActivity.component?.className)
    }

    @Test
    fun showsAccountProductsAndCategories() {
        val a = open()
        waitForRows(a, active + listOf("Postbox", "Legal address"))
        // The balance is read from the account view as the seeded account's formatted amount.
        assertEquals("€37.60", a.findViewById<CMItemView>(R.id.accountBalanceView).content)
        assertEquals("English", a.findViewById<CMSelectLayout>(R.id.languageView).content)
        assertEquals("anna@example.com", a.findViewById<CMItemView>(R.id.emailView).content)
        // each country's flag is the placeholder drawn from its country code
        val flag = row(a, "Berlin Mitte").findViewById<android.widget.ImageView>(R.id.imageView).drawable
        assertEquals(R.drawable.ic_flag_placeholder, shadowOf(flag).createdFromResId)
        // a category's picture comes from the stub server through Picasso
        val picture = row(a, "Postbox").findViewById<android.widget.ImageView>(R.id.imageView)
        // Picasso loads the picture off the main thread, so the wait idles the looper on each try
        // until the bitmap of width 64 from the stub server has been set.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (picture.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width == 64
        }

        a.findViewById<TextView>(R.id.textViewMessages).performClick()
        assertEquals(DashboardMessagesActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun aSavedLanguageThatIsNotOfferedStillLoadsTheDashboard() {
        // A language code the app does not offer, stored before the dashboard opens.
        anna.addProperty("language", "FR-FR")
        val a = open()
        waitForRows(a, active + listOf("Postbox", "Legal address"))
    }

    @Test
    fun filtersByCategoryCountryAndSearch() {
        val a = open()
        // Tapping a category row selects it in the category button and lists that category's
        // bookable locations after the active products.
        row(a, "Postbox").performClick()
        assertEquals("Postbox", a.findViewById<CMSelectButton>(R.id.buttonSelectProduct).text)
        waitForRows(a, active + "New York Midtown")

        // Germany: its one location is already Anna's, so nothing is left to book
        a.findViewById<CMSelectButton>(R.id.buttonSelectCountry).performClick()
        pick(1)
        waitForRows(a, active)
        a.findViewById<CMSelectButton>(R.id.buttonSelectCountry).performClick()
        // Entry 0 of the country dialog brings the full list back.
        pick(0)
        waitForRows(a, active + "New York Midtown")

        // The lower-case "london" still matches "London City", which is already active, so only
        // the bookable "New York Midtown" drops out.
        search(a, "london")
        waitForRows(a, active)
        search(a, "york")
        waitForRows(a, active + "New York Midtown")
        // back on the keyboard clears the search and reloads
        val field = a.findViewById<CMEditText>(R.id.textInputSearch)
        search(a, "london")
        waitForRows(a, active)
        // The back key arrives through onKeyPreIme, the path a keyboard's back press takes before
        // the view handles it.
        field.onKeyPreIme(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("", field.text.toString())
        waitForRows(a, active + "New York Midtown")

        // all categories again: a later country filter keeps all categories
        a.findViewById<CMSelectButton>(R.id.buttonSelectProduct).performClick()
        pick(0)
        // With all categories chosen and no country filter only "Postbox" is listed, and choosing
        // a country afterwards keeps every category.
        waitForRows(a, active + "Postbox")
        a.findViewById<CMSelectButton>(R.id.buttonSelectCountry).performClick()
        pick(1)
        waitForRows(a, active + listOf("Postbox", "Legal address"))
    }

    @Test
    fun changingTheLanguageSavesItAndRestartsInTheMailbox() {
        val a = open()
        val language = a.findViewById<CMSelectLayout>(R.id.languageView)
        language.findViewById<TextView>(R.id.buttonEdit).performClick()
        // Choosing the current language leaves the server untouched and shows no restart dialog.
        pick(0) // English, the language already set: nothing is sent
        // assertNotEquals passes both when no dialog exists (null) and when the latest dialog is
        // closed.
        assertNotEquals(true, ShadowDialog.getLatestDialog()?.isShowing)
        assertEquals("English", language.content)

        language.findViewById<TextView>(R.id.buttonEdit).performClick()
        pick(1)
        // The wait ends only once the restart message is shown, which comes after the server
        // stored the new language and its texts were loaded.
        waitUntil { shownDialogMessage() == LanguageUtil.getString(R.string.msg_restart_app) }
        assertEquals("DE-DE", anna.get("language").asString)
        // LanguageUtil now returns the German texts, which is what the @After reset clears again.
        assertEquals("Produktauswahl", LanguageUtil.getString(R.string.product_selection))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonConfirm).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MailboxActivity::class.java.name, next.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes the mailbox start on a fresh task, so the screens in the
        // old language are not left behind it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun openingAProductStartsItsSetupOrReturnsToTheMailbox() {
        val a = open()
        row(a, "Postbox").performClick()
        waitForRows(a, active + "New York Midtown")
        // A bookable location first asks whether to add the product; nothing starts until it is
        // confirmed.
        row(a, "New York Midtown").performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_add_product), shownDialogMessage())
        confirm()
        var next = shadowOf(a).nextStartedActivity
        assertEquals(SavePostBoxLocationActivity::class.java.name, next.component?.className)
        val location = next.getParcelableExtra<CMLocation>("com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION")!!
        assertEquals(3, location.id)
        assertEquals("New York Midtown", location.location_name)
        // The setup screen gets the chosen location (id 3) and the AddNew process type as extras.
        assertEquals(SetupProcessType.AddNew, next.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))

        a.findViewById<CMSelectButton>(R.id.buttonSelectProduct).performClick()
        pick(0)
        waitForRows(a, active + listOf("Postbox", "Legal address"))
        // The "Legal address" category lists its own places, without the active products in front.
        row(a, "Legal address").performClick()
        waitForRows(a, listOf("Berlin Mitte", "New York Midtown"))
        row(a, "New York Midtown").performClick()
        confirm()
        next = shadowOf(a).nextStartedActivity
        assertEquals(SaveLegalAddressActivity::class.java.name, next.component?.className)
        // The legal-address setup gets the category product with id 13 instead of a location.
        assertEquals(13, next.getParcelableExtra<CMProduct>("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION")!!.product_id)
        assertEquals(SetupProcessType.AddNew, next.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))

        // an active postbox is the mailbox itself
        a.findViewById<CMSelectButton>(R.id.buttonSelectProduct).performClick()
        pick(0)
        waitForRows(a, active + listOf("Postbox", "Legal address"))
        row(a, "Berlin Mitte").performClick()
        // Tapping an active postbox starts nothing; the dashboard finishes with RESULT_OK and
        // returns to the mailbox.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun otherProductsOpenTheirLinksAndTheOtherApp() {
        // Four more categories with ids 2 to 5 are added to the backend's products before the
        // dashboard loads, so the category dialog offers them.
        val products = backend.data.getAsJsonArray("products")
        mapOf(2 to "Phone", 3 to "Office", 4 to "Incorporation", 5 to "Banking").forEach { (id, name) ->
            products.add(JsonObject().apply { addProperty("product_id", id); addProperty("product_name", name); addProperty("image_url", "") })
        }
        // The sign-in type is read back below from the extras handed to the phone app.
        CMUserUtils.signInType = "clevver"
        val a = open()
        // Opens the category dialog and picks the named entry by its index in categoryProducts,
        // which assumes the dialog lists the categories in that order; it returns the activity the
        // choice started.
        fun choose(name: String): Intent {
            a.findViewById<CMSelectButton>(R.id.buttonSelectProduct).performClick()
            pick(a.categoryProducts.indexOfFirst { it.product_name == name })
            return shadowOf(a).nextStartedActivity
        }
        // Without the phone app installed, each of these choices opens a web or store link, as the
        // four assertions show.
        assertEquals("market://details?id=io.clevver.phone", choose("Phone").dataString)
        assertEquals("${ConfigApp.BASE_URL}office", choose("Office").dataString)
        assertEquals("https://www.provider.example/products/company-incorporation-service", choose("Incorporation").dataString)
        assertEquals("${ConfigApp.BASE_URL}banking", choose("Banking").dataString)

        // with the phone app installed, it opens with this session
        shadowOf(a.packageManager).addActivityIfNotPresent(android.content.ComponentName("io.clevver.phone", "io.clevver.phone.Main"))
        shadowOf(a.packageManager).addIntentFilterForActivity(
            android.content.ComponentName("io.clevver.phone", "io.clevver.phone.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val phone = choose("Phone")
        // The target package may be carried as the intent's package or inside its component, so
        // either one is accepted.
        assertEquals("io.clevver.phone", phone.`package` ?: phone.component?.packageName)
        // The current session key, email and sign-in type go along as extras.
        assertEquals("seed-session-anna", phone.getStringExtra("Session-Key"))
        assertEquals("anna@example.com", phone.getStringExtra("PREF_EMAIL"))
        assertEquals("clevver", phone.getStringExtra("PREF_SIGN_IN_TYPE"))
    }
}
