/*
 * Drives a sectioned RecyclerView for a shipping calculator with four sections: location picker,
 * address, shipping service and parcel, and calculated result. Each section has one row when
 * expanded and none when collapsed, and that state lives in showHeaders and is toggled by tapping
 * a header. Row data comes from the activity (locations and selected location) and from adapter
 * properties. Setting headers, information or calculatedInfo redraws, but setting services or
 * parcel does not. Picking a location clears services and fetches new ones, and their arrival
 * redraws the service section.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.ShippingInformation
import com.calsatec.mobile.models.ShippingService
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.CMSelectButton
import com.calsatec.mobile.views.ShippingCalculatedLayout
import com.calsatec.mobile.views.ShippingCalculatorAddressLayout
import com.calsatec.mobile.views.ShippingCalculatorServiceLayout

class ShippingCalculatorAdapter(private val activity: ShippingCalculatorActivity) :
    SectionedRecyclerViewAdapter<ShippingCalculatorAdapter.ItemViewHolder>() {

    // Holds the section index for an expanded section, -1 for a collapsed one
    private val showHeaders = ArrayList<Int>()

    /**
     * Each assignment appends one expanded entry per header to showHeaders and leaves existing
     * entries as they are, so three headers on an empty list give [0, 1, 2].
     */
    var headers: Array<String> = arrayOf()
        set(value) {
            field = value
            repeat(value.size) {
                showHeaders.add(it)
            }
            notifyDataSetChanged()
        }

    var information: ShippingInformation? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Has no redrawing setter, so a new value appears only at the next rebind;
     * callAPIGetShippingServices notifies on its own after assigning it.
     */
    var services: List<ShippingService>? = null

    var parcel: CMParcel? = null

    var calculatedInfo: ShippingDetails? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getSectionCount(): Int = headers.size

    /**
     * showHeaders must hold at least one slot per section, or this index throws. A section has its
     * single row only while its slot equals its own index, so [0, -1, 2] gives section 1 no rows.
     */
    override fun getItemCount(section: Int): Int {
        if (showHeaders[section] != section) return 0
        return 1
    }

    override fun onBindHeaderViewHolder(holder: ItemViewHolder, section: Int, expanded: Boolean) {
        holder.headerLayout!!.title = headers[section]
        holder.headerLayout!!.buttonTitle = 0

        // Each slot holds either its own index or -1, so contains(section) is true exactly when
        // this section is expanded.
        if (showHeaders.contains(section))
            holder.headerLayout!!.setImageButton(R.drawable.ic_baseline_expand_less)
        else
            holder.headerLayout!!.setImageButton(R.drawable.ic_baseline_expand_more)

        // The fourth section's header is hidden, but its row still shows only while slot 3 holds
        // 3.
        if (section == 3)
            holder.itemView.visibility = View.GONE
        else
            holder.itemView.visibility = View.VISIBLE

        // removeAt followed by add at the same index keeps the list length and the other slots
        // unchanged. For example, [0, 1, 2, 3] becomes [0, -1, 2, 3] on a tap of section 1 and
        // returns to [0, 1, 2, 3] on the next tap. The full refresh updates both the row counts
        // and the arrows.
        holder.itemView.setOnClickListener {
            if (showHeaders.contains(section)) {
                showHeaders.removeAt(section)
                showHeaders.add(section, -1)
            } else {
                showHeaders.removeAt(section)
                showHeaders.add(section, section)
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {

        // Each section inflates its own layout, so holder fields from the other layouts are null,
        // which is why they are reached with ?.
        when (section) {
            0 -> {
                if (activity.selectedLocation != null)
                    holder.btnLocation?.text = activity.selectedLocation!!.location_name!!
                else
                    holder.btnLocation?.placeholderKey = R.string.select_location

                holder.btnLocation?.setOnClickListener {
                    // If the activity has no locations loaded, the tap does nothing.
                    val locationNames = activity.mLocations?.map { it.location_name!! } ?: return@setOnClickListener
                    CMDialogUtil.showListView(
                        activity,
                        locationNames.toTypedArray(),
                        R.string.select_location
                    ) { index ->
                        activity.selectedLocation = activity.mLocations!![index]
                        // The choice is written back to the activity so that later binds of
                        // section 0 show the same name.
                        holder.btnLocation!!.text = activity.selectedLocation!!.location_name!!
                        // Clearing services stops the previous location's list from being passed
                        // to serviceView on later binds until the fetch below refills it.
                        services = null
                        callAPIGetShippingServices((activity.selectedLocation!!.id!!).toString())
                    }
                }
            }
            1 -> {
                holder.addressView?.activity = activity
                if (information != null)
                    holder.addressView?.setData(information!!.customerAddress, information!!.countries)
            }
            2 -> {
                holder.serviceView?.activity = activity
                // Each value is pushed only when it is non-null, so on null the view keeps
                // whatever it was given before.
                if (information != null)
                    holder.serviceView?.currencies = information!!.currencies
                if (parcel != null)
                    holder.serviceView?.setParcel(parcel!!)
                if (services != null)
                    holder.serviceView?.services = services!!
            }
            3 -> {
                if (calculatedInfo != null)
                    holder.infoView?.setInfo(calculatedInfo!!)
            }
        }
    }

    override fun onBindFooterViewHolder(holder: ItemViewHolder?, section: Int) {

    }

    /**
     * viewType is the section index from getItemViewType, so sections 0 to 3 match the four
     * constants, and headers use the library's header type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        var resource = 0

        when (viewType) {
            SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER -> resource = R.layout.layout_header_select
            VIEW_TYPE_LOCATION -> resource = R.layout.layout_shipping_calculator_location
            VIEW_TYPE_ADDRESS -> resource = R.layout.layout_shipping_calculator_address
            VIEW_TYPE_SHIPPING_SERVICE -> resource = R.layout.layout_shipping_calculator_service
            VIEW_TYPE_SHIPPING_INFO -> resource = R.layout.layout_shipping_calculator_info
        }

        val view: View = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int = section

    /**
     * One holder class serves the header and all the item layouts. It looks up every possible
     * child view, and those absent from the inflated layout stay null.
     */
    class ItemViewHolder(view: View) : SectionedViewHolder(view) {
        var headerLayout: CMHeaderView? = null
        val btnLocation: CMSelectButton?
        val addressView: ShippingCalculatorAddressLayout?
        val serviceView: ShippingCalculatorServiceLayout?
        val infoView: ShippingCalculatedLayout?

        init {
            headerLayout = view.findViewById(R.id.rootView)
            btnLocation = view.findViewById(R.id.locationButton)
            addressView = view.findViewById(R.id.addressView)
            serviceView = view.findViewById(R.id.serviceView)
            infoView = view.findViewById(R.id.infoView)
        }
    }

    companion object {
        /**
         * These values equal the section indexes because getItemViewType returns the section
         * itself.
         */
        const val VIEW_TYPE_LOCATION = 0

        const val VIEW_TYPE_ADDRESS = 1

        const val VIEW_TYPE_SHIPPING_SERVICE = 2

        const val VIEW_TYPE_SHIPPING_INFO = 3
    }

    /**
     * Posts the location id to the services endpoint. On success it stores the returned list and
     * redraws so that section 2 receives it. On failure nothing changes and services stays null.
     */
    private fun callAPIGetShippingServices(location: String) {
        BaseBusiness.defaultExecute(
            activity,
            "api/get_shipping_services_by_location",
            LocationPricingRequest(location),
            ShippingService::class.java
        ) { success, response ->
            if (success) {
                services = response!!.result as ArrayList<ShippingService>
                notifyDataSetChanged()
            }
        }
    }
}
