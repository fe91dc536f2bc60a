/*
 * Runs a form for ordering a legal address: the user picks a location, a legal-address product, a
 * postbox tariff and a contract, and, for location type 3, also enters company formation details
 * and a correspondence address. reloadData fetches a LegalAddressInfo for a location and fills in
 * defaults. That starts a chain of setters: setSelectedLocation, then setSelectedLegalAddress,
 * which sets the tariff and contract, and setSelectedContract requests the price. Each choice is
 * kept in a private field, and the two request builders read those fields. onClick opens list
 * dialogs that call the same setters, and buttonContinue checks the company name before sending
 * the order.
 */
package com.calsatec.mobile.activities.addresses

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivitySaveLegalAddressBinding
import com.calsatec.mobile.extensions.isHidden
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.CMLegalAddress
import com.calsatec.mobile.models.CMLegalContract
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.CMProductPrice
import com.calsatec.mobile.models.EntityType
import com.calsatec.mobile.models.LegalAddressInfo
import com.calsatec.mobile.models.USAState
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.InputCorrespondaceAddressLayout
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import com.calsatec.mobile.R

/**
 * Implements OnDateSetListener so the date picker opened from buttonCompanyDate reports back to
 * onDateSet. onClick takes the click events of buttons that register this activity as their
 * listener.
 */
