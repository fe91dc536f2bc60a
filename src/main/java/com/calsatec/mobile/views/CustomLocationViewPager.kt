/*
 * A ViewPager whose height is set by the `itemLocationInfo` view of its `CMLocationPagerAdapter`.
 * Assigning `mAdapter` also installs it as the pager's adapter, so both references point to the
 * same object.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.adapters.CMLocationPagerAdapter

class CustomLocationViewPager(context: Context, attrs: AttributeSet): ViewPager(context, attrs) {

    /**
     * Use this property rather than `adapter`: `onMeasure` reads only `mAdapter`.
     */
    var mAdapter: CMLocationPagerAdapter? = null
        set(mAdapter) {
            field = mAdapter
            adapter = mAdapter
        }

    // Sizes the pager to the measured height of the adapter's location info view.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Kept unchanged if there is no adapter or no info view.
        var height: Int = heightMeasureSpec
        try {
            // A null `mAdapter` throws here, and the catch leaves the incoming height spec in use.
            val view: ViewGroup? = mAdapter!!.itemLocationInfo
            if (view != null) {
                // An unspecified height lets the view report its full content height at the
                // pager's width.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                // For example, a measured height of 300 px becomes an exact 300 px spec for the
                // pager.
                height = MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        super.onMeasure(widthMeasureSpec, height)
    }
}
