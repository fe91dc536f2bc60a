/*
 * Tests SelectCourierServiceActivity, opened for envelope 2001 in postbox 11 with shipping type 1.
 * It checks the shown rates and which of them can be chosen, the preselected address, and the logo
 * fetched from the backend. It also checks the result returned when a service is confirmed. A
 * second test checks that rates are recalculated after a new destination comes back from a real
 * ChangeForwardingAddressActivity, whose result intent is handed back through receiveResult.
 * offered turns the rows into a map from service name to confirm-button visibility.
 */
package com.calsatec.mobile.shipment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectCourierServiceActivityTest {
    private val backend = TestBackend.start()

    @Before
    fun signIn() {
        CMUserUtils.sessionKey = "seed-session-anna"
    }

    /** Opened as EnvelopeDetailsActivity.gotoChangeShippingService does. */
    private fun open(): SelectCourierServiceActivity {
        val envelope = Gson().fromJson(backend.envelope(2001), CMEnvelope::class.java)
        val intent = Intent().putExtra(EXTRA + "EXTRA_ENVELOPE_IDS", "2001").putExtra(EXTRA + "EXTRA_POSTBOX_ID", 11)
            .putExtra(EXTRA + "EXTRA_SHIPPING_TYPE", 1).putExtra(EXTRA + "EXTRA_ENVELOPE", envelope)
        return Robolectric.buildActivity(SelectCourierServiceActivity::class.java, intent).setup().get()
    }

    /** Service name → whether it can be chosen, for each shown rate. */
    private fun offered(a: Activity) = rows(a).associate {
        // associate keeps the last row for a repeated name, so duplicate service names would leave
        // the map with fewer than four entries. Map equality ignores row order.
        it.findViewById<TextView>(R.id.serviceName).text.toString() to (it.findViewById<View>(R.id.buttonConfirm).visibility == View.VISIBLE)
    }

    @Test
    fun showsTheRatesAndReturnsAnAvailableService() {
        val a = open()
        // Four rows show that the rates have loaded.
        waitUntil { offered(a).size == 4 }
        assertEquals(mapOf("Deutsche Post Brief" to true, "Deutsche Post Brief International" to false,
            "DHL Paket" to true, "DHL Express Worldwide" to false), offered(a))
        // Address 21 is preselected for envelope 2001.
        assertEquals(21, a.selectedAddress!!.shipping_address_id)
        // the courier's logo comes from the stub server
        val logo = rows(a)[2].findViewById<android.widget.ImageView>(R.id.logoService)
        waitUntil {
            // Each poll advances the main looper by 50 ms so the image load can deliver. The
            // backend's picture route draws a 64×64 square, hence the width check.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            (logo.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width == 64
        }

        // Confirming the third row returns its ShippingDetails with service id "3" as a string,
        // along with address 21.
        rows(a)[2].findViewById<View>(R.id.buttonConfirm).performClick()
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("3", result.getParcelableExtra<ShippingDetails>(EXTRA + "EXTRA_SERVICE_DETAIL")!!.shipping_service_id)
        assertEquals(21, result.getParcelableExtra<UserAddress>(EXTRA + "EXTRA_USER_ADDRESS")!!.shipping_address_id)
    }

    @Test
    fun changingTheDestinationRecalculatesTheRates() {
        val a = open()
        waitUntil { offered(a).size == 4 }
        // The edit button inside selectAddressView starts the address chooser and passes on the
        // envelope ids.
        a.findViewById<View>(R.id.selectAddressView).findViewById<View>(R.id.buttonEdit).performClick()
        val toAddresses = shadowOf(a).nextStartedActivity
        assertEquals(ChangeForwardingAddressActivity::class.java.name, toAddresses.component?.className)
        assertEquals("2001", toAddresses.getStringExtra(EXTRA + "EXTRA_ENVELOPE_IDS"))

        // Choose the French address there.
        val change = Robolectric.buildActivity(ChangeForwardingAddressActivity::class.java, toAddresses).setup().get()
        waitUntil { rows(change).size == 2 }
        rows(change)[1].performClick()
        change.findViewById<View>(R.id.buttonConfirm).performClick()
        waitUntil { change.isFinishing }
        shadowOf(a).receiveResult(toAddresses, Activity.RESULT_OK, shadowOf(change).resultIntent)

        // Waiting for the international letter to become choosable shows that rates were fetched
        // for the new address. Then each of the four flips.
        waitUntil { offered(a)["Deutsche Post Brief International"] == true }
        assertEquals(mapOf("Deutsche Post Brief" to false, "Deutsche Post Brief International" to true,
            "DHL Paket" to false, "DHL Express Worldwide" to true), offered(a))
        assertEquals(22, a.selectedAddress!!.shipping_address_id)
        // The new address is also written to envelope 2001 in the backend.
        assertEquals(22, backend.envelope(2001)["shipping_address_id"].asInt)
    }
}
