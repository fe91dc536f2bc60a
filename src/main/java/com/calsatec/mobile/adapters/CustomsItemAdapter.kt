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

    /**
     * Assigning a new list redraws every row. Changing an element inside the current list does not
     * trigger a refresh.
     */
    var itemCustoms: List<CMItemCustoms> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return itemCustoms.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CustomsItemHolder, i: Int) {
        val itemCustoms = itemCustoms[i]
        // Material, HS code and country are joined with ", ". A null field appears as the text
        // "null".
        holder.tvName.text = "${itemCustoms.material_name}, ${itemCustoms.hs_code}, ${itemCustoms.country}"

        holder.tvQuantity.text = itemCustoms.quantity
        // A cost that is null or not numeric reaches `formatCurrency` as null. The default
        // currency sign is always used.
        holder.tvCost.text =
            CMCommonUtils.formatCurrency(
                itemCustoms.cost?.toDoubleOrNull(),
                currencySign = Constants.DEFAULT_CURRENCY_SIGN
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CustomsItemHolder {
        val itemBinding =
            ItemCustomsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomsItemHolder(itemBinding)
    }

    class CustomsItemHolder(itemView: ItemCustomsBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvName: TextView = itemView.textName
        val tvQuantity: TextView = itemView.textQuantity
        val tvCost: TextView = itemView.textCost
    }
}
