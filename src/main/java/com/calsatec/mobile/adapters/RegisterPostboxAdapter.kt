/*
 * Supplies ViewPager pages, one per PostboxFee in list, each inflated as an
 * ItemRegisterPostboxView and bound with its fee and the isYearly flag. Setting either property
 * posts notifyDataSetChanged to the UI thread. The pager then calls getItemPosition for each live
 * page, which rebinds the page in place instead of recreating it. items keeps the first view
 * created for each position, in order.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.calsatec.mobile.R
import com.calsatec.mobile.models.PostboxFee

class RegisterPostboxAdapter(private val mContext: Activity) : PagerAdapter(){
    /**
     * The setter may run on any thread, so the refresh is posted with runOnUiThread, because
     * PagerAdapter notifications must happen on the main thread.
     */
    var isYearly = true
        set(value) {
            field = value
            mContext.runOnUiThread {
                notifyDataSetChanged()
            }
        }

    var list : List<PostboxFee> = emptyList()
        set(value) {
            field = value
            // items is cleared right away, not on the UI thread, so instantiateItem can refill it
            // from position 0 for the new list.
            items.clear()
            mContext.runOnUiThread {
                notifyDataSetChanged()
            }

        }

    val items = ArrayList<ItemRegisterPostboxView>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val view =
            inflater.inflate(R.layout.item_register_postbox, container, false) as ItemRegisterPostboxView
        view.setData(list[position], isYearly)
        container.addView(view)
        view.position = position
        // A view is recorded only when its position is the next index. For example, with two views
        // stored, position 2 is appended, but a re-created position 0 is not. This keeps items[i]
        // as the view for position i.
        if(items.size == position){
            items.add(view)
        }
        return view
    }

    override fun getItemPosition(obj: Any): Int {
        // Existing pages are rebound in place so they show the current fee period.
        val view = obj as ItemRegisterPostboxView
        // A page whose position lies past the end of a shorter new list is left unbound.
        if (view.position < list.size) {
            view.setData(list[view.position], isYearly)
        }
        return POSITION_UNCHANGED
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

}
