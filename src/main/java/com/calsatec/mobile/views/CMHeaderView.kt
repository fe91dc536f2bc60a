/*
 * A header row with a title and an edit button, restyled from the enterprise theme once inflation
 * finishes. Its properties push each value straight to the bound views.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutHeaderSelectBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMUserUtils

class CMHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    MenuLinearLayout(context, attrs) {

    /**
     * This is bound only in onFinishInflate, so any setter below that runs earlier throws because
     * the binding is still uninitialized.
     */
    lateinit var binding: LayoutHeaderSelectBinding

    var titleKey: Int? = null
        set(value) {
            field = value
            binding.textHeader.setTextKey(value)
        }

    var title: String? = null
        set(value) {
            field = value
            binding.textHeader.text = value
        }

    /**
     * This overrides the default change label that onFinishInflate puts on the button.
     */
    var buttonTitle: Int? = null
        set(value) {
            field = value
            binding.buttonEdit.setTextKey(value)
        }

    var buttonTextColor: Int? = null
        set(value) {
            field = value
            // Passing null throws, since the color is forced non-null.
            binding.buttonEdit.setTextColor(value!!)
        }

    var onClick: OnClickListener? = null
        set(value) {
            field = value
            binding.buttonEdit.setOnClickListener(value)
        }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LayoutHeaderSelectBinding.bind(this)
        if (!isInEditMode) {
            CMUserUtils.enterpriseColor?.let { colors ->
                setBackgroundColor(colors.COLOR_LABEL_HEADER_BACKGROUND.getHexColor())
                binding.textHeader.setTextColor(colors.COLOR_LABEL_HEADER_TEXT.getHexColor())
            }
            binding.buttonEdit.setTextKey(R.string.change)
        }
    }

    /**
     * The given drawable is placed above the button's text.
     */
    fun setImageButton(id: Int) {
        binding.buttonEdit.setImage(top = id)
    }
}
