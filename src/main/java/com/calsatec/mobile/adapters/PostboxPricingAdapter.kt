/*
 * Builds a sectioned price comparison table from a map keyed "1", "2", "3" and "5", each holding a
 * list of GroupPrice. The list under "5" sets the number of sections, the rows in each section and
 * the header texts. For each row, the other three lists are searched at the same section index for
 * the item with the same item_name, and the four PriceInfo values go to one ItemPrice view.
 * Assigning data is what fills the adapter, and every bind depends on it.
 */
package com.calsatec.mobile.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.models.GroupPrice
import com.calsatec.mobile.models.PriceInfo
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.views.ItemPrice

class PostboxPricingAdapter : SectionedRecyclerViewAdapter<PostboxPricingAdapter.PriceHolderView>() {
    private var freeList: List<GroupPrice>? = null
    private var privateList: List<GroupPrice>? = null
    private var businessList: List<GroupPrice>? = null
    private var enterpriseList = emptyList<GroupPrice>()
    /**
     * A null map throws at checkNotNull, and a missing "5" throws with "Null data". Missing "1",
     * "2" or "3" entries are kept as null and make onBindViewHolder throw at its `!!`.
     */
    var data: Map<String, List<GroupPrice>>? = null
        set(data) {
            field = data
            freeList = checkNotNull(data)["1"]
            privateList = data["2"]
            businessList = data["3"]
            val enterpriseList = data["5"]
            checkNotNull(enterpriseList) { "Null data" }
            this.enterpriseList = enterpriseList
            notifyDataSetChanged()
        }

    /**
     * Example: two enterprise groups with 4 and 3 items give 2 sections, holding 4 and 3 rows.
     */
    override fun getItemCount(section: Int): Int = enterpriseList[section].items.size

    override fun getSectionCount(): Int = enterpriseList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceHolderView {
        val context = parent.context
        // -2 is the header view type, -1 the item view type
        val layoutId = when (viewType) {
            -2 -> R.layout.layout_group_price_header
            -1 -> R.layout.item_postbox_pricing_information
            else -> 0
        }
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return PriceHolderView.newInstance(view, viewType)
    }

    override fun onBindViewHolder(holder: PriceHolderView, section: Int, itemIndex: Int, absolutePosition: Int) {
        val titleType = enterpriseList[section].items[itemIndex]
        // first throws NoSuchElementException when no item of that name exists. The free, private
        // and business lists must therefore have a group at every enterprise section index,
        // matched by position, and each must contain every enterprise item name.
        val free = freeList!![section].items.first { it.item_name == titleType.item_name }
        val private = privateList!![section].items.first { it.item_name == titleType.item_name }
        val business = businessList!![section].items.first { it.item_name == titleType.item_name }
        holder.setData(free, private, business, titleType)
    }

    /**
     * Footers get no content.
     */
    override fun onBindFooterViewHolder(holder: PriceHolderView?, section: Int) {}
    override fun onBindHeaderViewHolder(holder: PriceHolderView, section: Int, expanded: Boolean) {
        holder.titleText?.text = enterpriseList[section].text
        val enterpriseData = CMUserUtils.enterpriseColor
        if (enterpriseData != null) {
            // The color values are stored without the leading '#', so it is added here: "1A2B3C"
            // becomes "#1A2B3C". Color.parseColor throws IllegalArgumentException on a malformed
            // value.
            holder.itemView.setBackgroundColor(Color.parseColor("#${enterpriseData.COLOR_LABEL_HEADER_BACKGROUND}"))
            holder.titleText?.setTextColor(Color.parseColor("#${enterpriseData.COLOR_LABEL_HEADER_TEXT}"))
        }
    }

    /**
     * The constructors are private, so holders are created only through newInstance, which decides
     * by view type whether an ItemPrice is attached.
     */
    class PriceHolderView private constructor(view: View) : SectionedViewHolder(view) {
        /**
         * findViewById returns null in layouts without tvSectionTitle, which is why header binding
         * uses safe calls.
         */
        var titleText: TextView? = itemView.findViewById(R.id.tvSectionTitle)
        /**
         * This stays null for header holders, so setData does nothing on them.
         */
        private var item: ItemPrice? = null

        private constructor(view: View, item: ItemPrice) : this(view) {

            this.item = item
        }

        fun setData(freeType: PriceInfo, privateType: PriceInfo, businessType: PriceInfo, enterpriseType: PriceInfo) {
            item?.setData(freeType, privateType, businessType, enterpriseType)
        }

        companion object {
            /**
             * Row holders find the ItemPrice by R.id.root inside the inflated row view.
             */
            fun newInstance(parent: View, viewType: Int): PriceHolderView {
                // -2 is the header view type
                return when (viewType) {
                    -2 -> PriceHolderView(parent)
                    else -> PriceHolderView(parent, parent.findViewById(R.id.root))
                }
            }
        }
    }
}
