/*
 * A text view whose size and colors come from its `view_type` attribute, matched against the
 * Title, Content and Header values of `TextViewType`. Text color starts as the dark background
 * color, and each branch may replace it with an enterprise color or a resource color. Enterprise
 * colors are read only outside edit mode. An unmatched type keeps the default text size and the
 * dark color.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils

class CMTextView(context: Context, attrs: AttributeSet): AppCompatTextView(context, attrs) {

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CMTextView, 0, 0)
        try {
            // Default kept for Title without enterprise colors, for Header without them, and for
            // any unmatched type.
            var textColorId = context.getColor(R.color.dark_background_color)
            // A missing attribute reads as 0.
            val viewType = ta.getInteger(R.styleable.CMTextView_view_type, 0)

            if (viewType == TextViewType.Title.value) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.default_text_size_13))

                if (!isInEditMode) {
                    if (CMUserUtils.enterpriseColor != null) textColorId = CMUserUtils.enterpriseColor!!.COLOR_LABEL_TITLE.getHexColor()
                }
            } else if (viewType == TextViewType.Content.value) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.default_content_text_size))

                if (!isInEditMode) {
                    // Content uses `main_color` both in the layout preview and when no enterprise
                    // colors exist.
                    if (CMUserUtils.enterpriseColor != null) textColorId = CMUserUtils.enterpriseColor!!.COLOR_LABEL_CONTENT.getHexColor()
                    else textColorId = context.getColor(R.color.main_color)
                } else textColorId = context.getColor(R.color.main_color)
            } else if (viewType == TextViewType.Header.value) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.default_header_text_size))

                if (!isInEditMode) {
                    // With enterprise colors, Header sets both the background and the text color.
                    // Without them, only the background changes and the text stays dark.
                    if (CMUserUtils.enterpriseColor != null) {
                        setBackgroundColor(CMUserUtils.enterpriseColor!!.COLOR_LABEL_HEADER_BACKGROUND.getHexColor())
                        textColorId = CMUserUtils.enterpriseColor!!.COLOR_LABEL_HEADER_TEXT.getHexColor()
                    } else setBackgroundColor(context.getColor(R.color.soft_high_light_color1))
                } else setBackgroundColor(context.getColor(R.color.soft_high_light_color1))
            }

            // A single color chosen by the branches above is applied once here.
            setTextColor(textColorId)
        } finally {
            ta.recycle()
        }
    }
}
