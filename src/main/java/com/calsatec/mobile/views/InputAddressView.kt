/*
 * Provides an address form that can be filled from either the shipment or the invoicing fields of
 * a UserAddress, lets the user pick a country from a list dialog, and checks the required fields.
 * The binding is created in onFinishInflate, so every other member that touches a field works only
 * after inflation. The caller must set activity before the country button is tapped, and countries
 * before showing an address, or no country can be matched. selectedCountry holds the one chosen
 * country, and its setter keeps the button text in step with it.
 */
package com.calsatec.mobile.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutInputAddressBinding
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class InputAddressView : LinearLayoutCompat {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * These are the choices the country button offers and the list the show methods search; when
     * it is null or empty, the button opens nothing and the show methods leave selectedCountry
     * null.
     */
    var countries: ArrayList<CMCountry>? = null
    var selectedCountry: CMCountry? = null
        set(value) {
            field = value
            if(value != null) {
                binding.buttonCountry.text = value.country_name!!
            } else {
                binding.buttonCountry.placeholderKey = R.string.select_country
            }
        }

    lateinit var binding: LayoutInputAddressBinding
    lateinit var activity: Activity

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LayoutInputAddressBinding.bind(this)

        binding.buttonCountry.setOnClickListener(btnCountryClick)
        binding.buttonCountry.placeholderKey = R.string.select_country

        binding.textInputName.placeholderKey = R.string.name
        binding.textInputCompanyName.placeholderKey = R.string.company
        binding.textInputStreet.placeholderKey = R.string.street
        binding.textInputCity.placeholderKey = R.string.city
        binding.textInputPostCode.placeholderKey = R.string.post_code
        binding.textInputRegion.placeholderKey = R.string.region
        // The phone field uses a plain hint with a fixed format example appended, instead of a
        // placeholder key.
        binding.textInputPhone.hint = LanguageUtil.getString(R.string.phone_number) + ", Ex. +49 1234 5678 123"
    }

    /**
     * The names are built in the same order as countries, so the index the dialog returns maps
     * straight back to a CMCountry.
     */
    private val btnCountryClick = View.OnClickListener{
        val list = this.countries
        if(list != null && list.isNotEmpty()) {
            val names = ArrayList<String>()
            list.forEach {
                names.add(it.country_name!!)
            }

            CMDialogUtil.showListView(activity, names.toTypedArray(), R.string.select_country){
                this.selectedCountry = this.countries!![it]
            }
        }
    }

    /**
     * Fills the form from the shipment_ fields; the country is matched by id, so an unknown id or
     * a null countries list leaves selectedCountry null and the button shows its placeholder.
     */
    fun showForwardingAddress(userAddress: UserAddress) {
        binding.textInputName.setText(userAddress.shipment_address_name)
        binding.textInputCompanyName.setText(userAddress.shipment_company)
        binding.textInputStreet.setText(userAddress.shipment_street)
        binding.textInputCity.setText(userAddress.shipment_city)
        binding.textInputPostCode.setText(userAddress.shipment_postcode)
        binding.textInputRegion.setText(userAddress.shipment_region)
        binding.textInputPhone.setText(userAddress.shipment_phone_number)
        this.selectedCountry = this.countries?.firstOrNull { x -> x.id == userAddress.shipment_country }
    }
    /**
     * This is the invoicing counterpart of showForwardingAddress: the same fields and the same
     * country lookup by id, read from the invoicing_ values.
     */
    fun showInvoicingAddress(userAddress: UserAddress) {
        binding.textInputName.setText(userAddress.invoicing_address_name)
        binding.textInputCompanyName.setText(userAddress.invoicing_company)
        binding.textInputStreet.setText(userAddress.invoicing_street)
        binding.textInputCity.setText(userAddress.invoicing_city)
        binding.textInputPostCode.setText(userAddress.invoicing_postcode)
        binding.textInputRegion.setText(userAddress.invoicing_region)
        binding.textInputPhone.setText(userAddress.invoicing_phone_number)
        this.selectedCountry = this.countries?.firstOrNull { x -> x.id == userAddress.invoicing_country }
    }
    /**
     * The checks run in order, and only the first failing field shows its dialog and returns
     * false; region and phone are never required.
     */
    fun checkValid(): Boolean {
        // A name is required only when there is no company: an empty name with company "ACME"
        // passes, while both empty fails here.
        if(binding.textInputName.text.isNullOrEmpty()) {
            if(binding.textInputCompanyName.text.isNullOrEmpty()) {
                CMDialogUtil.showSimpleDialog(context, R.string.msg_address_name_require)
                return false
            }
        }
        if(binding.textInputStreet.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_street_field_require)
            return false
        }
        if(binding.textInputPostCode.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_postcode_field_require)
            return false
        }
        if(binding.textInputCity.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_city_field_require)
            return false
        }
        if(this.selectedCountry == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_country_field_require)
            return false
        }
        return true
    }
}
