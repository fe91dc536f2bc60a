/*
 * Lists customs items, one row each showing a combined description, the quantity and a cost
 * formatted with the default currency sign. Assigning itemCustoms redraws the whole list through
 * its setter.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ItemCustomsBinding
import com.calsatec.mobile.models.CMItemCustoms
import com.calsatec.mobile.utils.CMCommonUtils

class CustomsItemAdapter : RecyclerView.Adapter<CustomsItemAdapter.CustomsItemHolder>() {

    var itemCustoms: List<CMItemCustoms> = ArrayList()
        set(value) {
            field = value
            // Full refresh with no diffing, so any assignment, even of the same list, rebinds
            // every row.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return itemCustoms.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CustomsItemHolder, position: Int) {
        val item = itemCustoms[position]
        // Joins material name, HS code and country with commas; a null field appears as the text
        // "null" through Kotlin string templates.
        holder.tvName.text = "${item.material_name}, ${item.hs_code}, ${item.country}"

        holder.tvQuantity.text = item.quantity
        holder.tvCost.text =
            CMCommonUtils.formatCurrency(
                item.cost?.toDoubleOrNull(),
                currencySign = Constants.DEFAULT_CURRENCY_SIGN
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomsItemHolder {
        val itemBinding =
            ItemCustomsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomsItemHolder(itemBinding)
    }

    /**
     * Caches the three text views from the binding once, when the holder is created.
     */
    class CustomsItemHolder(binding: ItemCustomsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvName: TextView = binding.textName
        val tvQuantity: TextView = binding.textQuantity
        val tvCost: TextView = binding.textCost
    }
}
