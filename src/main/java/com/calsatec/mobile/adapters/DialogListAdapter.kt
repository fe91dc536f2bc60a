/*
 * Backs a dialog list of strings that can be searched and can carry per-item check state. The
 * filter keeps the original indices of matching items, and publishResults stores both those
 * indices and the matching strings, so a visible position can always be mapped back to its place
 * in items. When itemsChecked is given, each row shows and toggles the check value stored at that
 * original index and reports the original index to listener; otherwise rows are centered.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemDialogListBinding
import com.calsatec.mobile.extensions.setImage

class DialogListAdapter(
    val context: Context,
    val items: Array<String>,
    private var itemsChecked: IntArray? = null,
    private val listener: ((position: Int) -> Unit)?
) : BaseAdapter(), Filterable {
    /**
     * Kept the same length and order as mFilterIndices; both start as the full, unfiltered list.
     */
    var mFilterList = items.toList()
    private var mFilterIndices = items.indices.toList()

    override fun getCount(): Int {
        return mFilterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Matching is a case-insensitive substring test, e.g. "an" matches "Banana" and
                // "ANT", and an empty query matches every item.
                val charSearch = constraint.toString().lowercase()
                val filteredIndices = items.indices.filter {
                    items[it].lowercase().contains(
                        charSearch
                    )
                }
                val filterResults = FilterResults()
                filterResults.values = filteredIndices
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A missing or mistyped result falls back to showing all items.
                mFilterIndices = (results?.values as? List<Int>) ?: items.indices.toList()
                mFilterList = mFilterIndices.map { items[it] }
                notifyDataSetChanged()
            }
        }
    }

    override fun getItem(position: Int): Any {
        return mFilterList[position]
    }

    /**
     * The id is the filtered position, not the original index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        // A fresh row is inflated on every call; the recycled convertView is not reused.
        val binding = ItemDialogListBinding.inflate(LayoutInflater.from(context), viewGroup, false)
        binding.titleText.text = mFilterList[position]

        // itemsChecked is indexed by original item index, so it must be at least as long as items.
        if (itemsChecked != null) {
            binding.titleText.gravity = Gravity.START
            // Maps the visible row back to items, e.g. items ["Apple","Banana","Cherry"] filtered
            // by "an" gives indices [1], so position 0 reads itemsChecked[1].
            val index = mFilterIndices[position]
            // -1 marks an entry that can't be checked
            if (itemsChecked!![index] != -1) {
                binding.titleText.setImage(
                    if (itemsChecked!![index] == 1) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle
                )
                // Only checkable entries get a click listener; a tap sets 1 to 0 and any other
                // value to 1, writing directly into the caller's array.
                binding.root.setOnClickListener {
                    itemsChecked!![index] =
                        if (itemsChecked!![index] == 1) 0 else 1
                    binding.titleText.setImage(
                        if (itemsChecked!![index] == 1) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle
                    )
                    // listener is force-unwrapped, so it must be non-null whenever itemsChecked is
                    // passed; it receives the original index.
                    listener!!(index)
                }
            }
        } else {
            binding.titleText.setImage(0, 0, 0, 0)
            binding.titleText.gravity = Gravity.CENTER
        }

        return binding.root
    }
}
