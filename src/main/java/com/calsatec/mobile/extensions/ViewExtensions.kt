package com.calsatec.mobile.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calsatec.mobile.R
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.UIUtils
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMSelectButton

/**
 * Shows the server text for the key (see LanguageUtil.getString). A null or 0 key shows "".
 */
fun TextView.setTextKey(@StringRes key: Int?) {
    text = LanguageUtil.getString(key ?: 0)
}

/**
 * Views that keep their own placeholderKey get it set; any other text view shows the text as hint.
 */
fun TextView.setPlaceholderKey(@StringRes key: Int) {
    when (this) {
        is CMEditText -> placeholderKey = key
        is CMSelectButton -> placeholderKey = key
        else -> hint = LanguageUtil.getString(key)
    }
}

fun TextView.setUnderlineText(text: String) {
    val content = SpannableString(text)
    content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = content
}

/**
 * True when the trimmed text is not empty.
 */
val TextView.hasText: Boolean
    get() = text.toString().trim().isNotEmpty()

/**
 * Hidden views are GONE, so they take no space.
 */
fun View.setHidden(hidden: Boolean) {
    visibility = if (hidden) View.GONE else View.VISIBLE
}

/**
 * Both forms are used: view.isHidden and view.isHidden().
 */
val View.isHidden: Boolean
    @JvmName("isHiddenProperty")
    get() = visibility != View.VISIBLE

fun View.isHidden(): Boolean = visibility != View.VISIBLE

/**
 * Drops the focus and closes the soft keyboard.
 */
fun View.resignFirstResponder() {
    clearFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Compound drawables by resource; 0 leaves that side empty.
 */
fun TextView.setImage(
    @DrawableRes left: Int = 0,
    @DrawableRes top: Int = 0,
    @DrawableRes right: Int = 0,
    @DrawableRes bottom: Int = 0
) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun TextView.setImage(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null
) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

/**
 * Tints a mutated copy, so other users of the same drawable keep their colour.
 */
fun Drawable.setImageColor(@ColorInt color: Int): Drawable {
    return mutate().apply { setTint(color) }
}

/**
 * Background with one corner radius, an optional border and an optional fill. A colour of 0 leaves
 * out the border or the fill.
 */
fun View.setRounded(
    borderRadius: Float,
    borderSize: Int = 0,
    @ColorRes borderColor: Int = 0,
    @ColorRes backgroundColor: Int = 0
) {
    val drawable = GradientDrawable()
    drawable.cornerRadius = borderRadius
    if (borderColor != 0) {
        drawable.setStroke(borderSize, context.getColor(borderColor))
    }
    if (backgroundColor != 0) {
        drawable.setColor(context.getColor(backgroundColor))
    }
    background = drawable
}

/**
 * Background with a radius per corner, filled white unless another colour is given.
 */
fun View.setRounded(
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float,
    @ColorRes backgroundColor: Int = R.color.white
) {
    val drawable = GradientDrawable()
    // Pairs of x/y radii, clockwise from the top-left corner.
    drawable.cornerRadii = floatArrayOf(
        topLeft, topLeft,
        topRight, topRight,
        bottomRight, bottomRight,
        bottomLeft, bottomLeft
    )
    drawable.setColor(context.getColor(backgroundColor))
    background = drawable
}

/**
 * Rounded fill with the same pressed ripple as CMButton.
 */
fun View.setRoundedButton(radius: Float, @ColorRes color: Int) {
    val drawable = GradientDrawable()
    drawable.cornerRadius = radius
    drawable.setColor(context.getColor(color))
    background = UIUtils.getBackgroundDrawable(context.getColor(R.color.black_transparent), drawable)
}
