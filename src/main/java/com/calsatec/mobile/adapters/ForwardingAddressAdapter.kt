/*
 * Lists forwarding addresses, showing one ItemAddress row per UserAddress, and assigning list
 * redraws every row. The change listener given to the adapter is registered on each row once, when
 * its view holder is built. Rows therefore report changes, as a success flag and an optional
 * BaseResponse, directly to whoever supplied the listener. The adapter itself keeps no state about
 * those changes.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.views.ItemAddress

class ForwardingAddressAdapter(
    private val mContext: BaseActivity<*>,
    private val onChangeListener: (Boolean, BaseResponse?) -> Unit
) :
    RecyclerView.Adapter<ForwardingAddressAdapter.ForwardingAddressViewHolder>() {

    var list: List<UserAddress> = listOf()
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ForwardingAddressViewHolder, position: Int) {
        holder.setData(mContext, list[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ForwardingAddressViewHolder {
        return ForwardingAddressViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_address, parent, false),
            onChangeListener
        )
    }

    class ForwardingAddressViewHolder(
        itemView: View,
        onChangeListener: (Boolean, BaseResponse?) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {

        val item: ItemAddress = itemView.findViewById(R.id.itemAddressLayout)

        init {
            // Registered once per holder, so recycled rows keep the same listener across binds.
            item.setOnChangeListener(onChangeListener)
        }

        fun setData(activity: BaseActivity<*>, userAddress: UserAddress, pos: Int) {
            // The row's context is reassigned on each bind, before setData runs, rather than once
            // at creation.
            item.mContext = activity
            item.setData(userAddress, 3, pos)
        }
    }
}
