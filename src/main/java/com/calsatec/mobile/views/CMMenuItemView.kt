/*
 * Styles one left-menu row after inflation. With an enterprise color scheme it applies the
 * scheme's item text color, uses the section background color for the separator line and builds
 * the row background from the item background color. Without one it uses app resource colors for
 * the background and separator and leaves the text color from the layout. Both branches pass a
 * color and a ColorDrawable to UIUtils.getBackgroundDrawable to get the row background.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.UIUtils

class CMMenuItemView : LinearLayoutCompat {
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun onFinishInflate() {
    super.onFinishInflate()
    val bindingView = ItemMenuLeftBinding.bind(this)
    CMUserUtils.enterpriseColor?.also {
      // enterprise text, separator and background colors
      val itemTextColor = it.COLOR_MENULIST_ITEM_VIEW_TEXT.getHexColor()
      val borderColorSpecial = it.COLOR_MENULIST_SECTION_VIEW_BACKGROUND.getHexColor()
      bindingView.tvTitle.setTextColor(itemTextColor)
      bindingView.lineView.setBackgroundColor(borderColorSpecial)

      val backgroundItem = it.COLOR_MENULIST_ITEM_VIEW_BACKGROUND.getHexColor()

      background = UIUtils.getBackgroundDrawable(
        context.getColor(R.color.black_transparent),
        ColorDrawable(backgroundItem)
      )
    } ?: kotlin.run {
      val backgroundDrawable = UIUtils.getBackgroundDrawable(
        context.getColor(R.color.colorPrimary),
        ColorDrawable(context.getColor(R.color.contrast_color_2))
      )
      bindingView.lineView.setBackgroundColor(context.getColor(R.color.dark_background_color))
      background = backgroundDrawable
    }
  }
}
