/*
 * Shows the user's postboxes below a pager of locations that the Next and Previous buttons step
 * through. reloadData fetches locations only while none are held, then always fetches the postbox
 * list. This means a reload after a RESULT_OK refreshes only the postboxes once locations have
 * loaded. locationIndex tracks the pager's page, and both the buttons and the page change listener
 * update it.
 */
package com.calsatec.mobile.activities.postbox

import android.content.Intent

import androidx.viewpager.widget.ViewPager

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.CMLocationPagerAdapter
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.databinding.ActivityPostboxesBinding
import com.calsatec.mobile.databinding.ActivityPostboxesBinding.inflate
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox

class ListPostboxesActivity : BaseActivity<ActivityPostboxesBinding>({inflate(it)}) {

    override fun screenTitleKey() = titleKey

    override fun reloadData() {
        if (locations == null || locations!!.isEmpty()) {
            PostboxBusiness.getLocationPostboxes(this) { isOkay, response ->
                if (isOkay) {
                    locations = response!!.result as List<CMLocation>
                    locationPagerAdapter.locations = locations!!
                    viewBinding.locationLayout.setHidden(false)
                }

                // Called outside the isOkay check, so the postbox list still loads when the
                // location call fails.
                callAPIGetUserPostboxList()
            }
        } else {
            callAPIGetUserPostboxList()
        }
    }

    override fun setupScreen() {
        super.setupScreen()

        viewBinding.recyclerView.adapter = postboxAdapter
        viewBinding.recyclerView.isNestedScrollingEnabled = false

        viewBinding.postBoxTypeViewPager.mAdapter = locationPagerAdapter

        viewBinding.buttonNext.setOnClickListener {
            // The upper bound is the last location index. With 3 locations an index of 2 stays at
            // 2, and with null locations the bound is -1, so Next never moves.
            if (locationIndex < (locations?.size ?: 0) - 1) locationIndex++
            viewBinding.postBoxTypeViewPager.setCurrentItem(locationIndex, true)
        }

        viewBinding.buttonPrevious.setOnClickListener {
            if (locationIndex > 0) locationIndex--
            viewBinding.postBoxTypeViewPager.setCurrentItem(locationIndex, true)
        }

        viewBinding.postBoxTypeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Only a page the pager rests on sets locationIndex.
                if (positionOffset == 0f) locationIndex = position
            }

            override fun onPageSelected(position: Int) {
                locationIndex = position
            }
        })

    }

    /**
     * Get list all user's postboxes
     */
    private fun callAPIGetUserPostboxList() {
        PostboxBusiness.getListUserPostboxes(this) { isOkay, response ->
            if (isOkay) {
                // A result that is not a List returns early and leaves the adapter's current list
                // unchanged.
                val localList = response!!.result as? List<CMPostBox> ?: return@getListUserPostboxes
                postboxAdapter.list = localList
            }
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            // Passes the success on to this screen's caller before refreshing.
            setResult(RESULT_OK)
            reloadData()
        }
    }

    // Written by the buttons and by the pager listener, so it follows swipes as well as button
    // taps.
    var locationIndex = 0
    private val postboxAdapter = PostboxAdapter(this)
    private var locationPagerAdapter = CMLocationPagerAdapter(this)
    private var locations: List<CMLocation>? = null
    override var titleKey = R.string.postboxes

}
