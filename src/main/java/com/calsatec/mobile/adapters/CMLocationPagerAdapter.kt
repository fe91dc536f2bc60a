/*
 * Pages through locations in a ViewPager, inflating one ItemLocationInfoView per page and filling
 * it with showInfo. Assigning locations notifies the pager. Because getItemPosition returns
 * POSITION_NONE, every existing page is destroyed and rebuilt on each change. itemLocationInfo
 * keeps only the most recently created page, which may be an offscreen neighbour rather than the
 * visible one.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.models.CMLocation

class CMLocationPagerAdapter(private val mContext: BaseActivity<*>) : PagerAdapter() {
    var itemLocationInfo: ItemLocationInfoView? = null
    var locations: List<CMLocation> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return locations.size
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        itemLocationInfo = LayoutInflater.from(mContext).inflate(R.layout.layout_location_info, container, false) as ItemLocationInfoView
        // mContext is set before showInfo runs.
        itemLocationInfo!!.mContext = mContext
        itemLocationInfo!!.showInfo(locations[position])
        container.addView(itemLocationInfo)

        return itemLocationInfo!!
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
