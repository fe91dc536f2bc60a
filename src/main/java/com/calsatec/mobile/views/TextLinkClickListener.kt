/*
 * Callback for a click on a text link, given the view and a type string.
 */
package com.calsatec.mobile.views

import android.view.View

interface TextLinkClickListener {
    fun onTextLinkClick(v: View, type: String)
}
