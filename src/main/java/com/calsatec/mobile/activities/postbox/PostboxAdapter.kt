/*
 * Binds CMPostBox items into item_postbox rows and hands each row's ItemPostbox both the activity
 * and the item. Assigning list replaces the data and redraws every row at once.
 */
package com.calsatec.mobile.activities.postbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.views.ItemPostbox

class PostboxAdapter(private val mContext: BaseActivity<*>) : RecyclerView.Adapter<PostboxAdapter.PostboxViewHolder>() {
    var list: List<CMPostBox> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class PostboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(activity: BaseActivity<*>, postBox: CMPostBox, isSingle: Boolean) {
            // The view is looked up on every bind, and its mContext is assigned before its setData
            // call.
            itemView.findViewById<ItemPostbox>(R.id.root).apply {
                mContext = activity
                setData(postBox, isSingle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostboxViewHolder {
        return PostboxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_postbox, parent, false))
    }

    override fun onBindViewHolder(holder: PostboxViewHolder, position: Int) {
        // isSingle is true for the bound row only when the list holds exactly one postbox.
        holder.setData(mContext, list[position], list.size == 1)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
