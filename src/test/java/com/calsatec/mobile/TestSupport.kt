package com.calsatec.mobile

import android.os.Looper
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.utils.LanguageUtil
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/**
 * The replacement backend (stubs/server), started once per test sandbox; BASE_URL points at it.
 * [start] also clears what the app keeps per JVM rather than per Application, so that an earlier
 * test's state does not reach this one.
 */
object TestBackend {
    private val server: StubBackend by lazy { StubBackend.start() }

    /** The started backend; its data changes under its own lock while it answers. */
    @Volatile
    var running: StubBackend? = null
        private set

    fun start(): StubBackend {
        settleRequests()
        running = server
        server.reset()
        ConfigApp.BASE_URL = server.baseUrl()
        ConfigApp.AUTH0_DOMAIN = System.getProperty("calsatec.auth0_domain", "")
        // The server texts are cached in LanguageUtil; each test starts with the bundled strings.
        LanguageUtil.setLanguage(null)
        // Constants reads the currency once per JVM from the account status of that moment; it is
        // read here, before any test signs in, so it is the same (EUR, €) whatever ran first.
        Constants.DEFAULT_CURRENCY_SIGN
        return server
    }

    /**
     * BaseBusiness's Volley queue lives as long as the JVM: an earlier test's requests may still be
     * queued or on the wire. They are cancelled and those on the wire awaited, so that none changes
     * the backend after its reset, none answers into this test, and none holds back a request of
     * this test with the same cache key.
     */
    private fun settleRequests() {
        requestQueue.cancelAll { true }
        waitUntil { requestsAnswered() }
    }
}

private val requestQueue: RequestQueue
    get() = BaseBusiness::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }.get(null) as RequestQueue

/**
 * True once every request in BaseBusiness's queue has its answer posted (a request is then done
 * with the server; one cancelled before it was sent leaves the queue) and the main looper has
 * handled what was posted.
 */
@Suppress("UNCHECKED_CAST")
fun requestsAnswered(): Boolean {
    val current = RequestQueue::class.java.getDeclaredField("mCurrentRequests").apply { isAccessible = true }.get(requestQueue) as Set<Request<*>>
    return synchronized(current) { current.all { it.hasHadResponseDelivered() } } && shadowOf(Looper.getMainLooper()).isIdle
}

/** Runs the main looper until [done] holds: Volley answers on its own threads and posts to the main looper. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // The condition may read the backend's data, which its server thread changes under this lock.
    while (!synchronized(TestBackend.running ?: TestBackend) { done() }) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The message of the app's dialog on top (CMDialogUtil's dialog_confirm), or null when none shows. */
fun shownDialogMessage(): String? {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: return null
    if (!dialog.isShowing) return null
    return dialog.findViewById<android.widget.TextView>(R.id.textMessage)?.text?.toString()
}

/** Taps [id] (the confirm/OK button unless told) on the app's dialog on top. */
fun pressDialogButton(id: Int = R.id.buttonConfirm) {
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(id).performClick()
}

/** Picks row [index] of the app's list dialog on top (CMDialogUtil.showListView). */
fun pickFromListDialog(index: Int) {
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.listView)
        .performItemClick(null as android.view.View?, index, 0)
}

/** Taps the right-hand icon of a text field, as a finger lifted at its right edge. */
fun android.widget.TextView.tapRightIcon() {
    val t = android.os.SystemClock.uptimeMillis()
    val x = right - 1f
    dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, height / 2f, 0))
    dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
