/*
 * Tests the legal-address order screen against the stub backend. The screen shows the location,
 * product, contract and postbox type as buttons that open list dialogs. Each choice reprices the
 * offer line, and a company name is required before continuing. Continuing records a product in
 * the booking whose id the app stores in CMUserUtils.bookingProductId, then opens the invoicing
 * form or, for a US location, the confirmation. Every test opens the screen through open, which
 * waits for the first price so all choices start from a loaded offer. orderedProduct reads the
 * stored booking back from the backend's data.
 */
package com.calsatec.mobile.addresses

import android.app.DatePickerDialog
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.pressDialogButton
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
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
class SaveLegalAddressActivityTest {
    /**
     * JUnit builds a new instance per test, so the backend is reset before each one.
     */
    private val backend = TestBackend.start()

    @Before
    fun signIn() {
        CMUserUtils.sessionKey = "seed-session-anna"
        CMUserUtils.email = "anna@example.com"
        // Clearing the cached status and booking id keeps an earlier test's order out of this one.
        // The company-name check below relies on bookingProductId starting null.
        CMUserUtils.accountStatus = null
        CMUserUtils.bookingProductId = null
    }

    /** As SelectProductActivity (Registration, no product) or the dashboard (AddNew + product) open it. */
    private fun open(process: SetupProcessType, product: CMProduct? = null): SaveLegalAddressActivity {
        val intent = Intent().putExtra(BaseActivity.EXTRA_PROCESS_TYPE, process)
        if (product != null) intent.putExtra(BaseActivity.EXTRA_PRODUCT_REGISTRATION, product)
        val activity = Robolectric.buildActivity(SaveLegalAddressActivity::class.java, intent).setup().get()
        // The price line stays empty until the screen's data has loaded. Waiting here means every
        // test starts from a priced offer.
        waitUntil { activity.text(R.id.textPriceForLegalAddr).isNotEmpty() }
        return activity
    }

    private fun SaveLegalAddressActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun SaveLegalAddressActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun SaveLegalAddressActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Polls the main looper, because a changed choice need not be repriced by the time the click
     * returns.
     */
    private fun SaveLegalAddressActivity.repriced(expected: String) = waitUntil { text(R.id.textPriceForLegalAddr) == expected }

    private fun orderedProduct(): JsonObject {
        // first throws when no booking has the stored id, so a missing order fails here as well as
        // in the assertions.
        val booking = backend.data.getAsJsonArray("bookings").map { it.asJsonObject }
            .first { it.get("booking_id").asString == CMUserUtils.bookingProductId }
        // Takes the last product with registered_id, which is the one this order added to the
        // booking.
        return booking.getAsJsonArray("products").map { it.asJsonObject }.last { it.has("registered_id") }
    }

