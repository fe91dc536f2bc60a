/*
 * Shows one postbox in the right-hand drawer with its title and an unread badge, and makes that
 * postbox the activity's selection when tapped. Assigning postBox redraws the row. onClick closes
 * the end drawer, sets selectedPostbox on MailboxActivity and asks the adapter to rebind every
 * row.
 */
package com.calsatec.mobile.adapters

import android.view.Gravity
import android.view.View
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.models.CMPostBox

internal class MenuRightItemViewHolder(private val mailboxActivity: MailboxActivity, private val adapter: RightMenuPostboxesAdapter, val viewBinding: ItemMenuLeftBinding) : SectionedViewHolder(viewBinding.root), View.OnClickListener {
    var postBox: CMPostBox? = null
        set(post) {
            field = post
            // The setter needs a non-null postbox because of the `!!`. Id 0 shows only the name,
            // or an empty string when the name is null. Any other id shows "name - location", so
            // "Home" and "Zurich" give "Home - Zurich".
            val title: String = if (post!!.postbox_id == 0) {
                post.postbox_name ?: ""
            } else {
                post.postbox_name + " - " + post.location_name
            }
            viewBinding.tvTitle.text = title
            val newItem = post.number_new_item
            // The badge shows only for a count above zero. A null or zero count makes it
            // INVISIBLE, which keeps its space in the row, unlike GONE.
            if (newItem != null && newItem > 0) {
                viewBinding.badgeText.visibility = View.VISIBLE
                viewBinding.badgeText.text = newItem.toString()
                val spaceLine = mailboxActivity.resources.getDimension(R.dimen.spacing_12dp)
                viewBinding.badgeText.setRounded(spaceLine, backgroundColor = R.color.button_customs_red)
            } else {
                viewBinding.badgeText.visibility = View.INVISIBLE
            }
        }

    init {
        viewBinding.root.setOnClickListener(this)
        viewBinding.iconLayout.setHidden(true)
    }

    override fun onClick(view: View) {
        // The drawer closes before the selection changes, so the tap both picks the postbox and
        // dismisses the menu.
        mailboxActivity.mDrawerLayout.closeDrawer(Gravity.END)
        mailboxActivity.run { selectedPostbox = postBox }
        // A full rebind is needed because the selection change can affect rows other than the one
        // tapped.
        adapter.notifyDataSetChanged()
    }
}
