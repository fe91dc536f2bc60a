/*
 * Feeds a sectioned side-menu list: headers gives the section order, and items maps each header
 * string to that section's menu entries. Section and row counts are read from these two fields.
 * View types choose among a header holder, a regular item holder and an other-product holder, and
 * binding hands each regular holder its CMMenuItem. Only assigning items refreshes the list, so
 * headers should be assigned first.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.databinding.ItemMenuOtherProductBinding
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.views.CMMenuItem

class LeftMenuAdapter(private val activity: BaseActivity<*>) : SectionedRecyclerViewAdapter<SectionedViewHolder>()
{

    /**
     * Assigning a new map refreshes the whole list, but changing lists inside the current map does
     * not.
     */
    var items = HashMap<String, List<CMMenuItem>>()
        set(value)
        {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Plain field with no refresh; a header that has no entry in items yields an empty section
     * instead of an error.
     */
    var headers: List<String> = ArrayList()

    override fun getItemCount(section: Int): Int
    {
        return items[headers[section]]?.size
            ?: 0
    }

    override fun getSectionCount(): Int
    {
        return headers.size
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int
    {
        // With no enterprise colour set, every row in the first section becomes an other-product
        // row; rows in other sections fall through to the library's default type.
        if (CMUserUtils.enterpriseColor == null && section == 0) return VIEW_TYPE_OTHER_PRODUCT

        return super.getItemViewType(section, relativePosition, absolutePosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder
    {
        val context = parent.context
        // The holder class is chosen only by viewType, so the type returned by getItemViewType
        // decides which binding is inflated.
        return when (viewType)
        {
            VIEW_TYPE_HEADER ->
            {
                val viewBinding = ItemHeaderMenuLeftBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                MenuSectionViewHolder(viewBinding)
            }
            VIEW_TYPE_OTHER_PRODUCT ->
            {
                val viewBinding = ItemMenuOtherProductBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                MenuOtherProductHolder(activity, viewBinding)
            }
            else ->
            {
                val viewBinding = ItemMenuLeftBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                MenuItemViewHolder(activity, viewBinding)
            }
        }
    }

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean)
    {
        (holder as MenuSectionViewHolder)
            .setTitle(headers[section], section)
    }

    /**
     * The !! below would throw if a section's header were absent from items, but getItemCount
     * gives such a section zero rows, so no bind call reaches it.
     */
    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int)
    {
        // Other-product rows are never bound with an item, which also keeps MenuOtherProductHolder
        // out of the cast below.
        if (holder is MenuOtherProductHolder) return
        (holder as MenuItemViewHolder)
            .item =
                items[headers[section]]!![relativePosition]
    }

    /**
     * Left empty, so any footer row the base class creates gets no content.
     */
    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int)
    {
    }

    companion object
    {
        // Must differ from the library's header and default item types, or rows would be handed
        // the wrong holder class.
        private const val VIEW_TYPE_OTHER_PRODUCT = 0
    }
}