    @Test
    fun ordersTheLegalAddressThenAsksForTheInvoicingAddress() {
        val activity = open(SetupProcessType.Registration)
        assertEquals("Germany - Berlin Mitte", activity.text(R.id.buttonSelectLocation))
        assertEquals("Registered office address", activity.text(R.id.buttonSelectLegalAddress))
        // Default offer: the first product on a 12-month contract. The tests below show the second
        // product at 120.00 and the 24-month contract at 480.00, twice this 240.00.
        assertEquals("Registered office address at Berlin Mitte: 240.00 EUR for 12 months.", activity.text(R.id.textPriceForLegalAddr))
        // The domestic-address inputs stay hidden for this first location. They show after a US
        // location is picked below.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutInputDomesticAddress).visibility)

        activity.click(R.id.buttonContinue)
        assertEquals(LanguageUtil.getString(R.string.msg_ask_input_company_name), shownDialogMessage())
        pressDialogButton()
        // The failed check leaves no booking behind.
        assertNull(CMUserUtils.bookingProductId)

        activity.type(R.id.textInputCompanyName, "Schmidt Design GmbH")
        activity.click(R.id.buttonContinue)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, next.component?.className)
        // Type 2 is the invoicing form, as SaveUserAddressActivityTest's form(2, ...) saving with
        // msg_invoicing_address_updated shows.
        assertEquals(2, next.getIntExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 0))
        val product = orderedProduct()
        assertEquals("Schmidt Design GmbH", product.get("company").asString)
        assertEquals(1, product.get("registered_id").asInt)
        assertEquals(1, product.get("location_id").asInt)
        // The contract id goes to the backend as the string "12", matching the default 12-month
        // contract.
        assertEquals("12", product.get("pricing_contract_id").asString)
        assertEquals(1, product.get("tariff").asInt)
    }

    @Test
    fun choosingProductContractAndPostboxTypeRepricesTheOffer() {
        val activity = open(SetupProcessType.Registration)
        activity.click(R.id.buttonSelectLegalAddress)
        // Row 1 of the product list is the business address. Its offer drops to 120.00 EUR for the
        // same 12 months.
        pickFromListDialog(1)
        activity.repriced("Business address at Berlin Mitte: 120.00 EUR for 12 months.")
        assertEquals("Zero", activity.text(R.id.buttonSelectPostboxType))
        // This product keeps the type at zero, so no type list opens.
        activity.click(R.id.buttonSelectPostboxType)
        // The latest dialog is still the product list picked from above. It is no longer showing,
        // so the type button opened none.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        activity.click(R.id.buttonSelectLegalAddress)
        pickFromListDialog(0)
        activity.click(R.id.contractPeriodButton)
        pickFromListDialog(1)
        // Back on the first product, the 24-month row doubles the price from 240.00 to 480.00.
        activity.repriced("Registered office address at Berlin Mitte: 480.00 EUR for 24 months.")
        assertEquals("24 months", activity.text(R.id.contractPeriodButton))

        activity.click(R.id.buttonSelectPostboxType)
        pickFromListDialog(1)
        // The postbox type has its own price line, and the legal-address line is left as it was.
        waitUntil { activity.text(R.id.textPriceForPostbox) == "Private postbox: 99.00 EUR per year." }
        assertEquals(LanguageUtil.getString(R.string.private_type), activity.text(R.id.buttonSelectPostboxType))

        activity.click(R.id.buttonSelectLocation)
        pickFromListDialog(1)
        // After the location change the text is back at 12 months and 240.00, so choosing a
        // location resets the contract.
        activity.repriced("Registered office address at New York Midtown: 240.00 EUR for 12 months.")
        assertEquals("United States - New York Midtown", activity.text(R.id.buttonSelectLocation))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutInputDomesticAddress).visibility)
    }

    @Test
    fun viewDetailsListsWhatTheAddressCanAndCannotBeUsedFor() {
        val activity = open(SetupProcessType.Registration)
        val info = activity.findViewById<View>(R.id.infoLayout)
        assertEquals(View.GONE, info.visibility)
        activity.click(R.id.buttonViewDetails)
        assertEquals(View.VISIBLE, info.visibility)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        // A row has either a titleText or a textHeader view. The list comes out as each heading
        // followed by its items.
        val rows = (0 until list.adapter!!.itemCount).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (row.findViewById<TextView>(R.id.titleText) ?: row.findViewById(R.id.textHeader)).text.toString()
        }
        assertEquals(listOf(LanguageUtil.getString(R.string.can_be_used_for), "Company registration", "Official letters",
            LanguageUtil.getString(R.string.can_not_be_used_for), "Parcels"), rows)

        // While the details are open, back only closes them, and the screen stays.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(View.GONE, info.visibility)
        assertFalse(activity.isFinishing)
        activity.click(R.id.buttonViewDetails)
        activity.btnBack!!.performClick()
        assertEquals(View.GONE, info.visibility)
        assertFalse(activity.isFinishing)
        // With the details closed, the same button finishes the screen.
        activity.btnBack!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aUsLegalAddressSendsTheCompanyAndCorrespondenceDetails() {
        // A product with location_id 3 opens the screen on the US location, as the dashboard does
        // when adding a product.
        val activity = open(SetupProcessType.AddNew, CMProduct(location_id = 3))
        assertEquals("United States - New York Midtown", activity.text(R.id.buttonSelectLocation))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutInputDomesticAddress).visibility)
        // The correspondence form starts from the invoicing address.
        assertEquals("Kastanienallee 12", activity.text(R.id.textInputAddressLine1))

        activity.click(R.id.buttonCompanyDate)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero. Index 2 shows as month 03 in the button and is
            // sent as formation_month "3".
            updateDate(2020, 2, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitUntil { activity.text(R.id.buttonCompanyDate) == "03/15/2020" }
        activity.click(R.id.buttonFormationState)
        pickFromListDialog(1) // New York
        activity.type(R.id.textInputDomesticAddressLine1, "1 Main St")
        activity.type(R.id.textInputDomesticCity, "Dover")
        activity.type(R.id.textInputDomesticZip, "19901")
        activity.type(R.id.textInputCompanyName, "Schmidt Design LLC")
        activity.click(R.id.buttonContinue)

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // A US order goes on to the confirmation instead of the invoicing form that the first test
        // reaches.
        assertEquals(ConfirmationProductsActivity::class.java.name, next.component?.className)
        assertEquals(SetupProcessType.AddNew, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        val product = orderedProduct()
        assertEquals(3, product.get("location_id").asInt)
        val form = product.getAsJsonObject("form")
        // The form sent to the backend holds the formation date parts, entity type and state, the
        // domestic address entered above, and the your_ fields taken from the signed-in customer's
        // invoicing address that prefilled the correspondence inputs.
        val expected = mapOf("formation_month" to "3", "formation_day" to "15", "formation_year" to "2020",
            "entity_type" to "LLC", "formation_state" to "NY", "domestic_address1" to "1 Main St",
            "domestic_city" to "Dover", "domestic_country" to "US", "domestic_state" to "DE", "domestic_zipcode" to "19901",
            "your_first_name" to "Anna", "your_address_line1" to "Kastanienallee 12", "your_country" to "DE", "your_city" to "Berlin",
            "your_state" to "Berlin")
        // The key is passed as the assertion message, so a failure names the field.
        expected.forEach { (key, value) -> assertEquals(key, value, form.get(key)?.asString) }
    }

    @Test
    fun aUsCustomersCorrespondenceFormShowsTheStateOfTheirAddress() {
        // Switches to the second seeded session, whose invoicing address is in the US. The form
        // then shows that address's state in buttonState.
        CMUserUtils.sessionKey = "seed-session-ben"
        val activity = open(SetupProcessType.AddNew, CMProduct(location_id = 3))
        assertEquals("200 Park Avenue", activity.text(R.id.textInputAddressLine1))
        assertEquals("New York", activity.text(R.id.buttonState))
    }
}
