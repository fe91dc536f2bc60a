/*
 * Tests the address form for its three types (1 forwarding, 2 invoicing, 3 alternative) under the
 * AddNew, Update and Registration processes. Each test fills the form's fields and submits with
 * the continue button, then checks the message dialog and the backend's stored data. The country
 * picker needs the country list, so tests wait for it before picking. In registration, saving the
 * invoicing form opens the forwarding form, and saving that opens the order confirmation.
 */
package com.calsatec.mobile.addresses

import android.app.Activity
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.InputAddressView
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SaveUserAddressActivityTest {
    private val backend = TestBackend.start()
    private val anna get() = backend.customer(1001)
    /**
     * Both are getters over the live stub data, so they see what the form's requests stored.
     */
    private val book get() = anna.getAsJsonArray("forward_addresses")

    @Before
    fun signIn() {
        CMUserUtils.sessionKey = "seed-session-anna"
    }

    private fun form(type: Int, process: SetupProcessType, address: UserAddress? = null): SaveUserAddressActivity {
        val intent = Intent().putExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, type)
            .putExtra(BaseActivity.EXTRA_PROCESS_TYPE, process)
        if (address != null) intent.putExtra(BaseActivity.EXTRA_USER_ADDRESS, address)
        return Robolectric.buildActivity(SaveUserAddressActivity::class.java, intent).setup().get()
    }

    /**
     * Opens the form with an intent started by an earlier form, so the chain runs as it does on a
     * device.
     */
    private fun open(intent: Intent): SaveUserAddressActivity =
        Robolectric.buildActivity(SaveUserAddressActivity::class.java, intent).setup().get()

    private fun Activity.field(id: Int): EditText = findViewById(id)
    private fun Activity.type(id: Int, text: String) = field(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Submits, expects [message] in the dialog and presses its OK. */
    private fun Activity.submitExpecting(message: Int) {
        click(R.id.buttonContinue)
        waitUntil { shownDialogMessage() != null }
        assertEquals(LanguageUtil.getString(message), shownDialogMessage())
        pressDialogButton()
        // Runs what pressing OK posted, such as finishing or starting the next form, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addsAnAlternativeAddressToTheBook() {
        val activity = form(3, SetupProcessType.AddNew)
        // The country button can offer rows only once InputAddressView has its countries.
        waitUntil { activity.findViewById<InputAddressView>(R.id.inputAddressLayout).countries != null }
        activity.click(R.id.buttonCountry)
        pickFromListDialog(3) // France
        activity.type(R.id.textInputName, "Anna Schmidt")
        activity.type(R.id.textInputStreet, "Via Roma 1")
        activity.type(R.id.textInputPostCode, "00100")
        activity.type(R.id.textInputCity, "Rome")
        activity.submitExpecting(R.string.msg_alternative_address_updated)
        assertEquals(3, book.size())
        val added = book[2].asJsonObject
        assertEquals("Via Roma 1", added.get("shipment_street").asString)
        // The list's fourth row (index 3) is saved as country 4.
        assertEquals(4, added.get("shipment_country").asInt)
        assertEquals(0, added.get("is_standard_flag").asInt)
        assertEquals(21, book[0].asJsonObject.get("shipping_address_id").asInt)
        // A new alternative is added as non-standard, and the existing standard entry, id 21,
        // keeps its flag.
        assertEquals(1, book[0].asJsonObject.get("is_standard_flag").asInt)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun editsAnAlternativeAddressPassedByTheBook() {
        // The same entry as the seeded book's second address, id 22, passed as a parcel as the
        // book's edit menu does.
        val paris = UserAddress(shipping_address_id = 22, is_standard_flag = 0, is_primary_address = 0,
            shipment_address_name = "Anna Schmidt", shipment_company = "Schmidt Design", shipment_street = "Rue de Rivoli 50",
            shipment_postcode = "75001", shipment_city = "Paris", shipment_country = 4)
        val activity = form(3, SetupProcessType.Update, paris)
        // The button shows the country's name only once the countries have loaded and country 4
        // has been matched.
        waitUntil { activity.findViewById<TextView>(R.id.buttonCountry).text.toString() == "France" }
        assertEquals("Rue de Rivoli 50", activity.field(R.id.textInputStreet).text.toString())
        activity.type(R.id.textInputStreet, "Rue de Rivoli 52")
        activity.submitExpecting(R.string.msg_alternative_address_updated)
        assertEquals(2, book.size())
        // The edit replaces entry 22 in place. The book keeps two entries, and the standard flag
        // stays on the first.
        assertEquals("Rue de Rivoli 52", book[1].asJsonObject.get("shipment_street").asString)
        assertEquals(1, book[0].asJsonObject.get("is_standard_flag").asInt)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aNewRegistrantSavesInvoicingThenForwardingThenReachesTheOrder() {
        // An empty invoicing address and an empty book stand for a customer who has saved neither
        // yet.
        anna.add("invoice_address", JsonObject())
        book.remove(1); book.remove(0)
        val invoicing = form(2, SetupProcessType.Registration)
        waitUntil { invoicing.findViewById<InputAddressView>(R.id.inputAddressLayout).countries != null }
        // The copy-from-forwarding button is hidden on the invoicing form and used on the
        // forwarding form below.
        assertEquals(View.GONE, invoicing.findViewById<View>(R.id.buttonUseForwardingAddress).visibility)
        invoicing.type(R.id.textInputName, "Carla Diaz")
        invoicing.type(R.id.textInputStreet, "Oderberger Str. 5")
        invoicing.type(R.id.textInputPostCode, "10435")
        invoicing.type(R.id.textInputCity, "Berlin")
        invoicing.click(R.id.buttonCountry)
        pickFromListDialog(0) // Germany
        invoicing.submitExpecting(R.string.msg_invoicing_address_updated)
        assertEquals("Oderberger Str. 5", anna.getAsJsonObject("invoice_address").get("invoicing_street").asString)

        val next = shadowOf(invoicing).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, next.component?.className)
        // After the invoicing form, registration continues with type 1, the forwarding address.
        assertEquals(1, next.getIntExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 0))
        assertEquals(SetupProcessType.Registration, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))

        val forwarding = open(next)
        // The copy works once the form has loaded the invoicing address.
        waitUntil {
            // Clicking inside the condition retries on each poll, since an early click copies
            // nothing.
            forwarding.click(R.id.buttonUseForwardingAddress)
            forwarding.field(R.id.textInputStreet).text.toString() == "Oderberger Str. 5"
        }
        assertEquals("Germany", forwarding.findViewById<TextView>(R.id.buttonCountry).text.toString())
        forwarding.submitExpecting(R.string.msg_forwarding_address_updated)
        assertEquals(1, book.size())
        assertEquals("Carla Diaz", book[0].asJsonObject.get("shipment_address_name").asString)
        // The only forwarding address saved becomes the standard one.
        assertEquals(1, book[0].asJsonObject.get("is_standard_flag").asInt)
        val confirm = shadowOf(forwarding).nextStartedActivity
        assertEquals(ConfirmationProductsActivity::class.java.name, confirm.component?.className)
        assertEquals(SetupProcessType.Registration, confirm.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
    }

    @Test
    fun eachMissingFieldHasItsOwnMessage() {
        val activity = form(3, SetupProcessType.AddNew)
        waitUntil { activity.findViewById<InputAddressView>(R.id.inputAddressLayout).countries != null }
        // Unlike submitExpecting, this reads the dialog straight after the click, so each message
        // must show without any request.
        fun expect(message: Int) {
            activity.click(R.id.buttonContinue)
            assertEquals(LanguageUtil.getString(message), shownDialogMessage())
            pressDialogButton()
        }
        // The checks run in a fixed order: name, street, postcode, city, country. Filling each
        // field in turn brings up the next message.
        expect(R.string.msg_address_name_require)
        activity.type(R.id.textInputCompanyName, "Schmidt Design")
        expect(R.string.msg_street_field_require)
        activity.type(R.id.textInputStreet, "Via Roma 1")
        expect(R.string.msg_postcode_field_require)
        activity.type(R.id.textInputPostCode, "00100")
        expect(R.string.msg_city_field_require)
        activity.type(R.id.textInputCity, "Rome")
        expect(R.string.msg_country_field_require)
        // None of the failed submits reached the backend.
        assertEquals(2, book.size())
        // A company stands in for the name.
        activity.click(R.id.buttonCountry)
        // The same fourth row as in the first test. With it set, the form passes every check.
        pickFromListDialog(3)
        activity.submitExpecting(R.string.msg_alternative_address_updated)
        assertEquals("Schmidt Design", book[2].asJsonObject.get("shipment_company").asString)
    }
}
