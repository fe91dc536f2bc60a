/*
 * Collects a postbox's location, type, contract period and recipient name or company, then either
 * orders a new postbox or updates an existing one. processType picks the mode. The two
 * registration modes swap the typed postbox name and the type list for a pager of priced plans,
 * and they refetch fees whenever the location or period changes. reloadData loads the locations
 * first, then either checks the account registration and fetches prices, or loads the user's
 * postboxes and fills the form from them. The selected location, type and period live in fields
 * that the dialogs, the pager listener and the submit path all share, and checkValid must pass
 * before any request is built from them.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.RegisterPostboxAdapter
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.ChangePostboxNameRequest
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPostboxFormBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.PostboxFee
import com.calsatec.mobile.models.RegisterPostboxPricing
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class SavePostBoxLocationActivity :
    BaseActivity<ActivityPostboxFormBinding>({ ActivityPostboxFormBinding.inflate(it) }) {

    // The user's existing postboxes, loaded only outside the registration modes. Until they
    // arrive, autoFillPostboxName counts zero postboxes at any location.
    private var postboxes: ArrayList<CMPostBox>? = null
    // The first postbox whose first-location or main flag is 1. checkValid compares its location
    // against new additions, and when it is null that rule is skipped.
    private var primaryPostbox: CMPostBox? = null
    private var locations: List<CMLocation>? = null
    private var selectedLocation: CMLocation? = null
    // One-based type number, one more than the dialog or pager position. A value of 0 fails
    // checkValid.
    private var selectedPostboxType = 1
    // Sent as contract_term. Only "monthly" or "yearly" are ever assigned.
    private var selectedPeriod = "yearly"
    // The postbox passed in for update. When it is present, the contract period row is hidden and
    // its values fill the form.
    private var extraPostbox: CMPostBox? = null
    override var titleKey = R.string.postbox_address

    // The current pager page, written by the page listener and read by the next and previous
    // buttons.
    var postboxIndex = 0
    private var registerPostboxAdapter: RegisterPostboxAdapter? = null


    // In Registration mode the back key is swallowed, so the flow cannot be left that way. Every
    // other mode keeps the normal behaviour.
    override fun onBackPressed() {
        if (processType != SetupProcessType.Registration) {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSelectLocation -> {
                // A location with no name is labelled by its id, so the dialog still has one entry
                // per location in the same order.
                locations?.map { it.location_name ?: it.id.toString() }?.apply {
                    CMDialogUtil.showListView(
                        this@SavePostBoxLocationActivity,
                        this.toTypedArray(),
                        R.string.select_location
                    ) {
                        // The chosen index maps straight back into locations because the labels
                        // were built in the same order. The autofill then renames the postbox and,
                        // in the registration modes, refetches prices.
                        setSelectedLocation(locations!![it])
                        autoFillPostboxName()
                    }
                }
            }
            R.id.buttonSelectPostboxType -> {
                CMDialogUtil.showListView(
                    this,
                    Constants.postboxTypes,
                    R.string.select_postbox_type
                ) {
                    // Dialog positions are zero-based and types are one-based, so the first entry
                    // gives type 1.
                    selectedPostboxType = it + 1
                    viewBinding.buttonSelectPostboxType.setText(Constants.getPostboxType(selectedPostboxType))
                }
            }
            R.id.buttonSelectContractPeriod -> {
                val periods = arrayOf(
                    LanguageUtil.getString(R.string.monthly),
                    LanguageUtil.getString(R.string.yearly)
                )
                CMDialogUtil.showListView(
                    this,
                    periods
                ) {
                    // Index 0 is monthly and index 1 is yearly, matching the order of the periods
                    // array.
                    selectedPeriod = if (it == 0) {
                        "monthly"
                    } else {
                        "yearly"
                    }
                    viewBinding.buttonSelectContractPeriod.setText(periods[it])
                    // Prices depend on the period, so the registration modes fetch them again.
                    if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
                        callAPIGetPriceOfLocation()
                    }
                }
            }
            R.id.buttonContinue -> {
                if (checkValid()) {
                    // AddNew and both registration modes place an order, and Update edits
                    // extraPostbox. Any other mode does nothing.
                    when (processType) {
                        SetupProcessType.AddNew -> callAPIRegisterPostbox()
                        SetupProcessType.Update -> callAPIUpdatePostbox()
                        SetupProcessType.Registration, SetupProcessType.EditRegistration -> callAPIRegisterPostbox()
                        else -> {}
                    }
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        // The extras are read before the mode check. A missing type extra defaults to 1.
        intent.extras?.apply {
            extraPostbox = this.getParcelable(EXTRA_POSTBOX_FOR_UPDATE)
            selectedPostboxType = this.getInt(EXTRA_POSTBOX_TYPE, 1)
            setSelectedLocation(this.getParcelable(EXTRA_POSTBOX_LOCATION))
        }

        // With no mode set, the screen behaves as adding a new postbox.
        if (processType == SetupProcessType.None) {
            processType = SetupProcessType.AddNew
        }

        setLanguageText()
        viewBinding.buttonSelectPostboxType.setText(Constants.getPostboxType(selectedPostboxType))

        // The back button is hidden only in Registration, matching onBackPressed. EditRegistration
        // keeps it.
        if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
            btnBack?.setHidden(processType == SetupProcessType.Registration)
            viewBinding.buttonSelectPostboxType.visibility = View.GONE
            viewBinding.registerLayout.visibility = View.VISIBLE
            viewBinding.textInputPostboxName.visibility = View.GONE
            // Next and previous buttons page through the postbox types in the view pager
            registerPostboxAdapter = RegisterPostboxAdapter(this)
            viewBinding.postBoxTypeViewPager.adapter = registerPostboxAdapter
            // Each press asks for the neighbouring page. The page listener then writes back the
            // position the pager actually took.
            viewBinding.buttonNext.setOnClickListener {
                viewBinding.postBoxTypeViewPager.setCurrentItem(postboxIndex + 1, true)
            }

            viewBinding.buttonPrevious.setOnClickListener {
                viewBinding.postBoxTypeViewPager.setCurrentItem(postboxIndex - 1, true)
            }

            viewBinding.postBoxTypeViewPager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // The type follows the page the pager rests on. For example, page 2 gives
                    // type 3.
                    if (positionOffset == 0f) {
                        postboxIndex = position
                        selectedPostboxType = position + 1
                    }
                }

                // This also fires when setCurrentItem changes the page, so button presses and
                // programmatic moves keep the type in step.
                override fun onPageSelected(position: Int) {
                    postboxIndex = position
                    selectedPostboxType = position + 1
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        } else {
            // Outside the registration modes, the header and the pager block are hidden.
            viewBinding.textHeader.setHidden(true)
            viewBinding.registerLayout.setHidden(true)
        }

        // An existing postbox keeps its contract, so the period row is hidden. A new one starts
        // yearly.
        if (extraPostbox != null) {
            viewBinding.contractTimeLayout.setHidden(true)
        } else {
            selectedPeriod = "yearly"
            viewBinding.buttonSelectContractPeriod.setText(LanguageUtil.getString(R.string.yearly))
            setContractTerm()
        }

        // This runs after the extras, so enterprise users get type 5 whatever was passed.
        // setValuesFromSettings may later reset the type from extraPostbox, and in the
        // registration modes the pager listener overwrites it when the page moves.
        if (CMUserUtils.accountStatus?.isEnterpriseUser == true) {
            selectedPostboxType = 5
            viewBinding.buttonSelectPostboxType.setHidden(true)
        }
    }

    // The arrow is hidden when the account's monthly flag is 0. A null account status makes the
    // comparison false, so the arrow shows.
    private fun setContractTerm() {
        viewBinding.buttonSelectContractPeriod.setHiddenArrow(
            CMUserUtils.accountStatus?.allow_month_contract_flag == 0
        )
    }

    // Both follow-up calls read selectedLocation, so they run only after the locations have
    // loaded. A failed load stops the chain.
    override fun reloadData() {
        PostboxBusiness.getLocationPostboxes(this) { isSuccess, result ->
            if (isSuccess) {
                locations = result?.result as? List<CMLocation>
                // A location passed in the extras is kept. Otherwise the code takes extraPostbox's
                // location, and falls back to the location whose id is 1.
                if (selectedLocation == null) {
                    setSelectedLocation(
                        locations?.run {
                            firstOrNull { it.id == extraPostbox?.location_available_id } ?: first { it.id == 1 }
                        }
                    )
                }

                when (processType) {
                    SetupProcessType.Registration, SetupProcessType.EditRegistration -> {
                        callAPICheckAccountRegistration()
                    }
                    else -> callAPIGetListPostboxesOfUser()
                }
            }
        }
    }

    private fun callAPIGetListPostboxesOfUser() {
        PostboxBusiness.getListUserPostboxes(this) { isSuccess, result ->
            if (isSuccess) {
                postboxes = result!!.result as? ArrayList<CMPostBox>
                primaryPostbox =
                    postboxes?.firstOrNull { it.first_location_flag == 1 || it.is_main_postbox == 1 }

                // This runs after the postboxes are stored, so the autofill it may trigger counts
                // the loaded list.
                setValuesFromSettings()
            }
        }
    }

    // The location must be set, which checkValid ensures before this is reached. The registration
    // modes send no postbox_name because that field is hidden there.
    private fun callAPIRegisterPostbox() {
        val request = SaveClevverProductRequest(
            location_id = selectedLocation!!.id,
            contract_term = selectedPeriod,
            tariff = selectedPostboxType,
            type = "postbox",
            name = viewBinding.textInputName.text.toString(),
            company = viewBinding.textInputCompanyName.text.toString()
        )

        if (processType != SetupProcessType.Registration && processType != SetupProcessType.EditRegistration) {
            request.postbox_name = viewBinding.textInputPostboxName.text.toString()
        }

        // What follows the order is handled by PostboxBusiness. This activity does not finish
        // here.
        PostboxBusiness.orderProduct(
            this,
            request
        )
    }

    // Reads extraPostbox, which only the update extra supplies. On success the dialog must be
    // dismissed before RESULT_OK is set and the activity closes.
    private fun callAPIUpdatePostbox() {
        BaseBusiness.defaultExecute(
            this,
            "api/update_postbox",
            ChangePostboxNameRequest(
                postbox_id = extraPostbox!!.postbox_id,
                address_name = viewBinding.textInputName.text.toString(),
                address_company_name = viewBinding.textInputCompanyName.text.toString(),
                location_available_id = selectedLocation!!.id,
                postbox_name = viewBinding.textInputPostboxName.text.toString(),
                postbox_type = selectedPostboxType
            )
        ) { isSuccess, _ ->
            if (isSuccess) {
                CMDialogUtil.showSimpleDialog(
                    this,
                    R.string.msg_saved_postbox_successful
                ) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    // Fetches fees for the current location, type and period. It then rebuilds the pager with the
    // three returned plans.
    private fun callAPIGetPriceOfLocation() {
        BaseBusiness.defaultExecute(
            this,
            "api/get_postbox_location_fee",
            LocationPricingRequest(
                location_id = selectedLocation?.id.toString(),
                postbox_type = selectedPostboxType,
                contract_term = selectedPeriod
            ),
            RegisterPostboxPricing::class.java
        ) { isSuccess, result ->
            if (isSuccess) {
                val pricing = result!!.result as RegisterPostboxPricing
                val postboxes = ArrayList<PostboxFee>()
                // Each plan gets its display title and a copy of the location-wide setup fee flag
                // before the adapter shows it.
                pricing.lite?.title = LanguageUtil.getString(R.string.as_you_go)
                pricing.standard?.title = LanguageUtil.getString(R.string.private_type)
                pricing.professional?.title = LanguageUtil.getString(R.string.business_type)
                pricing.lite?.location_setup_fee_flag = pricing.location_setup_fee_flag
                pricing.standard?.location_setup_fee_flag = pricing.location_setup_fee_flag
                pricing.professional?.location_setup_fee_flag = pricing.location_setup_fee_flag
                // The lite, standard and professional order makes pages 0, 1 and 2, so page plus
                // one gives the types 1 to 3 that the listener assigns.
                postboxes.add(pricing.lite!!)
                postboxes.add(pricing.standard!!)
                postboxes.add(pricing.professional!!)

                // A new adapter replaces the earlier one, carrying the period so it can tell
                // yearly from monthly pricing.
                val adapter = RegisterPostboxAdapter(this)
                adapter.list = postboxes
                adapter.isYearly = selectedPeriod.equals("yearly", true)
                viewBinding.postBoxTypeViewPager.adapter = adapter
                // EditRegistration returns the pager to the stored type. For example, type 2
                // selects page 1.
                if (processType == SetupProcessType.EditRegistration) {
                    viewBinding.postBoxTypeViewPager.setCurrentItem(selectedPostboxType - 1, true)
                }
            }
        }
    }

    // The checks run in order and stop at the first failure, showing only that failure's message.
    private fun checkValid(): Boolean {
        if (selectedLocation == null) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_select_location_postbox)
            return false
        }

        // The postbox name is required only where its field is visible, which excludes the
        // registration modes.
        if (processType != SetupProcessType.Registration && processType != SetupProcessType.EditRegistration && viewBinding.textInputPostboxName.text
                .isNullOrBlank()
        ) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_postbox_name)
            return false
        }

        // At least one of name or company must be filled in.
        if (viewBinding.textInputName.text.isNullOrBlank() && viewBinding.textInputCompanyName.text
                .isNullOrBlank()
        ) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_address_name)
            return false
        }

        if (selectedPostboxType == 0) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_select_postbox_type)
            return false
        }

        // A name identical to the company is rejected, for example "Anna" in both fields.
        if (viewBinding.textInputName.text.toString() == viewBinding.textInputCompanyName.text.toString()) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_duplicate_name_company)
            return false
        }

        if (processType != SetupProcessType.Registration && processType != SetupProcessType.EditRegistration) {
            primaryPostbox?.apply {
                // Outside the registration modes, when a primary postbox exists, any type other
                // than 3 or 5 must use the primary postbox's location. This rule applies in Update
                // mode as well as AddNew.
                if (selectedPostboxType != 5 && this.location_available_id != selectedLocation!!.id && selectedPostboxType != 3) {
                    CMDialogUtil.showSimpleDialog(this@SavePostBoxLocationActivity, R.string.msg_add_invalid_postbox)
                    return false
                }
            }
        }

        return true
    }

    // A null location shows the placeholder instead of a name.
    private fun setSelectedLocation(location: CMLocation?) {
        selectedLocation = location
        if (selectedLocation != null) {
            viewBinding.buttonSelectLocation.setText(selectedLocation?.location_name)
        } else {
            viewBinding.buttonSelectLocation.placeholderKey = R.string.select_location
        }
    }

    private fun autoFillPostboxName() {
        // Counts the user's postboxes already at the selected location. The new number is one
        // more, so an empty or unloaded list gives 01.
        val listPostboxes = postboxes?.filter {
            it.location_available_id == selectedLocation?.id
        }

        val postboxName = (listPostboxes?.size ?: 0) + 1

        selectedLocation?.apply {
            // The name is the first three letters of the location name plus a two-digit number, in
            // upper case. For example, "Berlin" with one existing postbox gives "BER02". A missing
            // or shorter location name gives a shorter or empty prefix.
            viewBinding.textInputPostboxName.setText(
                String.format(
                    Locale.getDefault(),
                    "%s%02d",
                    (this.location_name ?: "").take(3),
                    postboxName
                ).uppercase()
            )
        }

        // A changed location changes the fees, so the registration modes refresh them.
        if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
            callAPIGetPriceOfLocation()
        }
    }

    // Prices are fetched whether or not the check succeeds. Only the contract arrow update depends
    // on its status.
    private fun callAPICheckAccountRegistration() {
        AuthenticateBusiness.callAPICheckAccountRegistration(this) { status, _ ->
            if (status) setContractTerm()
            callAPIGetPriceOfLocation()
        }
    }

    // This runs after the extras are read, so a preselected location keeps its name instead of the
    // placeholder.
    private fun setLanguageText() {
        if (selectedLocation == null) {
            viewBinding.buttonSelectLocation.placeholderKey = R.string.select_location
        }
        viewBinding.textInputPostboxName.placeholderKey = R.string.postbox_name
        viewBinding.textInputName.placeholderKey = R.string.name
        viewBinding.textInputCompanyName.placeholderKey = R.string.company_name
        viewBinding.buttonContinue.setTextKey(R.string.confirm)
        viewBinding.textTitleSelectPostbox.setTextKey(R.string.choose_your_postbox_location)
        // The registration modes get their own headings and a prompt for the first mail recipient.
        // The other modes ask for a name or company.
        if (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration) {
            viewBinding.textHeader.setTextKey(R.string.register_postbox)
            viewBinding.textTitlePostboxType.setTextKey(R.string.choose_your_postbox_type)
            viewBinding.textTitleContractPeriod.setTextKey(R.string.contract_period)
            viewBinding.textHeaderName.setTextKey(R.string.enter_name_of_the_first_mail_recipient)
        } else {
            viewBinding.textHeaderName.setTextKey(R.string.msg_enter_name_company)
        }
    }

    // Copies extraPostbox into the form, with a missing type becoming 1. For enterprise users the
    // type label is left unset, but the type itself is still replaced.
    private fun setValuesFromSettings() {
        extraPostbox?.apply {
            selectedPostboxType = this.type ?: 1
            if (!CMUserUtils.accountStatus!!.isEnterpriseUser) {
                viewBinding.buttonSelectPostboxType.setText(
                    Constants.getPostboxType(
                        selectedPostboxType
                    )
                )
            }
            viewBinding.textInputPostboxName.setText(this.postbox_name)
            viewBinding.textInputName.setText(this.name)
            viewBinding.textInputCompanyName.setText(this.company)
        }

        // Only AddNew proposes a name, so an update keeps the postbox's existing name.
        if (processType == SetupProcessType.AddNew) {
            autoFillPostboxName()
        }
    }

    // Intent extra keys read in initViews: a postbox to update, a preselected location and a type
    // number.
    companion object {
        const val EXTRA_POSTBOX_FOR_UPDATE =
            "com.calsatec.mobile.extras.EXTRA_POSTBOX_FOR_UPDATE"
        const val EXTRA_POSTBOX_LOCATION = "com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION"
        const val EXTRA_POSTBOX_TYPE = "com.calsatec.mobile.extras.EXTRA_POSTBOX_TYPE"
    }
}
