/*
 * Provides a correspondence address form where the state is entered either through a US state
 * picker or through a free-text field, depending on the selected country. The caller must assign
 * countries, usaStates and activity, which are lateinit, before any click, checkValid or
 * showCurrentAddress, and the binding exists only after onFinishInflate. A single onClick serves
 * both picker buttons, and each dialog index maps back into the array it was built from.
 * showCurrentAddress sets the country first and the state second, because the country setter can
 * reset the state.
 */
package com.calsatec.mobile.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutInputCorrespondanceAddressForLegalAddressBinding
import com.calsatec.mobile.extensions.hasText
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.USAState
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class InputCorrespondaceAddressLayout : LinearLayoutCompat, View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var binding: LayoutInputCorrespondanceAddressForLegalAddressBinding
    /**
     * If countries or usaStates is read before it is assigned, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countries: Array<CMCountry>
    lateinit var usaStates: Array<USAState>
    lateinit var activity: Activity
    var selectedCountry: CMCountry? = null
        set(value) {
            field = value

            // The setter needs a non-null country, because the !! throws on null.
            binding.buttonCountry.text = value!!.country_name
            // The state picker is only shown for the US; other countries use the free-text state field
            val isUsa = value.country_code == "US"
            binding.buttonState.setHidden(!isUsa)
            binding.textInputState.setHidden(isUsa)

            // Choosing the US empties the typed state, and choosing any other country clears the
            // picked state, so the state input that stays visible is the one that counts.
            if(isUsa) {
                binding.textInputState.setText(null)
            } else {
                this.selectedState = null
            }
        }
    var selectedState: USAState? = null
        set(value) {
            field = value
            // A null state clears the button text.
            binding.buttonState.text = value?.state_name
        }

    fun checkValid() : Boolean {
        val ret = selectedCountry != null
            && binding.textInputFirstName.hasText
            && binding.textInputAddressLine1.hasText
            && binding.textInputCity.hasText
            && binding.textInputZip.hasText
            && (selectedState != null || binding.textInputState.hasText);
        if(!ret) {
            CMDialogUtil.showSimpleDialog(this.activity, R.string.msg_input_required_fields)
        }
        return ret
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LayoutInputCorrespondanceAddressForLegalAddressBinding.bind(this)
        binding.textTitleCorrespondaceAddress.setTextKey(R.string.your_correspondance_shipping_address)
        binding.textInputFirstName.placeholderKey = R.string.first_name
        binding.textInputLastName.placeholderKey = R.string.last_name
        binding.textInputEmail.placeholderKey = R.string.email_address
        binding.textInputPhone.placeholderKey = R.string.phone_number
        // Required fields are marked by appending "*" to the localized label.
        binding.textInputAddressLine1.hint = LanguageUtil.getString(R.string.address_line_1) + "*"
        binding.textInputAddressLine2.placeholderKey = R.string.address_line_2
        binding.textInputCity.hint = LanguageUtil.getString(R.string.city) + "*"
        binding.textInputZip.hint = LanguageUtil.getString(R.string.zip) + "*"
        binding.buttonCountry.placeholder = LanguageUtil.getString(R.string.select_country) + "*"
        binding.buttonState.placeholder = LanguageUtil.getString(R.string.select_state) + "*"

        // The email is prefilled from CMUserUtils.email, and showCurrentAddress may overwrite it
        // later.
        binding.textInputEmail.setText(CMUserUtils.email)

        binding.buttonCountry.setOnClickListener(this)
        binding.buttonState.setOnClickListener(this);
    }

    /**
     * Clicks are routed by view id, and any id other than the two buttons is ignored.
     */
    override fun onClick(view: View?) {
        if(view?.id == R.id.buttonCountry) {
            val countries = this.countries
            val names = ArrayList<String>()
            countries.forEach {
                names.add(it.country_name!!)
            }

            CMDialogUtil.showListView(this.activity, names.toTypedArray(), R.string.select_country){
                // The index refers to names, which was built in the same order as countries.
                this.selectedCountry = this.countries[it]

            }
        } else if(view?.id == R.id.buttonState) {
            val states = this.usaStates
            val names = ArrayList<String>()
            states.forEach {
                names.add(it.state_name!!)
            }

            // The state list works the same way: the position in names is the index into
            // usaStates.
            CMDialogUtil.showListView(this.activity, names.toTypedArray(), R.string.select_state){
                this.selectedState = this.usaStates[it]
            }
        }
    }

    /**
     * The form is filled from the invoicing_ fields; the last-name field takes
     * invoicing_address_name, and the email falls back to the current user's.
     */
    fun showCurrentAddress(address: UserAddress) {
        binding.textInputFirstName.setText(address.invoicing_first_name)
        binding.textInputLastName.setText(address.invoicing_address_name)
        binding.textInputEmail.setText(address.email ?: CMUserUtils.email)
        binding.textInputPhone.setText(address.invoicing_phone_number)
        binding.textInputAddressLine1.setText(address.invoicing_street)
        binding.textInputCity.setText(address.invoicing_city)
        binding.textInputZip.setText(address.invoicing_postcode)
        // An unknown country code falls back to the first country; for example, "XX" with no match
        // selects countries[0], and an empty array makes first() throw NoSuchElementException.
        this.selectedCountry = this.countries.firstOrNull { x -> x.country_code == address.country_code } ?: this.countries.first()
        // This runs after the country setter, which may have cleared the state. The address's
        // region is its state: free text outside the US; in the US, a state that is still set is
        // kept, else the usaStates entry with that code is picked.
        if(this.selectedCountry?.country_code != "US") {
            binding.textInputState.setText(address.invoicing_region)
        } else if(this.selectedState == null) {
            // If no state code matches the region, selectedState stays null, and checkValid then
            // fails unless a state is picked.
            this.selectedState = this.usaStates.firstOrNull { x -> x.state_code == address.invoicing_region }
        }
    }
}
