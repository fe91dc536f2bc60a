/*
 * Edits a shipping address for ShippingCalculatorActivity and writes the results straight into
 * that activity's state. A text field copies its value into activity.inputAddress only when it
 * loses focus. The country button opens a list dialog, and a pick there stores both
 * selectedCountry and the country id. setData supplies the country list and can prefill the fields
 * from a saved address. activity has to be set first, and its inputAddress must be non-null before
 * any field loses focus or a country is picked, or the !! calls throw.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.databinding.LayoutShippingCalculatorAddressBinding
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil

class ShippingCalculatorAddressLayout(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {

    /**
     * Stays null until setData runs; while it is null, tapping the country button does nothing.
     */
    private var countries: ArrayList<CMCountry>? = null
    /**
     * Holds the shared address state; it is dereferenced with !! in every listener and in setData.
     */
    var activity: ShippingCalculatorActivity? = null
    private lateinit var viewBinding: LayoutShippingCalculatorAddressBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        viewBinding = LayoutShippingCalculatorAddressBinding.bind(this)
        viewBinding.textInputStreet.placeholderKey = R.string.street
        viewBinding.textInputPostCode.placeholderKey = R.string.post_code
        viewBinding.textInputCity.placeholderKey = R.string.city
        viewBinding.textInputRegion.placeholderKey = R.string.region
        viewBinding.buttonCountry.placeholderKey = R.string.select_country

        // Text is committed only on focus loss, so an edit in a field that still has focus has not
        // been written to inputAddress yet.
        viewBinding.textInputStreet.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                activity!!.inputAddress!!.shipment_street = viewBinding.textInputStreet.text.toString()
            }
        }

        viewBinding.textInputPostCode.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                activity!!.inputAddress!!.shipment_postcode = viewBinding.textInputPostCode.text.toString()
            }
        }

        viewBinding.textInputCity.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                activity!!.inputAddress!!.shipment_city = viewBinding.textInputCity.text.toString()
            }
        }

        viewBinding.textInputRegion.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) {
                activity!!.inputAddress!!.shipment_region = viewBinding.textInputRegion.text.toString()
            }
        }

        viewBinding.buttonCountry.setOnClickListener { _ ->
            if (countries != null) {
                // Throws if any country has a null country_name. map keeps the list order, so a
                // dialog index points to the same entry in countries.
                val collections = countries!!.map { it -> it.country_name!! }
                // An empty country list opens no dialog.
                if (collections.isNotEmpty())
                    activity!!.let {
                        CMDialogUtil.showListView(
                            it,
                            collections.toTypedArray(),
                            R.string.select_postbox
                        ) { index ->
                            activity!!.selectedCountry = countries!![index]
                            // The address keeps the country id, while the button shows the country
                            // name.
                            activity!!.inputAddress!!.shipment_country = countries!![index].id
                            viewBinding.buttonCountry.text =
                                activity!!.selectedCountry!!.country_name!!
                        }

                    }
            }

        }
    }

    fun setData(address: UserAddress?, countries: ArrayList<CMCountry>?) {

        // Stored even when address is null, so the country dialog works for a new address.
        this.countries = countries

        // With a null address, the fields, the button text and selectedCountry are all left
        // unchanged.
        if (address != null) {
            viewBinding.textInputStreet.setText(address.shipment_street)
            viewBinding.textInputPostCode.setText(address.shipment_postcode)
            viewBinding.textInputCity.setText(address.shipment_city)
            viewBinding.textInputRegion.setText(address.shipment_region)
            // The selection is cleared if no country matches the saved id. With null countries the selection
            // is cleared and the button text stays unchanged.
            activity!!.selectedCountry = countries?.firstOrNull { it -> it.id == address.shipment_country }
            if(activity!!.selectedCountry != null)
                viewBinding.buttonCountry.text = activity!!.selectedCountry!!.country_name!!
        }
    }
}
