/*
 * A compound header row that inflates a title, a content label, an edit button and a divider line
 * into itself, then styles them from its XML attributes and from `CMUserUtils.enterpriseColor`,
 * falling back to resource colors wherever an enterprise color is missing. The public properties
 * write straight into the binding, so they only work once `init` has inflated it. In the layout
 * editor, only the background color is set.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutSelectViewBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils

class CMSelectLayout(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {
    /**
     * Assigned in `init` before any property setter can run; every setter below dereferences it.
     */
    private lateinit var viewBinding: LayoutSelectViewBinding

    var titleKey: Int? = null
        set(value) {
            field = value
            viewBinding.textTitle.setTextKey(value)
        }

    /**
     * The listener is attached only to the edit button, not to the whole row.
     */
    var onChangeClick: OnClickListener? = null
        set(listener) {
            field = listener
            viewBinding.buttonEdit.setOnClickListener(listener)
        }
    var content: String? = null
        set(value) {
            field = value
            viewBinding.textContent.text = value
        }

    var buttonTitle: Int? = null
        set(value) {
            field = value
            viewBinding.buttonEdit.setTextKey(value)
        }

    init {
        val inflater = LayoutInflater.from(context)
        // The two-argument binding inflate adds the layout's children directly to this view
        // instead of nesting another root.
        viewBinding = LayoutSelectViewBinding.inflate(inflater,this )

        if (!isInEditMode) {
            viewBinding.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.default_text_size_13))
            viewBinding.textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.default_content_text_size))

            // Placeholder shown until `content` is assigned; the `content` field itself stays null
            // until then.
            viewBinding.textContent.text = "N/A"
            viewBinding.buttonEdit.setTextKey(R.string.change)

            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CMSelectLayout, 0, 0)
            try {
                // The attribute defaults to 1. Only the value 2 selects the down arrow; every
                // other value gets the right arrow, passed as the third argument of `setImage`.
                val direction = ta.getInt(R.styleable.CMSelectLayout_direction_indicator_type, 1)
                viewBinding.buttonEdit.setImage(0, 0, if (direction == 2) R.drawable.button_arrow_down else R.drawable.button_arrow_right, 0)

                // Style 2 gives a white row with the ordinary label colors. Any other value,
                // including the default 1, uses the header colors. Each color falls back to its
                // resource when `enterpriseColor` or that one field is null.
                val headerBackgroundStyle = ta.getInt(R.styleable.CMSelectLayout_header_view_style_type, 1)
                val headerBackgroundId: Int?
                if (headerBackgroundStyle == 2) {
                    setBackgroundColor(context.getColor(R.color.white))
                    viewBinding.textTitle.setTextColor(CMUserUtils.enterpriseColor?.COLOR_LABEL_TITLE?.getHexColor() ?: context.getColor(R.color.dark_background_color))
                    viewBinding.textContent.setTextColor(CMUserUtils.enterpriseColor?.COLOR_LABEL_CONTENT?.getHexColor() ?: context.getColor(R.color.main_color))
                } else {
                    headerBackgroundId = CMUserUtils.enterpriseColor?.COLOR_HEADER_SELECT_VIEW_BACKGROUND?.getHexColor() ?: context.getColor(R.color.contrast_color_2)
                    setBackgroundColor(headerBackgroundId)
                    val headerTitleId = CMUserUtils.enterpriseColor?.COLOR_HEADER_SELECT_VIEW_TITLE?.getHexColor() ?: context.getColor(R.color.white)
                    viewBinding.textTitle.setTextColor(headerTitleId)
                    viewBinding.textContent.setTextColor(CMUserUtils.enterpriseColor?.COLOR_HEADER_SELECT_VIEW_CONTENT_LABEL?.getHexColor() ?: context.getColor(R.color.main_high_light_color))
                }

                // Defaults to false, so the divider is shown unless the attribute sets it.
                viewBinding.lineView.setHidden(ta.getBoolean(R.styleable.CMSelectLayout_line_hidden, false))
                // Without the attribute this sets a null title; `titleKey` can replace it later.
                viewBinding.textTitle.text = ta.getString(R.styleable.CMSelectLayout_enterpise_title)
            } finally {
                // Recycling in `finally` returns the TypedArray even if the styling above throws.
                ta.recycle()
            }
        } else {
            // Preview path: enterprise colors and styled attributes are not read here.
            setBackgroundColor(context.getColor(R.color.contrast_color_2))
        }
    }
}
