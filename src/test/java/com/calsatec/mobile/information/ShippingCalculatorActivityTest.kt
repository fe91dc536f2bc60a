/*
 * Drives the shipping calculator screen against the fake backend with a signed-in customer.
 * Helpers find views inside the recycler's row views, type into fields and call the focus-loss
 * listener the way a user leaving a field does, and tap calculate while draining the main looper.
 * The tests cover the preset address, the order of the validation prompts, and the separate
 * multi-parcel screen whose result flows back into the calculator. They also cover a service that
 * refuses a destination country.
 */
package com.calsatec.mobile.information

import android.app.Activity
import com.calsatec.mobile.pickFromListDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.information.InputParcelsInfoActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.adapters.ShippingCalculatorAdapter
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.postbox.rowViews
import com.calsatec.mobile.postbox.signInAnna
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.tapRightIcon
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShippingCalculatorActivityTest {
    /**
     * Started for each test instance; tests change its data directly before the screen loads it.
     */
    private val backend = TestBackend.start()

    @Before
    fun signIn() = signInAnna()

    /**
     * The screen is only usable once the adapter holds the information loaded from the backend, so
     * every test opens it through this helper.
     */
    private fun open(): ShippingCalculatorActivity {
        val screen = Robolectric.buildActivity(ShippingCalculatorActivity::class.java).setup().get()
        waitUntil { adapter(screen).information != null }
        return screen
    }

    private fun adapter(screen: ShippingCalculatorActivity) = screen.viewBinding.recyclerView.adapter as ShippingCalculatorAdapter

    /**
     * Searches every laid-out row of the recycler for the id and returns the first match.
     * firstNotNullOf throws if no row has a view with that id.
     */
    private fun <T : View> ShippingCalculatorActivity.view(id: Int): T =
        viewBinding.recyclerView.rowViews().firstNotNullOf { it.findViewById<T>(id) }

    private fun ShippingCalculatorActivity.shownText(id: Int) = view<TextView>(id).text.toString()

    /** Types into a field and leaves it, as the user does. */
    private fun EditText.enter(text: String) {
        setText(text)
        // Calls the field's focus listener by hand with hasFocus false, because setText does not
        // move focus and so does not fire the listener.
        onFocusChangeListener.onFocusChange(this, false)
    }

    private fun ShippingCalculatorActivity.type(id: Int, text: String) = view<EditText>(id).enter(text)

    private fun ShippingCalculatorActivity.calculate() {
        view<View>(R.id.calculateButton).performClick()
        // Idling the main looper runs whatever the click posted, such as a prompt dialog, before
        // the test reads the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Picks Berlin Mitte and waits for its shipping services. */
    private fun ShippingCalculatorActivity.chooseBerlin() {
        view<View>(R.id.locationButton).performClick()
        pickFromListDialog(0)
        // Services are loaded for the chosen location, so the service button is only useful after
        // they arrive.
        waitUntil { adapter(this).services != null }
    }

    private fun ShippingCalculatorActivity.chooseDhlPaket() {
        view<View>(R.id.shippingServiceButton).performClick()
        // Index 2 of the service list is the service that the tests price at 5.50 per parcel plus
        // 0.50 per kg.
        pickFromListDialog(2)
    }

    @Test
    fun estimatesOneParcelToTheCustomersAddress() {
        val screen = open()
        // Anna's standard address and currency are the defaults.
        assertEquals("Berlin", screen.view<EditText>(R.id.textInputCity).text.toString())
        assertEquals("Germany", screen.shownText(R.id.buttonCountry))
        assertEquals("EUR", screen.shownText(R.id.currencyButton))

        screen.chooseBerlin()
        assertEquals("Berlin Mitte", screen.shownText(R.id.locationButton))
        screen.chooseDhlPaket()
        assertEquals("DHL Paket", screen.shownText(R.id.shippingServiceButton))
        screen.type(R.id.lengthText, "20")
        screen.type(R.id.widthText, "20")
        // Weight is entered in grams, so 2000 means 2 kg.
        screen.type(R.id.weightText, "2000")
        // The last field still has focus when calculate is tapped.
        screen.view<EditText>(R.id.heightText).apply { requestFocus(); setText("20") }
        screen.calculate()

        // DHL Paket: 5.50 per parcel + 0.50 per kg (2000 g), national, so no customs.
        waitUntil { adapter(screen).calculatedInfo != null }
        // 5.50 + 2 × 0.50 gives 6.50, shown with two decimals and the currency code.
        assertEquals("6.50 EUR", screen.shownText(R.id.postalChargeText))
        assertEquals("0.00 EUR", screen.shownText(R.id.customsHandlingText))
        // Only the currency suffix of the total is checked; its amount is left free.
        assertTrue(screen.shownText(R.id.totalChargeText).endsWith(" EUR"))
    }

    @Test
    fun calculateAsksForEachMissingValueInOrder() {
        // Without a standard address no country is preset.
        backend.data.getAsJsonArray("customers").map { it.asJsonObject }
            .first { it["email"].asString == "anna@example.com" }
            .getAsJsonArray("forward_addresses").forEach { it.asJsonObject.addProperty("is_standard_flag", 0) }
        val screen = open()
        // Reads the message of the dialog that is currently shown, so each calculate below can be
        // matched against exactly one prompt.
        fun asked() = shownDialogMessage()

        // The order proven here is location, country, service, parcel count, length, width, height
        // and weight. Each value supplied moves the prompt on to the next item.
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_select_location), asked())
        screen.chooseBerlin()
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_select_country_price), asked())
        screen.view<View>(R.id.buttonCountry).performClick()
        pickFromListDialog(0)
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_select_service), asked())
        screen.chooseDhlPaket()
        // A parcel count of 0 is refused with the same prompt as a missing count.
        screen.type(R.id.parcelsText, "0")
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_enter_num_parcels), asked())
        // With a count of 1 the single-parcel fields on this screen are used, so each dimension is
        // asked for in turn.
        screen.type(R.id.parcelsText, "1")
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_enter_length), asked())
        screen.type(R.id.lengthText, "20")
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_enter_width), asked())
        screen.type(R.id.widthText, "20")
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_enter_height), asked())
        screen.type(R.id.heightText, "20")
        screen.calculate()
        assertEquals(LanguageUtil.getString(R.string.msg_enter_weight), asked())
        screen.type(R.id.weightText, "2000")
        screen.calculate()
        waitUntil { adapter(screen).calculatedInfo != null }
        assertEquals("6.50 EUR", screen.shownText(R.id.postalChargeText))
    }

    @Test
    fun severalParcelsAreEnteredOnTheirOwnScreenAndCalculatedTogether() {
        val screen = open()
        screen.chooseBerlin()
        screen.chooseDhlPaket()
        // A count above 1 starts the parcels screen for a result as soon as the field is left.
        screen.type(R.id.parcelsText, "2")
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(InputParcelsInfoActivity::class.java.name, started.component!!.className)

        // Feeds the captured intent to a new parcels activity, so that activity opens with the
        // count the calculator sent, which is two rows here.
        val parcels = Robolectric.buildActivity(InputParcelsInfoActivity::class.java, started).setup().get()
        val list = parcels.viewBinding.recyclerView
        fun rows() = list.rowViews()
        fun fill(row: View, quantity: String, size: String, weight: String) {
            row.findViewById<EditText>(R.id.quantityText).enter(quantity)
            listOf(R.id.lengthText, R.id.widthText, R.id.heightText).forEach { row.findViewById<EditText>(it).enter(size) }
            row.findViewById<EditText>(R.id.weightText).enter(weight)
        }
        assertEquals(2, rows().size)
        // The rows are set apart by the divider drawable.
        val divider = ContextCompat.getDrawable(parcels, R.drawable.divider_small)!!.intrinsicHeight
        assertTrue(divider > 0)
        assertEquals(divider, rows()[1].top - rows()[0].bottom)

        fill(rows()[0], "1", "10", "1000")
        // The second row has no weight, so apply must refuse with the require-fields message and
        // keep the screen open.
        fill(rows()[1], "2", "10", "")
        parcels.viewBinding.applyButton.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_require_fields), shownDialogMessage())
        rows()[1].findViewById<EditText>(R.id.weightText).enter("3000")

        // A new blank parcel, marked and deleted again.
        parcels.viewBinding.newButton.performClick()
        assertEquals(3, rows().size)
        // Tapping the check icon marks the new third row. Delete then removes only the marked row,
        // leaving the quantities 1 and 2.
        rows()[2].findViewById<View>(R.id.iconCheck).performClick()
        parcels.viewBinding.deleteButton.performClick()
        assertEquals(listOf("1", "2"), rows().map { it.findViewById<EditText>(R.id.quantityText).text.toString() })

        parcels.viewBinding.applyButton.performClick()
        assertTrue(parcels.isFinishing)
        val result = shadowOf(parcels).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(parcels).resultCode)
        // The returned list must equal these two parcels in row order, with the weight filled in
        // after the refusal.
        assertEquals(
            listOf(CMParcel(1, "10", "10", "10", "1000"), CMParcel(2, "10", "10", "10", "3000")),
            result.getParcelableArrayListExtra<CMParcel>(InputParcelsInfoActivity.EXTRA_PARCEL)
        )

        // Hands the result back to the calculator as the parcels screen would, then drains the
        // looper so that the fields are updated before they are read.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("2", screen.view<EditText>(R.id.parcelsText).text.toString())
        // With several parcels the length field shows the localized "multiple" text instead of a
        // number.
        assertEquals(LanguageUtil.getString(R.string.multiple), screen.view<EditText>(R.id.lengthText).text.toString())
        screen.calculate()

        // 3 parcels of 1000 + 2 x 3000 g: 3 x 5.50 + 7 x 0.50.
        waitUntil { adapter(screen).calculatedInfo != null }
        // The 7 kg are 1000 g + 2 × 3000 g. That gives 3 × 5.50 = 16.50 plus 7 × 0.50 = 3.50, for
        // a total of 20.00.
        assertEquals("20.00 EUR", screen.shownText(R.id.postalChargeText))

        // The field's icon opens the entered parcels again.
        screen.view<EditText>(R.id.parcelsText).tapRightIcon()
        val edit = shadowOf(screen).nextStartedActivityForResult.intent
        // Reopened from the field's icon, the intent carries the edit flag, and the new screen
        // lists the two stored parcels.
        assertTrue(edit.getBooleanExtra(InputParcelsInfoActivity.EXTRA_EDIT_PARCEL, false))
        val again = Robolectric.buildActivity(InputParcelsInfoActivity::class.java, edit).setup().get()
        assertEquals(listOf("1", "2"), again.viewBinding.recyclerView.rowViews().map { it.findViewById<EditText>(R.id.quantityText).text.toString() })
    }

    @Test
    fun thePickedCountryIsPricedAfterTheParcelsScreenReturns() {
        val screen = open()
        screen.chooseBerlin()
        screen.chooseDhlPaket()
        screen.view<View>(R.id.buttonCountry).performClick()
        pickFromListDialog(4) // Austria
        screen.type(R.id.parcelsText, "2")
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        // Builds the parcels result directly instead of driving the parcels screen: one entry
        // holding two parcels of 1000 g.
        val parcels = android.content.Intent().putParcelableArrayListExtra(InputParcelsInfoActivity.EXTRA_PARCEL, arrayListOf(CMParcel(2, "10", "10", "10", "1000")))
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, parcels)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The country picked before the parcels screen opened must still be set after it returns.
        assertEquals("Austria", screen.shownText(R.id.buttonCountry))
        screen.calculate()
        // The refusal comes back from the backend after calculate, so the test waits until a
        // dialog is shown before reading its text.
        waitUntil { shownDialogMessage() != null }
        assertEquals("DHL Paket does not ship this parcel to Austria.", shownDialogMessage())
    }

    @Test
    fun aParcelWithoutQuantityIsRefused() {
        // Opens the parcels screen directly with a count of 1, without going through the
        // calculator.
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), InputParcelsInfoActivity::class.java)
            .putExtra(InputParcelsInfoActivity.EXTRA_NUMBER_PARCELS, 1)
        val parcels = Robolectric.buildActivity(InputParcelsInfoActivity::class.java, intent).setup().get()
        val row = parcels.viewBinding.recyclerView.rowViews()[0]
        // A quantity of 0 with every size and weight filled must still be refused, so apply leaves
        // the screen open.
        row.findViewById<EditText>(R.id.quantityText).enter("0")
        listOf(R.id.lengthText, R.id.widthText, R.id.heightText, R.id.weightText).forEach { row.findViewById<EditText>(it).enter("10") }
        parcels.viewBinding.applyButton.performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_require_fields), shownDialogMessage())
        assertFalse(parcels.isFinishing)
    }
}
