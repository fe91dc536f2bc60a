// Stand-in for Play Feature Delivery's SplitCompat, written from this app's callers
// (MyApplication, BaseActivity). No feature module is ever installed here, so there is
// nothing to make reachable: both calls report that nothing was loaded.
package com.google.android.play.core.splitcompat

import android.content.Context

object SplitCompat {
    @JvmStatic
    fun install(context: Context): Boolean = false

    @JvmStatic
    fun installActivity(context: Context): Boolean = false
}
