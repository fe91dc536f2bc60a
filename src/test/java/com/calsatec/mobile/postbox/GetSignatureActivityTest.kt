/*
 * Checks three things about the signature screen: it refuses to confirm until something is drawn,
 * Clear empties the pad, and a drawn signature is saved to the customer's open booking. The
 * SignaturePad.stroke extension draws with a synthetic touch gesture. The native graphics mode
 * lets that gesture leave real pixels, which the pad trims by. The screen is opened with the
 * term-item extra set to "contract". The test then reads the booking back and checks its
 * terms.contract flag and that its signature is a PNG data URL.
 */
package com.calsatec.mobile.postbox

import android.app.Activity
import com.calsatec.mobile.pressDialogButton
import android.content.Intent
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.TestBackend
import com.calsatec.mobile.activities.postbox.GetSignatureActivity
import com.calsatec.mobile.shownDialogMessage
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.waitUntil
import com.github.gcacace.signaturepad.views.SignaturePad
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** TermAndConditionActivity opens it with the term's type for the contract to sign. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pad trims the signature by its drawn pixels
class GetSignatureActivityTest {
    /**
     * Each test instance starts its own backend, whose data is read back at the end.
     */
    private val backend = TestBackend.start()

    /**
     * Draws one diagonal stroke on the pad through dispatchTouchEvent, so it goes through the
     * pad's own touch handling.
     */
    private fun SignaturePad.stroke() {
        // An activity built this way may leave the pad unlaid-out with width 0. In that case the
        // pad is measured and laid out as exactly 600 by 300 at the origin, so every touch point
        // below falls inside it. A pad that already has a width keeps its size.
        if (width == 0) { measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)); layout(0, 0, 600, 300) }
        // All events share down time t. The ten moves come at t+20 to t+200 ms in 20 ms steps and
        // run from (80, 65) to (350, 200). For example, i = 10 gives 50 + 300 and 50 + 150.
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        for (i in 1..10) dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50f + i * 30, 50f + i * 15, 0))
        // The up event lands at the last move's point, 40 ms after it.
        dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 350f, 200f, 0))
    }

    @Test
    fun signsTheContractOnlyWithASignature() {
        signInAnna()
        val intent = Intent().putExtra("com.calsatec.mobile.extras.EXTRA_TERM_ITEM", "contract")
        val screen = Robolectric.buildActivity(GetSignatureActivity::class.java, intent).setup().get()
        val pad = screen.findViewById<SignaturePad>(R.id.signaturePad)

        // Confirming before anything is drawn only shows the ask-to-sign message.
        // pressDialogButton closes that dialog, so later dialog checks do not see it.
        screen.findViewById<View>(R.id.buttonConfirm).performClick()
        assertEquals(LanguageUtil.getString(R.string.msg_ask_sign_off), shownDialogMessage())
        pressDialogButton()

        pad.stroke()
        screen.findViewById<View>(R.id.buttonClear).performClick()
        assertEquals(true, pad.isEmpty)

        pad.stroke()
        screen.findViewById<View>(R.id.buttonConfirm).performClick()
        // The test waits for the screen to finish rather than asserting at once, because the save
        // ends before finish().
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Takes customer 1001's first booking with status "open". If no such booking exists,
        // first() throws NoSuchElementException.
        val booking = backend.data.getAsJsonArray("bookings").map { it.asJsonObject }
            .first { it["customer_id"].asInt == 1001 && it["status"].asString == "open" }
        assertEquals(1, booking.getAsJsonObject("terms")["contract"].asInt)
        val signature = booking["signature"].asString
        assertEquals(true, signature.startsWith("data:image/png;base64,"))
        // The Base64 text after the first comma of the data URL is decoded. Its first four bytes
        // must be the start of the PNG file signature.
        val png = Base64.decode(signature.substringAfter(","), Base64.DEFAULT)
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), png.copyOf(4))
    }
}
