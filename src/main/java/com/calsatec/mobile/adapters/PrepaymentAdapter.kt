/*
 * Lists prepayment entries as a title, an amount and an optional divider line. Assigning items
 * rebinds the whole list. Each holder copies one ItemPrepayment into its binding.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.databinding.ItemPrepaymentBinding
import com.calsatec.mobile.extensions.setTextKey

class PrepaymentAdapter : RecyclerView.Adapter<PrepaymentAdapter.PrepaymentViewHolder>() {
    var items = emptyList<ItemPrepayment>()
    set(value) {
        field = value
        // Every assignment redraws all rows, even when the new list matches the old one.
        notifyDataSetChanged()
    }
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: PrepaymentViewHolder, position: Int) {
        holder.setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrepaymentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemPrepaymentBinding.inflate(layoutInflater, parent, false)
        return PrepaymentViewHolder(binding)
    }

    class PrepaymentViewHolder(val viewBinding: ItemPrepaymentBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun setData(item: ItemPrepayment) {
            // The title goes through setTextKey, not straight into text, unlike the amount on the
            // next line.
            viewBinding.textTitle.setTextKey(item.title)
            viewBinding.textAmount.text = item.amount
            // GONE removes the divider's space from the layout as well as hiding it.
            viewBinding.lineView.visibility = if (item.isHiddenLine) View.GONE else View.VISIBLE
        }
    }
}
