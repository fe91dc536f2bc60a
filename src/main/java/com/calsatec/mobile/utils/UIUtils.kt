/*
 * Provides two small view helpers: one compresses a bitmap to PNG and returns it as a Base64
 * data-URI string, and the other wraps a background drawable in a ripple whose color does not vary
 * by state.
 */
package com.calsatec.mobile.utils

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream

object UIUtils {
    private var Base64Format = "data:image/png;base64,"

    /**
     * A single entry with an empty state set matches every view state, so the ripple always uses
     * this one color.
     */
    private fun getPressedState(color: Int): ColorStateList {
        return ColorStateList(arrayOf(intArrayOf()), intArrayOf(color))
    }

    fun encodeToBase64(image: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        val imageEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT)
        Log.e("LOOK", imageEncoded)
        return Base64Format + imageEncoded
    }

    fun getBackgroundDrawable(color: Int, backgroundDrawable: Drawable): RippleDrawable {
        return RippleDrawable(getPressedState(color), backgroundDrawable, null)
    }
}
