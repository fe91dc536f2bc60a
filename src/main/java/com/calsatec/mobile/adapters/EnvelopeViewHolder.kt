/*
 * Wraps one envelope row: it finds the ItemEnvelope view with id root, attaches the selection
 * callback once when created, and forwards each bind's envelope, position and collect flag to that
 * view.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.views.ItemEnvelope

class EnvelopeViewHolder(
    val activity: Activity,
    itemView: View,
    onSelected: ((Int) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {

    private val itemEnvelope: ItemEnvelope = itemView.findViewById(R.id.root)

    init {
        itemEnvelope.onSelect = onSelected
    }

    fun setData(cmEnvelope: CMEnvelope, position: Int, isCollectItem: Boolean) {
        itemEnvelope.setData(activity, cmEnvelope, position, isCollectItem)
    }
}
