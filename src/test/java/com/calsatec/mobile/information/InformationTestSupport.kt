package com.calsatec.mobile.information

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of every visible TextView under this view, depth first. */
internal fun View.shownTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    this is TextView -> listOf(text.toString())
    else -> emptyList()
}
