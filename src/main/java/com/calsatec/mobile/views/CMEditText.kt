/*
 * Styles an editable text field with enterprise colors unless the noStyle attribute is set. It
 * also reports a back-key release and taps on the left or right compound drawable through optional
 * lambda properties that callers assign after construction. The drawable index handed to the touch
 * callback uses the companion constants.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class CMEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    var mOnImeBack: ((edittext: CMEditText, text: String) -> Unit)? = null
    var mOnTouchDrawableListener: ((position: Int) -> Unit)? = null
    /**
     * Setting this also replaces the hint with the localized string for that key; assigning null
     * throws because the value is forced non-null.
     */
    var placeholderKey: Int? = null
        set(value) {
            field = value
            hint = LanguageUtil.getString(value!!)
        }

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CMEditText,
            0, 0
        )
        try {
            val noStyle = a.getBoolean(R.styleable.CMEditText_noStyle, false)
            // Each color falls back to an app resource when there is no enterprise color set or
            // when that one field is null.
            if (!noStyle) {
                // Setup background color
                val backgroundColor =
                    CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_BACKGROUND?.getHexColor()
                        ?: context.getColor(R.color.text_background_color)
                val background = GradientDrawable()
                background.setColor(ColorStateList.valueOf(backgroundColor))
                background.cornerRadius = context.resources.getDimension(R.dimen.default_button_rounded)
                this.background = background

                // Setup text color
                val textColor =
                    CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.getHexColor()
                        ?: context.getColor(R.color.dark_background_color)
                setTextColor(textColor)

                // Setup text placeholder color
                val placeholder =
                    CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_PLACEHOLDER?.getHexColor()
                        ?: context.getColor(R.color.light_grey_color)
                setHintTextColor(placeholder)
            }

        } finally {
            // Recycling in finally returns the typed array even if reading a color throws.
            a.recycle()
        }
    }

    // Rejects any input that is contained in the blocked character set
    fun disableSpecialChar(blockCharacterSet: String) {
        // The check is on the whole inserted sequence as a substring: with the set "$%", typing
        // "$" is replaced by empty text and dropped, while pasting "a$" is not a substring and
        // passes unchanged.
        val filter = InputFilter { source, _, _, _, _, _ ->
            if (source != null && blockCharacterSet.contains((source))) ""
            else null
        }
        // Assigning a new array replaces every filter set before.
        filters = arrayOf(filter)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Back pressed
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            mOnImeBack?.invoke(this, this.text.toString())
        }
        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            var drawableTouched = -1
            val drawableLeft = compoundDrawables[DRAWABLE_LEFT]
            val drawableRight = compoundDrawables[DRAWABLE_RIGHT]
            // Hit zones are measured from the view edges by the drawable's own width; with a view
            // width of 400 and a 48-wide right drawable, a release at x 352 or more counts as
            // right. Left is checked first.
            if (drawableLeft != null && event.x <= drawableLeft.bounds.width()) {
                drawableTouched = DRAWABLE_LEFT
            } else if (drawableRight != null && event.x >= width - drawableRight.bounds.width()) {
                drawableTouched = DRAWABLE_RIGHT
            }
            if (drawableTouched >= 0) {
                mOnTouchDrawableListener?.invoke(drawableTouched)
                performClick()
                // Returning true skips the base handling, so a drawable tap does not reach the
                // text field's own touch logic.
                return true // Consume the event here
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    companion object {
        /**
         * These indices match the left, top, right, bottom order of compoundDrawables.
         */
        val DRAWABLE_LEFT = 0
        val DRAWABLE_TOP = 1
        val DRAWABLE_RIGHT = 2
        val DRAWABLE_BOTTOM = 3
    }
}
