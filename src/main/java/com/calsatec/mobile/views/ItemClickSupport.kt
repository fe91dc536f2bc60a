package com.calsatec.mobile.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps on the items of a RecyclerView with their adapter position. Each item view gets a
 * click listener when it is attached, which replaces one set by the adapter.
 */
class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {
    private var onItemClickListener: OnItemClickListener? = null

    private val onClickListener = View.OnClickListener { v ->
        val position = recyclerView.getChildViewHolder(v).adapterPosition
        // A view being removed has no position any more.
        if (position != RecyclerView.NO_POSITION) {
            onItemClickListener?.onItemClicked(recyclerView, position, v)
        }
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnClickListener(onClickListener)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }

    init {
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?): ItemClickSupport {
        onItemClickListener = listener
        return this
    }

    interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View)
    }

    companion object {
        fun addTo(view: RecyclerView): ItemClickSupport {
            return ItemClickSupport(view)
        }
    }
}
