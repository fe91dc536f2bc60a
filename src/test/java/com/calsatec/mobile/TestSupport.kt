package com.calsatec.mobile

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The replacement backend (stubs/server), started once per test sandbox; BASE_URL points at it. */
object TestBackend {
    private val server: StubBackend by lazy { StubBackend.start() }

    fun start(): StubBackend {
        server.reset()
        ConfigApp.BASE_URL = server.baseUrl()
        return server
    }
}

/** Runs the main looper until [done] holds: Volley answers on its own threads and posts to the main looper. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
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
