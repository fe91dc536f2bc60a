/*
 * Shows price groups for a location the user picks. reloadData loads the user's postboxes and
 * keeps the first one flagged as the main postbox or as the first location. It then loads the
 * locations once and picks a default: the location whose id matches that postbox's
 * location_available_id, or else the first location. Any selection, whether the default or one
 * chosen in the list dialog, is stored and its name is shown. Its pricing is then requested, and
 * the resulting map is handed to the adapter.
 */
package com.calsatec.mobile.activities.information

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.PostboxPricingAdapter
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.databinding.ActivityPricingInformationBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.GroupPrice
import com.calsatec.mobile.utils.CMDialogUtil

class PricingInformationActivity :
    BaseActivity<ActivityPricingInformationBinding>(ActivityPricingInformationBinding::inflate) {

    override var titleKey: Int = R.string.price_information

    /**
     * Stays null when no postbox has either flag set; the default then falls back to the first
     * location.
     */
    private var primaryPostbox: CMPostBox? = null

    private var selectedLocation: CMLocation? = null
    /**
     * Null until the first successful location request; it is kept afterwards and used as a cache.
     */
    private var locations: List<CMLocation>? = null
    private val adapter = PostboxPricingAdapter()

    override fun initViews() {
        super.initViews()

        viewBinding.recyclerView.adapter = adapter
        viewBinding.selectLocationView.titleKey = R.string.location
        viewBinding.textMessage.setTextKey(R.string.msg_vat)

        viewBinding.selectLocationView.onChangeClick = View.OnClickListener {
            // The non-null assertion on location_name throws if any location has no name. The
            // dialog opens only when there is at least one item.
            val items: List<String>? = locations?.map { it.location_name!! }
            if (items?.isNotEmpty() == true)
                // The chosen position indexes locations directly, which works because items were
                // mapped from locations in the same order.
                CMDialogUtil.showListView(
                    this,
                    items.toTypedArray(),
                    R.string.select_location
                ) { position ->
                    setSelectedLocation(
                        locations!![position]
                    )
                }
        }
    }

    override fun reloadData() {
        PostboxBusiness.getListUserPostboxes(this) { isSuccess: Boolean,
                                                     response: BaseResponse? ->
            if (isSuccess) {
                @Suppress("UNCHECKED_CAST")
                val data = response!!.result as ArrayList<CMPostBox>
                primaryPostbox = data.firstOrNull { it.is_main_postbox == 1 || it.first_location_flag == 1 }
                callAPIGetLocationServices()
            }
        }
    }

    private fun callAPIGetLocationServices() {
        // Locations are fetched only while missing or empty. Later reloads skip that fetch and
        // only request pricing again for the current selection.
        if (locations.isNullOrEmpty())
            PostboxBusiness.getLocationPostboxes(this) { isSuccess: Boolean,
                                                         response: BaseResponse? ->
                if (isSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    locations = response!!.result as? List<CMLocation>
                    // For example, if the primary postbox has location_available_id 7 and a
                    // location has id 7, that location is chosen. If nothing matches, or there is
                    // no primary postbox, the first location is chosen instead.
                    setSelectedLocation(locations?.firstOrNull { it.id == primaryPostbox?.location_available_id } ?: locations?.firstOrNull())
                }
            }
        else
            callAPIGetPriceOfLocation()
    }

    private fun callAPIGetPriceOfLocation() {
        // Needs a selected location that has an id. Reaching this from the cached branch with no
        // selection throws.
        val request = LocationPricingRequest(selectedLocation!!.id!!.toString())
        InformationBusiness.getLocationPricingDetails(this, request)
        { isSuccess: Boolean, response: BaseResponse? ->
            if (isSuccess) {
                @Suppress("UNCHECKED_CAST")
                val data = response!!.result as Map<String, List<GroupPrice>>
                adapter.data = data
            }
        }
    }

    private fun setSelectedLocation(location: CMLocation?) {
        selectedLocation = location
        // A null location, for example from an empty result, leaves the selection cleared and
        // skips the pricing call.
        if (location != null) {
            viewBinding.selectLocationView.content = selectedLocation?.location_name
            callAPIGetPriceOfLocation()
        }
    }
}
