package com.calsatec.mobile.onboarding

import android.app.Dialog
import android.widget.TextView
import com.calsatec.mobile.R
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** The app's dialog (CMDialogUtil's dialog_confirm) showing on top, skipping the loading view. */
fun appDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.textMessage) != null }

fun appDialogText(): String? = appDialog()?.findViewById<TextView>(R.id.textMessage)?.text?.toString()

/** Taps the dialog's confirm (or cancel) button and waits until that dialog is gone. */
fun tapDialog(confirm: Boolean = true) {
    val dialog = appDialog()!!
    dialog.findViewById<TextView>(if (confirm) R.id.buttonConfirm else R.id.buttonCancel).performClick()
    waitUntil { !dialog.isShowing }
}

/**
 * Puts an open booking "B900" for the customer into the stub backend: the products given as JSON
 * (postbox: product_type 1 with tariff; legal address: product_type 13 with registered_id).
 */
fun StubBackend.openBooking(customerId: Int, vararg products: String): JsonObject {
    val list = JsonArray()
    products.forEach { list.add(JsonParser.parseString(it)) }
    val booking = JsonParser.parseString(
        """{"booking_id":"B900","customer_id":$customerId,"status":"open",
           "terms":{"privacy_flag":0,"term_condition_flag":0,"contract":0}}"""
    ).asJsonObject
    booking.add("products", list)
    data.getAsJsonArray("bookings").add(booking)
    return booking
}

const val POSTBOX = """{"id":501,"product_type":1,"location_id":1,"tariff":2,"contract_term":"yearly","name":"Anna Schmidt","company":""}"""
const val LEGAL_ADDRESS = """{"id":502,"product_type":13,"location_id":1,"registered_id":1,"pricing_contract_id":"12","company":"Schmidt GmbH","tariff":0,"form":{}}"""

/** The extras keys the screens exchange (BaseActivity's EXTRA_*). */
object BaseExtras {
    const val PROCESS_TYPE = "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"
    const val PRODUCT_REGISTRATION = "com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION"
}
