/*
 * A title and content row with an optional divider line, driven by nullable properties whose
 * setters update the bound views. The init block reads the divider flag and the title from XML
 * attributes.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutItemViewBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey

class CMItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * This is declared before the init block, so it is inflated by the time init runs the
     * isHiddenLine setter.
     */
    private var viewBinding = LayoutItemViewBinding.inflate(LayoutInflater.from(context), this)

    var isHiddenLine: Boolean? = null
        set(value) {
            field = value
            // Null is treated as false.
            viewBinding.lineView.setHidden(value ?: false)
        }
    var isBoldTitle: Boolean? = null
        set(value) {
            field = value
            // Only true gives bold; null and false both give the normal style.
            viewBinding.textTitle.setTypeface(null, if (value == true) Typeface.BOLD else Typeface.NORMAL)
        }
    var isBoldContent: Boolean? = null
        set(value) {
            field = value
            viewBinding.textContent.setTypeface(null, if (value == true) Typeface.BOLD else Typeface.NORMAL)
        }
    var title: String? = null
        set(value) {
            field = value
            viewBinding.textTitle.text = value
        }
    var titleKey: Int? = null
        set(value) {
            field = value
            viewBinding.textTitle.setTextKey(value)
        }
    var content: String? = null
        set(value) {
            field = value
            viewBinding.textContent.text = value
        }

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CMItemView,
            0, 0
        )
        try {
            // The divider flag defaults to false when lineHidden is not set.
            isHiddenLine = a.getBoolean(R.styleable.CMItemView_lineHidden, false)
            // The XML title goes to the text view directly, so the title property still reads null
            // afterwards.
            viewBinding.textTitle.text = a.getString(R.styleable.CMItemView_title)
        } finally {
            a.recycle()
        }
    }
}
