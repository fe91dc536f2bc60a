/*
 * Shows the dashboard as two fixed sections, active products and then available products, each
 * under a header. The second section shows availableProducts when that array is set, and otherwise
 * shows clevverProducts. Headers and rows use separate holder types, chosen by the library's
 * header view type.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.databinding.ItemClevverProductBinding
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.DashboardResults
import com.calsatec.mobile.utils.LanguageUtil

class DashboardAdapter(val activity: DashboardActivity) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {

    /**
     * Titles are indexed by section. They are resolved once, when the adapter is constructed.
     */
    var headers: Array<String> = arrayOf(LanguageUtil.getString(R.string.active_products), LanguageUtil.getString(R.string.available_products))
    /**
     * Null switches the second section to clevverProducts; an empty non-null array gives that
     * section zero rows.
     */
    var availableProducts: Array<CMProduct>? = null
    var activeProducts: Array<CMProduct> = arrayOf()
    var clevverProducts: Array<DashboardResults> = arrayOf()

    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemCount(section: Int): Int {
        // Example: with 2 active products, availableProducts null and 3 clevverProducts, the
        // sections have 2 and 3 rows.
        return if (section == 0) {
            activeProducts.size
        } else (availableProducts?.size ?: clevverProducts.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        // -2 is the section header type; every other view type gets a product item holder.
        return when (viewType) {
            // section header
            -2 -> {
                val itemHeaderMenuLeftBinding = ItemHeaderMenuLeftBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
                MenuSectionViewHolder(itemHeaderMenuLeftBinding)
            }
            else -> {
                val itemClevverProductBinding = ItemClevverProductBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
                DashboardItemViewHolder(activity, itemClevverProductBinding)
            }
        }
    }

    override fun onBindHeaderViewHolder(holderView: SectionedViewHolder, section: Int, expanded: Boolean) {
        val holder = holderView as MenuSectionViewHolder
        holder.setTitle(headers[section], section)
    }

    override fun onBindViewHolder(holderView: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val holder = holderView as DashboardItemViewHolder
        // The section is set on the holder first, before its product or results are assigned.
        holder.section = section
        if (section == 0) {
            holder.product = activeProducts[relativePosition]
        } else {
            if (availableProducts == null || availableProducts!!.isEmpty()) {
                holder.dashboardResults = clevverProducts[relativePosition]
            } else {
                // The results are cleared because holders are recycled, so a holder that last
                // showed clevver results does not keep them alongside a product.
                holder.dashboardResults = null
                holder.product = availableProducts!![relativePosition]
            }
        }
    }

    /**
     * No footer content is bound.
     */
    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int) {}
}
