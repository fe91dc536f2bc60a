package com.calsatec.mobile.authentication

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.calsatec.mobile.utils.CMUserUtils
import org.robolectric.Shadows.shadowOf

/** Types into the field of the screen. */
fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The class name of the next activity this one started, without consuming it. */
fun Activity.startedName(): String? = shadowOf(this).peekNextStartedActivity()?.component?.className

/** Anna's seed session, as CMUserUtils holds it after her sign-in. */
fun signInAsAnna() {
    CMUserUtils.sessionKey = "seed-session-anna"
    CMUserUtils.email = "anna@example.com"
}
