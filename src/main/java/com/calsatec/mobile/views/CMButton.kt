/*
 * A text view styled as a button: at inflation it reads the backgroundType and gradient XML
 * attributes, picks background, ripple and text colors, and installs a ripple background built by
 * UIUtils.getBackgroundDrawable. For types 1 to 4, colors come from CMUserUtils.enterpriseColor
 * when that is set at inflation time, and from app color resources otherwise; the layout editor
 * always gets resource colors. All of this runs once in init, so enterprise colors that change
 * later are not applied to buttons that already exist.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.UIUtils

class CMButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : AppCompatTextView(context, attrs) {
    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CMButton, 0, 0)

        try {
            // Defaults to 1, the YELLOW type from CMButtonBackgroundColor, when the attribute is
            // absent.
            val backgroundTypeAttr =
                attributes.getInteger(R.styleable.CMButton_backgroundType, 1)
            val hasGradientAttr = attributes.getBoolean(R.styleable.CMButton_gradient, true)

            // These defaults stay in place when backgroundType is outside 1 to 4; for example 0 or
            // 5 gives colorPrimary, a black_transparent ripple and white text.
            var backgroundColor = context.getColor(R.color.colorPrimary)
            var rippleColor = context.getColor(R.color.black_transparent)
            var textColor = context.getColor(R.color.white)

            if (backgroundTypeAttr == CMButtonBackgroundColor.YELLOW.type) {
                // In the layout editor preview the resource colors are used, so the preview does
                // not read CMUserUtils state.
                if (isInEditMode)  {
                    backgroundColor = context.getColor(R.color.main_high_light_color)
                    rippleColor = context.getColor(R.color.attention_color)
                } else {
                    // With enterprise colors present, background and text come from the BUTTON1
                    // fields and the ripple from the navigation bar color; without them the text
                    // stays white. The other three branches repeat this with BUTTON2, BUTTON3 and
                    // BUTTON4.
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON1_BACKGROUND)
                        // All four types share this navigation bar ripple color, so under
                        // enterprise colors only background and text tell them apart.
                        rippleColor = getHexColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND)
                        textColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON1_TITLE)
                    } else {
                        backgroundColor = context.getColor(R.color.main_high_light_color)
                        rippleColor = context.getColor(R.color.attention_color)
                    }
                }
            } else if (backgroundTypeAttr == CMButtonBackgroundColor.BLUE.type) {
                if (isInEditMode)  {
                    backgroundColor = context.getColor(R.color.contrast_color_1)
                    rippleColor = context.getColor(R.color.contrast_color_2)
                } else {
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON2_BACKGROUND)
                        rippleColor = getHexColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND)
                        textColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON2_TITLE)
                    } else {
                        backgroundColor = context.getColor(R.color.contrast_color_1)
                        rippleColor = context.getColor(R.color.contrast_color_2)
                    }
                }
            } else if (backgroundTypeAttr == CMButtonBackgroundColor.RED.type) {
                if (isInEditMode)  {
                    backgroundColor = context.getColor(R.color.button_customs_red)
                    rippleColor = context.getColor(R.color.main_high_light_color)
                } else {
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON3_BACKGROUND)
                        rippleColor = getHexColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND)
                        textColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON3_TITLE)
                    } else {
                        backgroundColor = context.getColor(R.color.button_customs_red)
                        rippleColor = context.getColor(R.color.main_high_light_color)
                    }
                }
            } else if (backgroundTypeAttr == CMButtonBackgroundColor.GREEN.type) {
                if (isInEditMode)  {
                    backgroundColor = context.getColor(R.color.button_collect_green)
                    rippleColor = context.getColor(R.color.black_transparent)
                } else {
                    if (CMUserUtils.enterpriseColor != null) {
                        backgroundColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON4_BACKGROUND)
                        rippleColor = getHexColor(CMUserUtils.enterpriseColor!!.COLOR_NAVIGATIONBAR_BACKGROUND)
                        textColor =
                            getHexColor(CMUserUtils.enterpriseColor!!.COLOR_BUTTON4_TITLE)
                    } else {
                        backgroundColor = context.getColor(R.color.button_collect_green)
                        rippleColor = context.getColor(R.color.black_transparent)
                    }
                }
            }

            // Only the gradient path gets rounded corners from default_button_rounded; the
            // ColorDrawable path below draws square corners.
            if (hasGradientAttr) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(ColorStateList.valueOf(backgroundColor))
                gradientDrawable.cornerRadius =
                    context.resources.getDimension(R.dimen.default_button_rounded)
                // The GradientDrawable is the ripple's content layer, so a press shows rippleColor
                // over backgroundColor.
                background = UIUtils.getBackgroundDrawable(rippleColor, gradientDrawable)
            } else {
                background =
                    UIUtils.getBackgroundDrawable(rippleColor, ColorDrawable(backgroundColor))
            }

            // Text is white unless an enterprise branch replaced it.
            setTextColor(textColor)
        } finally {
            // Recycling in finally returns the TypedArray even if a color lookup throws.
            attributes.recycle()
        }
    }
}
