/*
 * Binds rows of a sectioned list owned by a ConfirmationProductsActivity. The constructor looks up
 * optional title, content and divider views in the row. Callers then use setAddress for rows that
 * hold an ItemAddress layout, or setProduct for text rows.
 */
package com.calsatec.mobile.adapters

import android.view.View
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.models.CMItemProduct
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.views.CMTextView
import com.calsatec.mobile.views.ItemAddress

internal class ProductViewHolder(private val activity: ConfirmationProductsActivity, itemView: View) : SectionedViewHolder(itemView) {
        val titleText: CMTextView?
        val contentText: CMTextView?
        val lineView: View?

        init {
            // findViewById returns null when the row layout lacks the id, so these fields are
            // nullable and later writes to them use safe calls.
            titleText = itemView.findViewById(R.id.textTitle)
            contentText = itemView.findViewById(R.id.textContent)
            lineView = itemView.findViewById(R.id.lineView)
        }

        fun setAddress(address : UserAddress) {
            // Unlike the text fields, this lookup is used without a null check, so setAddress must
            // only be called on rows whose layout contains itemAddressLayout.
            val itemAddressLayout = itemView.findViewById<ItemAddress>(R.id.itemAddressLayout)
            // The activity is handed to the layout before setData binds the address.
            itemAddressLayout.mContext = activity
            itemAddressLayout.setData(address, 2, 0)
        }

        fun setProduct(type: Int, item: CMItemProduct) {
            titleText?.text = item.title
            contentText?.text = item.content
            // Only type 3 recolours the row, setting the background to contrast_color_2 and both
            // texts to white. Other types leave the colours as they are.
            if(type == 3){
                itemView.setBackgroundColor(activity.getColor(R.color.contrast_color_2))
                titleText?.setTextColor(activity.getColor(R.color.white))
                contentText?.setTextColor(activity.getColor(R.color.white))
            }
        }
    }
