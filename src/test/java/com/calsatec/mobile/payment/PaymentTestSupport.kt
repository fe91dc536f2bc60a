package com.calsatec.mobile.payment

import android.app.Activity
import com.calsatec.mobile.pickFromListDialog
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import android.os.Looper
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.time.Duration

/** What CMUserUtils holds after anna (1001) or ben (1002) signed in. */
internal fun signInAs(customerId: Int) {
    CMUserUtils.sessionKey = if (customerId == 1001) "seed-session-anna" else "seed-session-ben"
    CMUserUtils.accountStatus = AccountStatus(customer_id = customerId, account_currency_id = if (customerId == 1001) 1 else 2)
}

internal fun customer(backend: StubBackend, id: Int): JsonObject =
    backend.data.getAsJsonArray("customers").map { it.asJsonObject }.first { StubBackend.id(it) == id }

/** An open booking with one "Private" postbox at Berlin (129.71 gross), as order_booking_product leaves it. */
internal fun addOpenBooking(backend: StubBackend, customerId: Int) {
    backend.data.getAsJsonArray("bookings").add(JsonParser.parseString(
        """{"booking_id":"B900","customer_id":$customerId,"status":"open",
           "products":[{"id":900,"product_type":1,"location_id":1,"tariff":2,"name":"Anna","contract_term":"yearly"}],
           "terms":{"privacy_flag":1,"term_condition_flag":1,"contract":0}}"""))
    CMUserUtils.bookingProductId = "B900"
}

/** Taps row [index] of the list dialog on top (CMDialogUtil.showListView). */
internal fun pickRow(index: Int) {
    pickFromListDialog(index)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps OK on the app's dialog on top. */
internal fun confirmDialog() {
    pressDialogButton()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Like waitUntil, but lets the main looper's clock run on, for work posted with a delay. */
internal fun waitWithClock(timeoutMs: Long = 20_000, done: () -> Boolean) = waitUntil(timeoutMs) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    done()
}

/** The next activity [from] started, waiting for it. */
internal fun nextStarted(from: Activity): Intent {
    waitUntil { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity
}

/** The text a TextView shows (CMSelectButton's own `text` property keeps only what was set through it). */
internal fun android.widget.TextView.shown(): String = getText().toString()
