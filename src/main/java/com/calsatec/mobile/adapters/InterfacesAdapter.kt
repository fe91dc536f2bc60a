/*
 * Lists cloud interfaces for ListInterfacesActivity from an array that is swapped as a whole, and
 * each assignment redraws every row. Rows are inflated through view binding. The holder sets its
 * fixed field labels once at creation and fills only the values on each bind. The bound item and
 * activity are also handed to the binding's root view through its setItem.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.databinding.ItemInterfaceBinding
import com.calsatec.mobile.models.CMInterfaceCloud
import com.calsatec.mobile.utils.LanguageUtil

class InterfacesAdapter(private val activity: ListInterfacesActivity) :
    RecyclerView.Adapter<InterfacesAdapter.InterfacesHolderView>() {

    var list: Array<CMInterfaceCloud> = arrayOf()
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: InterfacesHolderView, position: Int) {
        holder.setItem(activity, list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterfacesHolderView {
        return InterfacesHolderView(
            ItemInterfaceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class InterfacesHolderView(val viewBinding: ItemInterfaceBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * The labels are the same for every row, so they are set here once instead of on each
         * bind.
         */
        init {
            viewBinding.interfaceTypeView.apply {
                titleKey = R.string.interface_type
            }
            viewBinding.customerCodeView.titleKey = R.string.customer_code
            viewBinding.interfaceEmailView.titleKey = R.string.email
            viewBinding.interfaceAutoSaveView.titleKey = R.string.auto_save_scans
        }

        fun setItem(activity: ListInterfacesActivity, item: CMInterfaceCloud) {
            viewBinding.headerSelectLayout.root.title = item.cloud_name
            viewBinding.interfaceTypeView.content = item.interface_type
            viewBinding.customerCodeView.content = item.customer_code
            viewBinding.interfaceEmailView.content = item.email
            viewBinding.interfaceAutoSaveView.content =
                LanguageUtil.getString(if(item.auto_save_flag == 1) R.string.yes else R.string.no)
            viewBinding.root.setItem(activity, item)
        }

    }
}
