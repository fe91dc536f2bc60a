package com.calsatec.mobile.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import java.util.Locale

/**
 * Parses a hex colour such as "#1E88E5" or "1E88E5" (the server sends it without "#"), also with
 * an alpha byte first.
 */
@ColorInt
fun String.getHexColor(): Int {
    return Color.parseColor(if (startsWith("#")) this else "#$this")
}

@ColorInt
@JvmName("hexColorOf")
fun getHexColor(color: String): Int = color.getHexColor()

/**
 * Upper-cases the first character only, e.g. "monthly" gives "Monthly".
 */
fun String.getCapitalize(): String {
    return replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

fun Boolean.getIntValue(): Int = if (this) 1 else 0
