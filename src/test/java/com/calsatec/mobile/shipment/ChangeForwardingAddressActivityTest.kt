/*
 * Tests ChangeForwardingAddressActivity, opened with an envelope parsed from the backend and
 * request type 1. The tests check which address the adapter preselects. They also check that
 * confirming writes the chosen address to the envelope and returns it, and that the rows reload
 * after returning from the address list. The current selection is read straight from the adapter's
 * selectedAddress.
 */
package com.calsatec.mobile.shipment

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.activities.addresses.ListForwardingAddressActivity
import com.calsatec.mobile.adapters.ChangeForwardingAddressAdapter
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.waitUntil
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangeForwardingAddressActivityTest {
    private val backend = TestBackend.start()

    @Before
    fun signIn() {
        // Field initialisers run before @Before, so the backend has started by the time this
        // session key is set.
        CMUserUtils.sessionKey = "seed-session-anna"
    }

    /** Opened as EnvelopeDetailsActivity does: the envelope and its request type. */
    private fun open(envelopeId: Int): ChangeForwardingAddressActivity {
        // The envelope is parsed from the backend's current JSON, so an edit made before open, as
        // in the fallback test, reaches the intent.
        val envelope = Gson().fromJson(backend.envelope(envelopeId), CMEnvelope::class.java)
        val intent = Intent().putExtra(EXTRA + "EXTRA_ENVELOPE", envelope).putExtra(EXTRA + "EXTRA_REQUEST_TYPE", 1)
        return Robolectric.buildActivity(ChangeForwardingAddressActivity::class.java, intent).setup().get()
    }

    private fun chosen(a: Activity) =
        (a.findViewById<RecyclerView>(R.id.recyclerView).adapter as ChangeForwardingAddressAdapter).selectedAddress?.shipping_address_id

    @Test
    fun preselectsTheEnvelopesAddressAndSavesTheChosenOne() {
        val a = open(2004)
        // Envelope 2004 starts with address 22 selected out of the two rows.
        waitUntil { rows(a).size == 2 }
        assertEquals(22, chosen(a))

        // A click on row 0 moves the selection to address 21.
        rows(a)[0].performClick()
        assertEquals(21, chosen(a))
        a.findViewById<android.view.View>(R.id.buttonConfirm).performClick()
        waitUntil { a.isFinishing }
        assertEquals(21, backend.envelope(2004)["shipping_address_id"].asInt)
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(21, result.getParcelableExtra<UserAddress>(EXTRA + "EXTRA_USER_ADDRESS")!!.shipping_address_id)
        // The request type passed in comes back unchanged in the result.
        assertEquals(1, result.getIntExtra(EXTRA + "EXTRA_REQUEST_TYPE", 0))
    }

    @Test
    fun fallsBackToTheStandardAddressAndReloadsAfterManagingAddresses() {
        // With shipping_address_id set to 99, the test expects address 21 to be preselected
        // instead.
        backend.envelope(2004).addProperty("shipping_address_id", 99)
        val a = open(2004)
        waitUntil { rows(a).size == 2 }
        assertEquals(21, chosen(a))

        a.findViewById<android.view.View>(R.id.buttonManageAddress).performClick()
        val manage = shadowOf(a).nextStartedActivity
        assertEquals(ListForwardingAddressActivity::class.java.name, manage.component?.className)
        val book = backend.data.getAsJsonArray("customers").map { it.asJsonObject }.first { it["customer_id"].asInt == 1001 }
            .getAsJsonArray("forward_addresses")
        // A copy of the second forward address, given id 30, is added before the result arrives. A
        // third row can therefore only come from a reload after RESULT_OK.
        book.add(book[1].asJsonObject.deepCopy().apply { addProperty("shipping_address_id", 30) })
        shadowOf(a).receiveResult(manage, Activity.RESULT_OK, null)
        waitUntil { rows(a).size == 3 }
        // The reload leaves the activity open.
        assertTrue(a.isFinishing.not())
    }
}
