/*
 * Supplies the rows of a plain list of setup items, each showing a title, a success or
 * needs-attention label, a green or red rounded status badge, an arrow and a divider line. Every
 * getView call inflates a new row binding and ignores convertView, which is why the view-holder
 * lint check is suppressed. setItems swaps the backing list and asks the list view to redraw.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemSetupStatusBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.views.ItemStatus

@SuppressLint("ViewHolder")
class SetupStatusAdapter(
    val context: Context,
    private var dataSource: List<ItemStatus>
) : BaseAdapter() {

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): ItemStatus {
        return dataSource[position]
    }

    /**
     * Ids are just positions, so an id belongs to a slot rather than to an item and moves to
     * whatever item fills that slot after setItems.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val binding = ItemSetupStatusBinding.inflate(inflater, parent, false)
        val itemDetails = dataSource[position]

        binding.textTitle.text = itemDetails.title
        binding.textStatus.setTextKey(if(itemDetails.status) R.string.success else R.string.needs_attention)

        val colorRes = if(itemDetails.status) R.color.button_collect_green else R.color.button_customs_red
        val cornerRadiusDimension = context.resources.getDimension(R.dimen.spacing_8dp)
        binding.imageStatus.setRounded(cornerRadiusDimension, backgroundColor = colorRes)
        // The arrow is hidden only when the item succeeded and cannot be edited; for example
        // status true with isCanEdit false hides it, while any failing or editable item keeps it.
        binding.imageArrow.setHidden(itemDetails.status && !itemDetails.isCanEdit)
        binding.lineView.setHidden(itemDetails.isHiddenLine)

        return binding.root
    }

    /**
     * The given list is stored by reference, and notifyDataSetChanged makes the list call getCount
     * and getView again.
     */
    fun setItems(items: List<ItemStatus>) {
        this.dataSource = items
        notifyDataSetChanged()
    }
}
