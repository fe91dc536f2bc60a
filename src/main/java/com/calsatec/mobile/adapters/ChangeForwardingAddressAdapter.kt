/*
 * Lists forwarding addresses with a radio-style icon on the one whose shipping_address_id matches
 * selectedAddress. Each row shows two comma-joined lines built from only the non-blank fields:
 * name and company as the title, then street, postcode, city, region, country and phone. Assigning
 * selectedAddress refreshes the whole list, but assigning data alone does not. setData therefore
 * sets data first and relies on the selectedAddress setter to notify.
 */
package com.calsatec.mobile.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.models.UserAddress

class ChangeForwardingAddressAdapter : RecyclerView.Adapter<ChangeForwardingAddressAdapter.ShippingAddressHolderView>() {

    var selectedAddress: UserAddress? = null

        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Has no setter, so a direct assignment does not redraw the list.
     */
    var data: List<UserAddress> = listOf()

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingAddressHolderView {
        val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_forwarding_address, parent, false)
        return ShippingAddressHolderView(rootView)
    }

    fun setData(data: List<UserAddress>, selectedAddress: UserAddress) {
        this.data = data
        // Must come after the data assignment, because this setter's notify is what shows the new
        // list.
        this.selectedAddress = selectedAddress
    }

    override fun onBindViewHolder(holder: ShippingAddressHolderView, position: Int) {
        val userAddress = data[position]
        // When selectedAddress is null the right side is null, so any address whose own id is null
        // also shows as selected.
        holder.setData(userAddress, userAddress.shipping_address_id == selectedAddress?.shipping_address_id)
    }

    class ShippingAddressHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon = itemView.findViewById<ImageView>(R.id.iconCheck)
        private val tvTitle: TextView = itemView.findViewById(R.id.titleText)
        private val tvContent: TextView = itemView.findViewById(R.id.contentText)

        fun setData(userAddress: UserAddress, selected: Boolean) {
            // One list is reused for both lines and cleared in between.
            var list = ArrayList<String>()
            if (!userAddress.shipment_address_name.isNullOrBlank()) {
                list.add(userAddress.shipment_address_name!!)
            }
            if (!userAddress.shipment_company.isNullOrBlank()) {
                list.add(userAddress.shipment_company!!)
            }
            // For example, name "Home" with a blank company gives the title "Home"; if both are
            // blank the title is empty.
            var content = TextUtils.join(", ", list)
            tvTitle.text = content
            list.clear()
            if (!userAddress.shipment_street.isNullOrBlank()) {
                list.add(userAddress.shipment_street!!)
            }
            if (!userAddress.shipment_postcode.isNullOrBlank()) {
                list.add(userAddress.shipment_postcode!!)
            }
            if (!userAddress.shipment_city.isNullOrBlank()) {
                list.add(userAddress.shipment_city!!)
            }
            if (!userAddress.shipment_region.isNullOrBlank()) {
                list.add(userAddress.shipment_region!!)
            }
            if (!userAddress.shipment_country_name.isNullOrBlank()) {
                list.add(userAddress.shipment_country_name!!)
            }else if (!userAddress.country_name.isNullOrBlank()) {
                // Falls back to country_name. When both are missing, nothing is added.
                list.add(userAddress.country_name!!)
            }
            if (!userAddress.shipment_phone_number.isNullOrBlank()) {
                list.add(userAddress.shipment_phone_number!!)
            }

            // For example, street "Main St 5", postcode "10115", city "Berlin", blank region,
            // blank shipment_country_name, country_name "Germany" and blank phone give "Main St 5,
            // 10115, Berlin, Germany".
            content = TextUtils.join(", ", list)
            tvContent.text = content
            // Both branches set the icon, so a reused holder never keeps the previous row's check.
            if (selected) {
                icon.setImageResource(R.drawable.ic_baseline_circle_checked)
            } else {
                icon.setImageResource(R.drawable.ic_baseline_circle)
            }
        }
    }
}
