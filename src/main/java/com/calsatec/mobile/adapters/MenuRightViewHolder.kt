/*
 * Extends the shared section header so the first section, at index 0, stands out. It is centered
 * and, when enterprise colors exist, its whole row gets the navigation-bar background and title
 * colors, which replace the section text color the base class set.
 */
package com.calsatec.mobile.adapters

import android.view.Gravity
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils

internal class MenuRightViewHolder(private val viewBinding: ItemHeaderMenuLeftBinding) : MenuSectionViewHolder(viewBinding) {

    override fun setTitle(title: String, index: Int) {
        super.setTitle(title, index)
        // Gravity is set for every index because holders are recycled. A header first bound at
        // index 0 would otherwise stay centered.
        viewBinding.tvHeader.gravity = if (index == 0) Gravity.CENTER else Gravity.NO_GRAVITY
        val enterpriseData = CMUserUtils.enterpriseColor
        if (enterpriseData != null && index == 0) {
            itemView.setBackgroundColor(enterpriseData.COLOR_NAVIGATIONBAR_BACKGROUND.getHexColor())
            viewBinding.tvHeader.setTextColor(enterpriseData.COLOR_NAVIGATIONBAR_TITLE.getHexColor())
        }
    }
}
