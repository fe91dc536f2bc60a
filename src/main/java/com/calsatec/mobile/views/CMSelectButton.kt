/*
 * Draws a text-field-styled select control that shows a placeholder until a value is set. The
 * constructor reads the placeholder attribute and builds a rounded background from the enterprise
 * text-field color or an app default. The placeholder and text properties each set the text and
 * pick the placeholder or text color, taking enterprise colors when present. setHiddenArrow
 * toggles a down-arrow drawable together with clickability.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.UIUtils

class CMSelectButton : AppCompatTextView {
  /**
   * Setting it resolves a string resource through LanguageUtil into placeholder; assigning null
   * throws because of value!!.
   */
  var placeholderKey: Int? = null
    set(value) {
      field = value
      placeholder = LanguageUtil.getString(value!!)
    }

  var placeholder: String? = null
    set(value) {
      field = value
      // This assignment goes through the text property below, which sets the text color; the
      // placeholder color is applied after it and wins.
      value?.also { text = it }
      if (!isInEditMode) {
        // placeholder
        setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_PLACEHOLDER?.getHexColor()
          ?: context.getColor(R.color.light_grey_color))
      }
    }

  /**
   * Declared here, it hides the inherited text property for Kotlin callers; its setter applies the
   * text color and passes the value on to TextView.setText.
   */
  var text: String? = null
    set(value) {
      field = value
      // text color
      setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.getHexColor()
        ?: context.getColor(R.color.dark_background_color))

      setText(value)
    }

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    val a = context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.CMSelectButton,
      0, 0
    )

    try {
      placeholder = a.getString(R.styleable.CMSelectButton_placeholder)

      // background textfield
      val backgroundColor = CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_BACKGROUND?.getHexColor() ?: context.getColor(R.color.text_background_color)
      val backgroundDrawable = GradientDrawable().apply {
        color = ColorStateList.valueOf(backgroundColor)
        cornerRadius = context.resources.getDimension(R.dimen.default_button_rounded)
      }
      background = UIUtils.getBackgroundDrawable(
        context.getColor(R.color.black_transparent),
        backgroundDrawable
      )
    } finally {
      // Recycles the attribute array even if reading it or building the background throws.
      a.recycle()
    }
  }

  /**
   * Runs after the constructor, so a placeholder read from XML ends up in the text color rather
   * than the placeholder color.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    if (!isInEditMode) {
      // text color
      setTextColor(CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.getHexColor()
        ?: context.getColor(R.color.dark_background_color))
    }
  }

  /**
   * Hiding passes 0 for the left drawable and disables clicks; showing puts the down arrow on the
   * right and re-enables clicks.
   */
  fun setHiddenArrow(hidden: Boolean) {
    if (hidden) {
      setImage(left = 0)
      isClickable = false
    } else {
      setImage(right = R.drawable.ic_baseline_arrow_down)
      isClickable = true
    }
  }

}