class SaveLegalAddressActivity : BaseActivity<ActivitySaveLegalAddressBinding>(
    ActivitySaveLegalAddressBinding::inflate
), DatePickerDialog.OnDateSetListener {

    /**
     * getTitleResId returns this value.
     */
    override var titleKey: Int = R.string.register_address
    /**
     * Product passed in through the intent extra; its location_id is the fallback whenever no
     * location has been chosen yet.
     */
    private var selectedProduct: CMProduct? = null
    /**
     * Assigned only in the success callback of reloadData. Code that can run earlier checks
     * isInitialized first, as the location and legal-address branches of onClick do.
     */
    internal lateinit var legalAddress: LegalAddressInfo
    private var selectedLocation: CMLocation? = null
    private var selectedLegalAddress: CMLegalAddress? = null
    private var selectedEntityType: EntityType? = null
    private var selectedDomesticCountry: CMCountry? = null
    private var selectedDomesticState: USAState? = null
    private var selectedFormationState: USAState? = null
    /**
     * 0 when the product allows tariff zero, otherwise 1 or more, from the dialog index plus one;
     * it is sent as the request tariff.
     */
    private var selectedPostboxType: Int? = null
    private var selectedContract: CMLegalContract? = null
    /**
     * Held as an MM/DD/YYYY string built by onDateSet, and split back into numbers in
     * callAPISaveRegisterAddress.
     */
    private var selectedDateOfFormation: String? = null

    /**
     * Assigned in initView; setSelectedLegalAddress and showInputAddress use it, so it must be set
     * before any data loads.
     */
    private lateinit var inputCorrespondaceAddressLayout: InputCorrespondaceAddressLayout

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // If the extra is missing, selectedProduct stays null and the location fallbacks below are
        // used.
        selectedProduct = intent.extras?.getParcelable("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION")
        viewBinding.buttonViewDetails.setUnderlineText(LanguageUtil.getString(R.string.view_address_information))
        viewBinding.contractPeriodButton.setTextKey(R.string.yearly)
        inputCorrespondaceAddressLayout = viewBinding.layoutInputCorrespondanceAddress.root
        // btnBack comes from the base class and may be null, so the listener is attached only when
        // the button exists.
        val backButton = btnBack
        if (backButton != null) {
            backButton.setOnClickListener {
                // Back closes the info overlay first, otherwise leaves the screen
                if (!viewBinding.infoLayout.isHidden()) {
                    viewBinding.infoLayout.setHidden(true)
                } else {
                    finish()
                }
            }
        }
        viewBinding.buttonSelectLocation.placeholderKey = R.string.select_location
        viewBinding.buttonSelectPostboxType.placeholderKey = R.string.select_postbox_type
        viewBinding.buttonSelectLegalAddress.placeholderKey = R.string.select_legal_address_product
        viewBinding.textMessageUsAgentAddress.setTextKey(R.string.msg_register_agent_us_legal_address)
        viewBinding.layoutInputDomesticAddress.textTitleCompanyDate.setTextKey(R.string.date_of_formation_optional)
        // An asterisk appended to a label marks the field as required.
        viewBinding.layoutInputDomesticAddress.textTitleEntityType.text = "${LanguageUtil.getString(R.string.entity_type)}*"
        viewBinding.layoutInputDomesticAddress.textTitleDomesticState.text =
            "${LanguageUtil.getString(R.string.domestic_state_of_formation)}*"
        viewBinding.layoutInputDomesticAddress.textInputDomesticAddressLine1.hint =
            "${LanguageUtil.getString(R.string.address_line_1_name)}*"
        viewBinding.layoutInputDomesticAddress.textInputDomesticAddressLine2.placeholderKey = R.string.address_line_2
        viewBinding.layoutInputDomesticAddress.textInputDomesticCity.hint =
            "${LanguageUtil.getString(R.string.city)}*"
        viewBinding.layoutInputDomesticAddress.buttonDomesticCountry.placeholder =
            LanguageUtil.getString(R.string.country) + "*"
        viewBinding.layoutInputDomesticAddress.buttonDomesticState.placeholder =
            LanguageUtil.getString(R.string.state) + "*"

        viewBinding.layoutInputDomesticAddress.buttonCompanyDate.placeholderKey = R.string.select_date
        viewBinding.layoutInputDomesticAddress.textInputDomesticZip.placeholderKey = R.string.zip


    }

    override fun reloadData() {

        val request = SaveClevverProductRequest()
        // Location id fallback chain: the chosen location, else the product's location, else 1.
        // For example, a first load with a product at location 5 sends 5, and a load with no
        // product sends 1.
        request.location_id = selectedLocation?.location_id ?: selectedProduct?.location_id ?: 1

        PostboxBusiness.getRegistrationAddressInfo(
            this@SaveLegalAddressActivity, request
        ) { isOK: Boolean, resultData: BaseResponse? ->
            if (!isOK) return@getRegistrationAddressInfo
            legalAddress = resultData!!.result as LegalAddressInfo
            // Defaults are filled in only for empty selections. A location change clears the legal
            // address before reloading, so the first product of the new location is then picked.
            if (selectedLocation == null) {
                // The product's own location is preferred; if the list does not contain it, the
                // first location is used.
                var location =
                    legalAddress.locations?.firstOrNull {
                        it.location_id == selectedProduct?.location_id
                    }
                if (location == null) {
                    location = legalAddress.locations?.firstOrNull()
                }
                setSelectedLocation(location)
            }
            if (selectedLegalAddress == null) {
                val address = legalAddress.list_target_legal_address_type?.firstOrNull()
                setSelectedLegalAddress(address)
            }
        }

    }

    /**
     * Fills only the fields that are still unset, so switching between products keeps what the
     * user already chose. first() throws when list_entity_types or usa_states is empty, so both
     * lists must have entries.
     */
    private fun showInputAddress() {
        if (selectedEntityType == null) {
            setSelectedEntityType(legalAddress.list_entity_types!!.first())
        }
        if (selectedFormationState == null) {
            setSelectedFormationState(legalAddress.usa_states!!.first())
        }
        // Runs before the country default. On the first call the country is still null, which
        // counts as US, so the first state is preselected.
        if (selectedDomesticState == null && (selectedDomesticCountry?.country_code ?: "US") == "US") {
            setSelectedDomesticState(legalAddress.usa_states!!.first())
        }
        if (selectedDomesticCountry == null) {
            // The countries list must contain code "US", or first() throws.
            setSelectedDomesticCountry(legalAddress.countries!!.first { item -> item.country_code == "US" })
        }
        // The listeners are set again on every call, replacing the earlier ones.
        viewBinding.layoutInputDomesticAddress.buttonShowDomesticAddress.setOnClickListener {
            viewBinding.layoutInputDomesticAddress.layoutDomesticAddress.setHidden(false)
        }
        viewBinding.layoutInputDomesticAddress.buttonCompanyDate.setOnClickListener {
            // The picker opens on today's date in the device's default time zone.
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            val datePickerDialog = DatePickerDialog(
                this@SaveLegalAddressActivity,
                this@SaveLegalAddressActivity,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }
        viewBinding.layoutInputDomesticAddress.buttonEntityType.setOnClickListener {
            val source = legalAddress.list_entity_types ?: return@setOnClickListener
            CMDialogUtil.showListView(
                this@SaveLegalAddressActivity,
                source.map { item -> item.item_name }.toTypedArray(),
                R.string.select_type
            ) { index: Int ->
                setSelectedEntityType(legalAddress.list_entity_types!![index])
            }
        }
        // These three buttons are handled in onClick; the same dialog serves both state buttons.
        viewBinding.layoutInputDomesticAddress.buttonDomesticCountry.setOnClickListener(this)
        viewBinding.layoutInputDomesticAddress.buttonDomesticState.setOnClickListener(this)
        viewBinding.layoutInputDomesticAddress.buttonFormationState.setOnClickListener(this)

        // The correspondence layout needs the activity and both lists before it can show or
        // preselect an address.
        inputCorrespondaceAddressLayout.activity = this@SaveLegalAddressActivity
        inputCorrespondaceAddressLayout.countries = legalAddress.countries!!
        inputCorrespondaceAddressLayout.usaStates = legalAddress.usa_states!!

        // An existing customer address is shown as it is. Without one, the layout starts with US
        // and the first state.
        if (legalAddress.customer_address != null) {
            inputCorrespondaceAddressLayout.showCurrentAddress(legalAddress.customer_address!!)
        } else {
            inputCorrespondaceAddressLayout.selectedCountry = legalAddress.countries!!.first { item ->
                item.country_code == "US"
            }
            inputCorrespondaceAddressLayout.selectedState = legalAddress.usa_states!!.first()
        }


    }

    /**
     * Passing null shows the placeholder instead of a label.
     */
    private fun setSelectedLocation(location: CMLocation?) {
        selectedLocation = location
        if (location != null) {
            viewBinding.buttonSelectLocation.text =
                "${location.country_name} - ${location.location_name}"
        } else {
            viewBinding.buttonSelectLocation.placeholderKey = R.string.select_location
        }


    }

    /**
     * The parameter shadows the legalAddress property, so inside this method legalAddress means
     * the chosen CMLegalAddress. selectedLocation is dereferenced with !!, so a location must be
     * set first; reloadData does this before choosing a legal address.
     */
    private fun setSelectedLegalAddress(legalAddress: CMLegalAddress?) {
        selectedLegalAddress = legalAddress
        if (legalAddress != null) {
            viewBinding.textMessage.text = legalAddress.description
            viewBinding.buttonSelectLegalAddress.text = legalAddress.registered_name
            viewBinding.recyclerView.adapter = AddressInfoAdapter(
                legalAddress.list_used_for, legalAddress.list_unused_for
            )
            // Location type 3 needs the company and correspondence address forms
            if (selectedLocation!!.location_type == 3) {
                viewBinding.textMessageUsAgentAddress.setHidden(false)
                viewBinding.layoutInputDomesticAddress.root.setHidden(false)
                inputCorrespondaceAddressLayout.setHidden(false)
                viewBinding.textTitleCompanyInfo.setHidden(false)
                viewBinding.buttonViewDetails.setHidden(true)
                viewBinding.textUntouchableDeposit.setHidden(true)
                showInputAddress()
            } else {
                viewBinding.textMessageUsAgentAddress.setHidden(true)
                viewBinding.layoutInputDomesticAddress.root.setHidden(true)
                inputCorrespondaceAddressLayout.setHidden(true)
                viewBinding.textTitleCompanyInfo.setHidden(true)
                viewBinding.buttonViewDetails.setHidden(false)
                viewBinding.textUntouchableDeposit.setHidden(false)
            }

            // When allow_tariff_zero is 1, the tariff is fixed at 0 and the arrow is hidden, and
            // onClick refuses to open the tariff dialog. Otherwise the tariff resets to 1.
            setSelectedPostboxType(if (legalAddress.allow_tariff_zero == 1)  {
                viewBinding.buttonSelectPostboxType.setHiddenArrow(true)
                0
            } else {
                viewBinding.buttonSelectPostboxType.setHiddenArrow(false)
                1
            })
            // The contract is set last so that the price request it triggers already carries the
            // new tariff. If contract_list is null or empty, no price request is made here.
            setSelectedContract(legalAddress.contract_list?.firstOrNull())
        } else {
            viewBinding.buttonSelectLegalAddress.placeholderKey = R.string.select_legal_address_product
        }

    }

    /**
     * Only updates the field and label; it does not request a price, so callers that need a new
     * price call callAPIGetPriceOfAddress themselves.
     */
    private fun setSelectedPostboxType(postboxType: Int?) {
        selectedPostboxType = postboxType
        if (postboxType != null) {
            viewBinding.buttonSelectPostboxType.text = Constants.getPostboxType(postboxType)
        } else {
            viewBinding.buttonSelectPostboxType.placeholderKey = R.string.select_postbox_type
        }

    }

    /**
     * A null contract leaves both the previous label and the shown price unchanged.
     */
    private fun setSelectedContract(contract: CMLegalContract?) {
        this.selectedContract = contract
        if (contract != null) {
            viewBinding.contractPeriodButton.text = contract.label
            callAPIGetPriceOfAddress()
        }
    }

    /**
     * Callers must pass a non-null state; null throws at the !! dereference.
     */
    internal fun setSelectedFormationState(formationState: USAState?) {
        this.selectedFormationState = formationState
        viewBinding.layoutInputDomesticAddress.buttonFormationState.text =
            formationState!!.state_name
    }

    /**
     * For US, the state picker is shown and the free-text state is cleared. For any other country,
     * the text input is shown and selectedDomesticState is cleared, so the request falls back to
     * the typed text.
     */
    private fun setSelectedDomesticCountry(country: CMCountry?) {
        selectedDomesticCountry = country
        viewBinding.layoutInputDomesticAddress.buttonDomesticCountry.text = country!!.country_name
        val isUSCountry = country.country_code == "US"
        viewBinding.layoutInputDomesticAddress.buttonDomesticState.setHidden(!isUSCountry)
        viewBinding.layoutInputDomesticAddress.textInputDomesticState.setHidden(isUSCountry)
        if (isUSCountry) {
            viewBinding.layoutInputDomesticAddress.textInputDomesticState.setText(null)
        } else {
            setSelectedDomesticState(null)
        }

    }

    /**
     * Null clears both the selection and the button text.
     */
    internal fun setSelectedDomesticState(domesticState: USAState?) {
        selectedDomesticState = domesticState
        viewBinding.layoutInputDomesticAddress.buttonDomesticState.text = domesticState?.state_name
    }

    private fun setSelectedEntityType(entityType: EntityType?) {
        selectedEntityType = entityType
        viewBinding.layoutInputDomesticAddress.buttonEntityType.text = entityType!!.item_name
    }

    private fun setSelectedDateOfFormation(date: String?) {
        selectedDateOfFormation = date
        viewBinding.layoutInputDomesticAddress.buttonCompanyDate.text = date
    }

    /**
     * For example, month 0, day 5 of year Y becomes "01/05/Y", because the month index is shifted
     * by one.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based; the stored date is MM/DD/YYYY
        val date = String.format(Locale.getDefault(), "%02d/%02d/%d", month + 1, dayOfMonth, year)
        setSelectedDateOfFormation(date)
    }

    /**
     * The location fallback has no default of 1 here, so location_id may be null. contract_term is
     * always "yearly", and the chosen contract is identified by pricing_contract_id.
     */
    private fun callAPIGetPriceOfAddress() {
        val request = SaveClevverProductRequest()
        request.location_id = selectedLocation?.location_id ?: selectedProduct?.location_id
        request.registered_id = selectedLegalAddress?.registered_id
        request.tariff = selectedPostboxType
        request.contract_term = "yearly"
        request.pricing_contract_id = selectedContract?.key

        PostboxBusiness.getPriceOfLegalAddress(
            this@SaveLegalAddressActivity, request
        ) { isOK: Boolean, resultData: BaseResponse? ->
            if (!isOK) return@getPriceOfLegalAddress
            // The three price messages from the response are shown as they are.
            val price = resultData!!.result as CMProductPrice
            viewBinding.textPriceForLegalAddr.text = price.registered_address_message
            viewBinding.textPriceForPostbox.text = price.postbox_message
            viewBinding.textUntouchableDeposit.text = price.untouchable_deposit_message

        }
    }

    /**
     * selectedLocation must be set, because it is dereferenced with !!. The company name and
     * product fields are always sent; formation and address fields are added only for location
     * type 3.
     */
    private fun callAPISaveRegisterAddress() {
        val request = SaveClevverProductRequest()
        request.location_id = selectedLocation!!.location_id
        request.registered_id = selectedLegalAddress?.registered_id
        request.contract_term = "yearly"
        request.company = viewBinding.textInputCompanyName.text.toString()
        request.tariff = selectedPostboxType
        request.type = "legal_address"
        request.pricing_contract_id = selectedContract?.key
        if (selectedLocation!!.location_type == 3) {
            // The split indexes match the MM/DD/YYYY order that onDateSet writes: 0 is the month,
            // 1 the day and 2 the year. With no date chosen, the three formation fields are left
            // unset.
            if (selectedDateOfFormation != null) {
                val tokens: List<String> = selectedDateOfFormation!!.split("/")
                request.formation_month = tokens[0].toInt()
                request.formation_day = tokens[1].toInt()
                request.formation_year = tokens[2].toInt()
            }
            request.entity_type = selectedEntityType?.item_code
            request.formation_state = selectedFormationState?.state_code
            request.domestic_address1 =
                viewBinding.layoutInputDomesticAddress.textInputDomesticAddressLine1.text.toString()
            request.domestic_address2 =
                viewBinding.layoutInputDomesticAddress.textInputDomesticAddressLine2.text.toString()
            request.domestic_city =
                viewBinding.layoutInputDomesticAddress.textInputDomesticCity.text.toString()
            request.domestic_country = selectedDomesticCountry?.country_code
            // Uses the state code when one was picked from the list, otherwise the typed state
            // text; the country setter keeps only one of the two in use.
            request.domestic_state = selectedDomesticState?.state_code
                ?: viewBinding.layoutInputDomesticAddress.textInputDomesticState.text.toString()
            request.domestic_zipcode =
                viewBinding.layoutInputDomesticAddress.textInputDomesticZip.text.toString()

            request.your_first_name = inputCorrespondaceAddressLayout.binding.textInputFirstName.text.toString()
            request.your_last_name = inputCorrespondaceAddressLayout.binding.textInputLastName.text.toString()
            request.your_email = inputCorrespondaceAddressLayout.binding.textInputEmail.text.toString()
            request.your_address_line1 = inputCorrespondaceAddressLayout.binding.textInputAddressLine1.text.toString()
            request.your_address_line2 = inputCorrespondaceAddressLayout.binding.textInputAddressLine2.text.toString()
            request.your_city = inputCorrespondaceAddressLayout.binding.textInputCity.text.toString()
            request.your_phone = inputCorrespondaceAddressLayout.binding.textInputPhone.text.toString()
            request.your_zipcode = inputCorrespondaceAddressLayout.binding.textInputZip.text.toString()
            request.your_country = inputCorrespondaceAddressLayout.selectedCountry?.country_code
            // Same fallback as the domestic state: the picked state code, or else the free-text
            // state field of the correspondence layout.
            request.your_state = inputCorrespondaceAddressLayout.selectedState?.state_code
                ?: inputCorrespondaceAddressLayout.binding.textInputState.text.toString()
        }

        // No callback is passed; whatever happens after the order is handled inside orderProduct.
        PostboxBusiness.orderProduct(
            this@SaveLegalAddressActivity, request
        )

    }

    /**
     * Only the company name is checked here; the other fields marked with an asterisk are not
     * checked before the order is sent.
     */
    private fun checkValid(): Boolean {
        if (viewBinding.textInputCompanyName.text.isNullOrBlank()) {
            CMDialogUtil.showSimpleDialog(this@SaveLegalAddressActivity,
                R.string.msg_ask_input_company_name)
            return false
        }


        return true
    }

    override fun getTitleResId(): Int {
        return titleKey
    }

    /**
     * Same rule as the back button in initView: an open info overlay is closed first.
     */
    override fun onBackPressed() {
        if (!viewBinding.infoLayout.isHidden()) {
            viewBinding.infoLayout.setHidden(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // A null view falls through to the empty else branch.
        when (v?.id) {
            R.id.buttonSelectLocation -> {
                // A failed or pending first load leaves legalAddress unassigned, so nothing is
                // shown then.
                if (!this::legalAddress.isInitialized) return
                // A missing locations list silently shows no dialog.
                val source = legalAddress.locations?: return
                val menus = source.map { item -> "${item.country_name} - ${item.location_name!!}" }
                CMDialogUtil.showListView(
                    this@SaveLegalAddressActivity,
                    menus.toTypedArray(),
                    R.string.select_location
                ) { index: Int ->
                    setSelectedLocation(legalAddress.locations!![index])
                    // Clearing the legal address makes reloadData choose the first product of the
                    // newly loaded location. With null, only the placeholder is reset; the form
                    // visibility stays as it was.
                    setSelectedLegalAddress(null)
                    reloadData()
                }
            }
            R.id.buttonSelectLegalAddress -> {
                if (!this::legalAddress.isInitialized) return
                val source = legalAddress.list_target_legal_address_type?: return
                // Each registered_name must be non-null, or the map throws.
                val menus = source.map { item -> item.registered_name!! }
                CMDialogUtil.showListView(
                    this@SaveLegalAddressActivity,
                    menus.toTypedArray(),
                    R.string.select_legal_address_product
                ) { index: Int ->
                    setSelectedLegalAddress(legalAddress.list_target_legal_address_type!![index])
                }
            }
            // Available only after a legal address is selected; its own contract_list supplies the
            // choices.
            R.id.contractPeriodButton -> {
                val source = selectedLegalAddress?.contract_list ?: return
                val menus = source.map { item -> item.label!! }
                CMDialogUtil.showListView(
                    this@SaveLegalAddressActivity,
                    menus.toTypedArray(),
                    R.string.select_contract
                ) { index: Int ->
                    setSelectedContract(selectedLegalAddress!!.contract_list!![index])
                }
            }
            R.id.buttonSelectPostboxType -> {
                // For tariff-zero products the tariff stays fixed at 0.
                if (selectedLegalAddress?.allow_tariff_zero == 1) return
                CMDialogUtil.showListView(
                    this@SaveLegalAddressActivity,
                    Constants.postboxTypes,
                    R.string.select_postbox_type
                ) { index: Int ->
                    setSelectedPostboxType(index+1)
                    callAPIGetPriceOfAddress()
                }
            }
            // Opens the details overlay, which back then closes, only when a product is selected.
            R.id.buttonViewDetails -> if (selectedLegalAddress != null) {
                viewBinding.infoLayout.setHidden(false)
            }
            R.id.buttonDomesticCountry -> {
                // legalAddress is read without an isInitialized check. This branch is reached only
                // after showInputAddress has registered the button, and that happens after the
                // data has loaded.
                val source = legalAddress.countries ?: return
                val menus = source.map { item -> item.country_name!! }
                CMDialogUtil.showListView(
                    this@SaveLegalAddressActivity,
                    menus.toTypedArray(),
                    R.string.select_country
                ) { index: Int ->
                    setSelectedDomesticCountry(legalAddress.countries!![index])
                }
            }
            // Both state buttons share this dialog; the clicked view's id decides which selection
            // the chosen index updates.
            R.id.buttonDomesticState, R.id.buttonFormationState -> {
                val source = legalAddress.usa_states ?: return
                val menus = source.map { item -> item.state_name }
                CMDialogUtil.showListView(
                    this@SaveLegalAddressActivity,
                    menus.toTypedArray(),
                    R.string.select_state
                ) { index: Int ->
                    if (v?.id == R.id.buttonFormationState) {
                        setSelectedFormationState(legalAddress.usa_states!![index])
                    } else {
                        setSelectedDomesticState(legalAddress.usa_states!![index])
                    }
                }
            }

            // Sends the order only when checkValid passes; otherwise that method has already shown
            // a message.
            R.id.buttonContinue -> if (checkValid()) {
                callAPISaveRegisterAddress()
            }
            else -> {}
        }
    }
}
