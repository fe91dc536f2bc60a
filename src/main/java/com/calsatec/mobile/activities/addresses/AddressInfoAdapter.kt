/*
 * Feeds a two-section recycler list: section 0 shows the entries of list_used_for with a
 * green-tinted check icon, and section 1 shows list_not_used_for with a red-tinted one. Each
 * section gets a header whose title follows the section index and whose edit button is hidden. The
 * section index doubles as the item view type, which onCreateViewHolder maps to the item layout,
 * while headers arrive with the library's header view type. One holder class serves both layouts,
 * so its views are nullable.
 */
package com.calsatec.mobile.activities.addresses

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.views.CMHeaderView

class AddressInfoAdapter(private val list_used_for: Array<String>?, private val list_not_used_for: Array<String>?) :
    SectionedRecyclerViewAdapter<AddressInfoAdapter.ItemViewHolder>() {


    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemCount(section: Int): Int {
        // A null array counts as an empty section, so the adapter works with either list missing.
        return if (section == 0) list_used_for?.size ?: 0 else list_not_used_for?.size ?: 0
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        // Returning the section index makes the view type 0 or 1, matching VIEW_TYPE_USED_FOR and
        // VIEW_TYPE_NOT_USED_FOR in onCreateViewHolder.
        return section
    }

    override fun onBindHeaderViewHolder(holder: ItemViewHolder, section: Int, expanded: Boolean) {
        // headerLayout is only found in the header layout, so this !! holds as long as header
        // holders are inflated from layout_header_select.
        holder.headerLayout!!.titleKey = if (section == 0) R.string.can_be_used_for else R.string.can_not_be_used_for
        val textEdit = holder.headerLayout!!.binding.buttonEdit
        textEdit.setHidden(true)
    }

    override fun onBindFooterViewHolder(holder: ItemViewHolder?, section: Int) {
        // footers are not used
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        if (section == 0) {
            holder.textTitle!!.let {
                it.text = list_used_for?.get(relativePosition)
                it.setImage(R.drawable.ic_check)
                // set color
                val drawableStart = it.compoundDrawablesRelative[0]
                drawableStart?.setTint(Color.GREEN)
            }
        } else if (section == 1) {
            holder.textTitle!!.let {
                it.setImage(R.drawable.ic_check)
                // set color
                val drawableStart = it.compoundDrawablesRelative[0]
                drawableStart?.setTint(Color.RED)
                it.text = list_not_used_for?.get(relativePosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = when (viewType) {
            VIEW_TYPE_USED_FOR, VIEW_TYPE_NOT_USED_FOR -> R.layout.item_dialog_list
            SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER -> {
                R.layout.layout_header_select
            }
            else -> 0
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Each lookup gives null when its id is absent from the inflated layout: headerLayout exists
     * only for headers, textTitle only for item rows.
     */
    class ItemViewHolder(view: View) : SectionedViewHolder(view) {
        var headerLayout: CMHeaderView? = view.findViewById(R.id.rootView)
        val textTitle: TextView? = view.findViewById(R.id.titleText)

        init {
            textTitle?.gravity = Gravity.START
        }

    }

    companion object {
        const val VIEW_TYPE_USED_FOR = 0
        const val VIEW_TYPE_NOT_USED_FOR = 1
    }
}
