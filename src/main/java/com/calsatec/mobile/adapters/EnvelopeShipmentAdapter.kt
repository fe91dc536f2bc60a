/*
 * Shows an array of envelopes, and assigning a new array replaces all rows and redraws them. Every
 * row is bound with isCollectItem set to true, and the optional listener is handed to each view
 * holder, which attaches it to the row's selection callback.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.models.CMEnvelope

class EnvelopeShipmentAdapter(
    val activity: Activity,
    private val listener: ((Int) -> Unit)?
) : RecyclerView.Adapter<EnvelopeViewHolder>() {

    var items: Array<CMEnvelope> = arrayOf()
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: EnvelopeViewHolder, position: Int) {
        holder.setData(items[position], position, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvelopeViewHolder {
        return EnvelopeViewHolder(
            activity,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_envelope, parent, false), listener
        )
    }
}
