/*
 * Backs a RecyclerView list of envelopes held in a mutable ArrayList, and binds each row through
 * EnvelopeViewHolder with a shared isCollectItem flag. Removing a row is optimistic: the envelope
 * leaves the list and the view at once, then a trash dialog asks what to do. The choice either
 * goes to EnvelopeBusiness.trash or puts the envelope back. A failed trash call also puts it back
 * at the same index, so the list only stays shorter when the call reports success.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.request.EnvelopeRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.TrashType
import com.calsatec.mobile.models.CMEnvelope

class EnvelopeAdapter(val activity: BaseActivity<*>) :
    RecyclerView.Adapter<EnvelopeViewHolder>() {

    var items: ArrayList<CMEnvelope> = ArrayList()

    /**
     * Passed unchanged to every row on bind; setting it sends no notification, so it only affects
     * rows bound afterwards.
     */
    var isCollectItem = false

    fun addList(list: Array<CMEnvelope>) {
        // Appends to the current rows rather than replacing them.
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(pos: Int): CMEnvelope {
        return items[pos]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeAllItems() {
        if (items.isNotEmpty()) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    fun removeItem(position: Int) {
        val item = items[position]
        items.removeAt(position)
        notifyItemRemoved(position)

        EnvelopeDetailsActivity.showDialogTrash(activity, item) {
            // Dialog results 1, 2 and 3 pick trash, archive or delete; any other value, for
            // example 0, counts as Cancel and restores the row.
            val type = when (it) {
                1 -> TrashType.Trash
                2 -> TrashType.Archive
                3 -> TrashType.Delete
                else -> TrashType.Cancel
            }

            if (type != TrashType.Cancel) {
                callAPIRequestTrashItem(position, item, type)
            } else {
                restoreItem(item, position)
            }
        }
    }

    private fun callAPIRequestTrashItem(position: Int, item: CMEnvelope, type: TrashType) {
        // The envelope id is sent as a string; on failure the row is reinserted at the index it
        // was removed from.
        EnvelopeBusiness.trash(activity, EnvelopeRequest((item.id).toString(), type.value)
        ) { isSuccess, _ ->
            if (isSuccess) {
                notifyDataSetChanged()
            } else {
                restoreItem(item, position)
            }
        }
    }

    private fun restoreItem(item: CMEnvelope, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    override fun onBindViewHolder(holder: EnvelopeViewHolder, position: Int) {
        holder.setData(items[position], position, isCollectItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvelopeViewHolder {
        return EnvelopeViewHolder(
            activity,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_envelope, parent, false)
        )
    }
}
