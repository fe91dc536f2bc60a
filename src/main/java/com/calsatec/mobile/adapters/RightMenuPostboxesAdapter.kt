/*
 * Builds sectioned postbox lists for a MailboxActivity. setItems groups the postboxes by
 * customer_id into headers and items. Section 0, keyed by the select_postbox string, holds the
 * account's own customer's postboxes, and each later section holds one other customer's, ordered
 * by id as text. The library's count, create and bind callbacks all read headers and items by
 * section index, so setItems must run before the list binds. The activity's selectedPostbox
 * decides which row is highlighted.
 */
package com.calsatec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.databinding.ItemMenuLeftBinding
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class RightMenuPostboxesAdapter(private val mailboxActivity: MailboxActivity) :
    SectionedRecyclerViewAdapter<SectionedViewHolder>() {

    private val headers = ArrayList<String>()

    /**
     * Keys are the header strings. Entries from earlier setItems calls are overwritten by key but
     * never removed, and sections only reach keys that are still in headers.
     */
    private var items: MutableMap<String, List<CMPostBox>> = mutableMapOf()

    override fun getItemCount(section: Int): Int {
        val key = headers[section]
        val listPostbox = items[key]
        // A header with no entry gives an empty section rather than failing.
        return listPostbox?.size ?: 0
    }

    override fun getSectionCount(): Int {
        return headers.size
    }

    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        var title = headers[section]
        val listPostbox = items[title]
        // Section 0 keeps its header text. Other sections show the user_name of their first
        // postbox, falling back to the customer id key when that is null. first() would throw on
        // an empty list, but setItems only makes keys for ids that came from existing postboxes.
        if(section != 0 && listPostbox != null){
            val first = listPostbox.first()
            title = first.user_name ?: title

        }
        val headerViewHolder = holder as MenuRightViewHolder
        headerViewHolder.setTitle(title, section)
    }

    override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val key = headers[section]
        val listPostbox = items[key]
        // The !! relies on every header having an entry, which setItems ensures for the headers it
        // builds.
        val postbox = listPostbox!![relativePosition]
        val itemHolder = holder as MenuRightItemViewHolder
        itemHolder.postBox = postbox
        // Rows are matched by postbox_id only. The selected row gets main_high_light_color and
        // every other row is reset to white, which matters because holders are reused.
        if(postbox.postbox_id == mailboxActivity.selectedPostbox?.postbox_id){
            itemHolder.viewBinding.tvTitle.setTextColor(mailboxActivity.getColor(R.color.main_high_light_color))
        } else {
            itemHolder.viewBinding.tvTitle.setTextColor(mailboxActivity.getColor(R.color.white))
        }
    }

    fun setItems(postBoxes: ArrayList<CMPostBox>) {
        //section postbox main
        this.headers.clear()
        // Needs an account status with a customer_id, and the !! throws otherwise. Every postbox
        // must also carry a customer_id, as the !! calls below show.
        val mainCustomerId = CMUserUtils.accountStatus!!.customer_id!!
        //sub lv1
        val lv1SelectIds = postBoxes.map { it.customer_id!!.toString() }.toSet().toTypedArray()
        // Distinct customer ids other than the main one become headers. sort() compares strings,
        // so ids 12, 9 and 100 come out as "100", "12", "9".
        this.headers.addAll(lv1SelectIds.filter { it != mainCustomerId.toString() })
        this.headers.sort()
        val selectPostBox = LanguageUtil.getString(R.string.select_postbox)
        // The header is inserted after sorting, so the main customer's section is always index 0.
        this.headers.add(0,selectPostBox)

        val lv0PostBoxes = ArrayList(postBoxes.filter { it.customer_id!! == mainCustomerId })
        // With two or more own postboxes, a synthetic entry with postbox_id 0 and the localized
        // all label goes first. For example, 3 postboxes give 4 rows, while a single postbox gets
        // no extra entry.
        if(lv0PostBoxes.size > 1) {
            val postbox = CMPostBox()
            postbox.postbox_id = 0
            postbox.customer_id = lv0PostBoxes.first().customer_id
            postbox.postbox_name = LanguageUtil.getString(R.string.all)
            lv0PostBoxes.add(0,postbox)
        }
        items[selectPostBox] = lv0PostBoxes
        if(this.headers.size > 1){
            for (i in 1 until this.headers.size) {
                val key = this.headers[i]
                val subPostBoxes = ArrayList(postBoxes.filter { it.customer_id!!.toString() == key })
                if(subPostBoxes.size >1){
                    val postbox = CMPostBox()
                    postbox.postbox_id = 0
                    postbox.customer_id = subPostBoxes.first().customer_id
                    postbox.postbox_name = LanguageUtil.getString(R.string.all)
                    // The synthetic entry copies user_name, so onBindHeaderViewHolder, which reads
                    // the first postbox, still finds the customer's name.
                    postbox.user_name = subPostBoxes.first().user_name
                    subPostBoxes.add(0,postbox)
                }
                items[key] = subPostBoxes
            }
        }

        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        val context: Context = parent.context
        // VIEW_TYPE_HEADER comes from the library base class. Any other view type gets an item
        // holder bound to this adapter and the activity.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                MenuRightViewHolder(
                    ItemHeaderMenuLeftBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                MenuRightItemViewHolder(
                    mailboxActivity,
                    this,
                    ItemMenuLeftBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int) {
    }
}
