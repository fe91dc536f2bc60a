/*
 * A WebView that passes each scroll change on to an optional callback, giving only the new
 * horizontal and vertical offsets after the base WebView has handled the scroll.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    var onScrollChangedCallback: OnScrollChangedCallback? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback!!.onScroll(l, t)
        }
    }

    interface OnScrollChangedCallback {
        fun onScroll(x: Int, y: Int)
    }
}
