/*
 * Shows an envelope's sender, creation date, weight and type in a header whose colors come from
 * the enterprise theme when one exists. After construction, setData fills in the four values.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutEnvelopeDetailBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils

class CMEnvelopeDetailHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflating with this view as root attaches the layout at once, so the init block below can
     * reach its children.
     */
    val binding =
        LayoutEnvelopeDetailBinding.inflate(LayoutInflater.from(context), this)

    init {
        // This is skipped in the layout editor preview, so there the layout keeps its own colors
        // and text.
        if (!isInEditMode) {
            CMUserUtils.enterpriseColor?.let { colors ->
                setBackgroundColor(colors.COLOR_HEADER_SELECT_VIEW_BACKGROUND.getHexColor())

                val background = colors.COLOR_ENVELOPE_DETAIL_VIEW_MAIN_BACKGROUND.getHexColor()
                binding.fromLayout.setBackgroundColor(background)
                binding.dateLayout.setBackgroundColor(background)
                binding.weightLayout.setBackgroundColor(background)
                binding.typeLayout.setBackgroundColor(background)

                val contentColor = colors.COLOR_ENVELOPE_DETAIL_CONTENT.getHexColor()
                binding.fromUserText.setTextColor(contentColor)
                binding.textCreatedDate.setTextColor(contentColor)
                binding.textWeight.setTextColor(contentColor)
                binding.textEnvelopeType.setTextColor(contentColor)
            } ?: run {
                setBackgroundColor(context.getColor(R.color.contrast_color_2))
            }

            // Labels are localized whether or not enterprise colors exist.
            binding.textTitleWeight.setTextKey(R.string.weight)
            binding.titleTypeText.setTextKey(R.string.type)
            binding.titleDateText.setTextKey(R.string.date)
            binding.titleFromText.setTextKey(R.string.from)
        }
    }

    /**
     * Values are shown exactly as given, with no formatting, and init leaves them unset until this
     * is called.
     */
    fun setData(from: String, date: String, weight: String, type: String) {
        binding.fromUserText.text = from
        binding.textCreatedDate.text = date
        binding.textWeight.text = weight
        binding.textEnvelopeType.text = type
    }
}
