/*
 * Shows a list of ProductMessage rows, each with its creation date and message text. Assigning
 * list replaces the whole contents and redraws every row.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.databinding.ItemDashboardMessagesBinding
import com.calsatec.mobile.models.ProductMessage

class DashboardMessagesAdapter : RecyclerView.Adapter<DashboardMessagesAdapter.MessageViewHolder>() {
    var list = listOf<ProductMessage>()
        set(value) {
            field = value
            // Redraws every row with no diffing, so each assignment rebinds all visible messages.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view =
            ItemDashboardMessagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(view)
    }

    /**
     * Holds the row's binding so setData writes straight to its two text views.
     */
    class MessageViewHolder(val view: ItemDashboardMessagesBinding) : RecyclerView.ViewHolder(view.root) {
        fun setData(message: ProductMessage) {
            view.textDate.text = message.created_date
            view.textMessage.text = message.message
        }
    }
}
