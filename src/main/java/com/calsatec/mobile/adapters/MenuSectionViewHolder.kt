/*
 * Base holder for menu section headers. It sets the header text and, when enterprise colors are
 * present, applies the section background and text colors to the header view. setTitle is open so
 * subclasses can restyle a header by its index after calling the base version.
 */
package com.calsatec.mobile.adapters

import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils

open class MenuSectionViewHolder(private val viewBinding: ItemHeaderMenuLeftBinding) : SectionedViewHolder(viewBinding.root) {
    open fun setTitle(title: String, index: Int) {
        viewBinding.tvHeader.text = title
        val enterpriseData = CMUserUtils.enterpriseColor
        // When there are no enterprise colors the header keeps the colors it already had, either
        // from the layout or from an earlier binding.
        if (enterpriseData != null) {
            viewBinding.tvHeader.setBackgroundColor(enterpriseData.COLOR_MENULIST_SECTION_VIEW_BACKGROUND.getHexColor())
            viewBinding.tvHeader.setTextColor(enterpriseData.COLOR_MENULIST_SECTION_VIEW_TEXT.getHexColor())
        }
    }
}
