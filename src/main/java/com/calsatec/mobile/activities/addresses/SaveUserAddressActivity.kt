/*
 * Shows an address form that edits one of a user's addresses and saves it to the server. The
 * address kind is an integer from the intent extras: 1 for forwarding, 2 for invoicing, 3 for
 * alternative. setupView reads the extras and labels the screen. reloadData then loads the country
 * list and the stored address as needed, and showUserAddress fills the form. On submit,
 * callAPISaveAddress posts the fields, and after the confirmation dialog switchView either returns
 * RESULT_OK or, during registration, moves on from the invoicing step to the forwarding step.
 */
package com.calsatec.mobile.activities.addresses

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.AddressRequest
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityAddressFormBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.InputAddressView

class SaveUserAddressActivity : BaseActivity<ActivityAddressFormBinding>({
    ActivityAddressFormBinding.inflate(it)
}) {
    private lateinit var inputAddressView: InputAddressView
    // Address kind read from EXTRA_ADDRESS_TYPE; it stays 0 when the intent has no extras, and
    // then no branch of the when blocks matches.
    private var addressType: Int = 0
    // True for both Registration and EditRegistration; it forces the standard flag on saved
    // shipment addresses and shows the parcel note.
    private var isRegister: Boolean = false
    // Comes from the intent extra or from the server; while null, showUserAddress leaves the form
    // untouched.
    private var userAddress: UserAddress? = null

    // Fetches the stored address and fills the form for the current addressType; a failed call
    // leaves the form as it is.
    private fun callAPIGetUserAddress() {
        UserSettingBusiness.getUserAddress(this) { isSuccess, response ->
            if (isSuccess) {
                // A new registrant has no address yet: the result is then null and the form stays empty.
                userAddress = response!!.result as UserAddress?
                showUserAddress(addressType)
            }
        }
    }

    // Reads the form fields into an AddressRequest. Kinds 1 and 3 go to the shipment fields and
    // the forward endpoint, and kind 2 goes to the invoicing fields and the address endpoint. The
    // success message is chosen to match the kind.
    private fun callAPISaveAddress() {
        val body = AddressRequest()
        var endpoint = ""
        var message = ""
        when (addressType) {
            1, 3 -> {
                body.shipment_address_name = inputAddressView.binding.textInputName.text.toString()
                body.shipment_company = inputAddressView.binding.textInputCompanyName.text.toString()
                body.shipment_street = inputAddressView.binding.textInputStreet.text.toString()
                body.shipment_postcode = inputAddressView.binding.textInputPostCode.text.toString()
                body.shipment_region = inputAddressView.binding.textInputRegion.text.toString()
                body.shipment_city = inputAddressView.binding.textInputCity.text.toString()
                body.shipment_phone_number =
                    inputAddressView.binding.textInputPhone.text.toString()
                body.shipment_country = inputAddressView.selectedCountry?.id

                // Keep the identifiers and flags of the existing address
                userAddress?.let {
                    body.customer_forward_id = it.shipping_address_id
                    body.shipping_address_id = it.shipping_address_id
                    body.is_standard_flag = it.is_standard_flag
                    body.is_primary_address = it.is_primary_address
                }
                // Example: editing an alternative address (kind 3) outside registration keeps the
                // loaded flag, while the same save during EditRegistration sends 1.
                if (isRegister || addressType == 1) {
                    body.is_standard_flag =
                        1 // Mark as standard address during register or for the forwarding address
                }
                message = if (addressType == 1) {
                    LanguageUtil.getString(R.string.msg_forwarding_address_updated)
                } else {
                    LanguageUtil.getString(R.string.msg_alternative_address_updated)
                }
                endpoint = "api/save_forward_address"
            }
            2 -> {
                message = LanguageUtil.getString(R.string.msg_invoicing_address_updated)
                body.invoicing_address_name =
                    inputAddressView.binding.textInputName.text.toString()
                body.invoicing_company =
                    inputAddressView.binding.textInputCompanyName.text.toString()
                body.invoicing_street = inputAddressView.binding.textInputStreet.text.toString()
                body.invoicing_postcode =
                    inputAddressView.binding.textInputPostCode.text.toString()
                body.invoicing_region = inputAddressView.binding.textInputRegion.text.toString()
                body.invoicing_city = inputAddressView.binding.textInputCity.text.toString()
                body.invoicing_phone_number =
                    inputAddressView.binding.textInputPhone.text.toString()
                // Unlike the shipment branch, which sends null when no country is picked, this
                // dereferences selectedCountry with !!.
                body.invoicing_country = inputAddressView.selectedCountry!!.id

                endpoint = "api/save_address"
            }
        }

        // The next step waits for the user to close the success dialog; on failure nothing is
        // shown and the screen stays open.
        BaseBusiness.defaultExecute(this, endpoint, body)
        { isSuccess, _ ->
            if (isSuccess) {
                CMDialogUtil.showInformationDialog(this, message = message) { switchView() }
            }
        }
    }

    // Takes the kind as a parameter rather than using addressType, so onClick can load the
    // invoicing fields into a form that is showing a different kind.
    private fun showUserAddress(type: Int) {
        userAddress?.let {
            when (type) {
                1, 3 -> inputAddressView.showForwardingAddress(it)
                2 -> inputAddressView.showInvoicingAddress(it)
            }
        }
    }

    // Runs after a successful save. During Registration, the invoicing step opens a new instance
    // of this screen for the forwarding address with request code 5, and any other step goes on to
    // product confirmation. Outside Registration, the screen just returns RESULT_OK.
    internal fun switchView() {
        if (processType == SetupProcessType.Registration) {
            if (addressType == 2) {
                val intent = Intent(this, SaveUserAddressActivity::class.java).also {
                    it.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", processType)
                    it.putExtra(EXTRA_ADDRESS_TYPE, 1)
                    // The country list is passed on so the next screen's reloadData skips the
                    // country request. No address extra is passed, so that screen fetches the
                    // address itself.
                    it.putParcelableArrayListExtra(
                        EXTRA_COUNTRY_LIST,
                        inputAddressView.countries
                    )
                }
                startActivity(intent, 5)
            } else {
                startConfirmProduct(SetupProcessType.Registration)
            }
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // When the forwarding step started by switchView finishes with RESULT_OK, this screen also
    // finishes with RESULT_OK, so both steps close back to the caller. Cancelled or other results
    // keep it open.
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if ( requestCode == 5 ) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Copies the stored invoicing fields into the form. This button is only visible for
            // kind 1, because kinds 2 and 3 hide it.
            R.id.buttonUseForwardingAddress -> {
                showUserAddress(2)
            }
            R.id.buttonContinue -> {
                // Saves only when the form passes its own validation.
                if (inputAddressView.checkValid()) {
                    callAPISaveAddress()
                }
            }
        }
    }

    override fun setupView() {
        super.setupView()

        inputAddressView = viewBinding.inputAddressLayout.root
        inputAddressView.activity = this

        val bundle = intent.extras
        if (bundle != null) {
            addressType = bundle.getInt(EXTRA_ADDRESS_TYPE)
            // May be null, for example on the forwarding screen opened by switchView; reloadData
            // then loads the address.
            userAddress = bundle.getParcelable("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
            inputAddressView.countries = bundle.getParcelableArrayList(EXTRA_COUNTRY_LIST)
        }

        // isRegister is computed after the address kind is read but before the layout branches.
        // The later note block needs it.
        isRegister = (processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration)
        viewBinding.buttonUseForwardingAddress.setTextKey(R.string.use_invoicing_address)
        when (addressType) {
            1 -> {
                // Forward address
                titleKey = R.string.your_forwarding_address
                viewBinding.textHeader.setTextKey(R.string.your_forwarding_address)
                viewBinding.textMessage.setTextKey(R.string.msg_enter_forward_address)
                inputAddressView.binding.textNoteMessage.setTextKey(R.string.required_for_parcel_shipments_to_this_address)
                inputAddressView.binding.textNoteMessage.setHidden(false)
            }
            2 -> {
                // Invoice address
                titleKey = R.string.your_invoicing_address
                viewBinding.buttonUseForwardingAddress.setHidden(true)
                val icon = findViewById<AppCompatImageView>(R.id.iconAddress)
                icon.setImageResource(R.drawable.ic_invoice_address)

                viewBinding.textHeader.setTextKey(R.string.your_invoicing_address)
                viewBinding.textMessage.setTextKey(R.string.msg_enter_invoicing_address)
            }
            3 -> {
                // Alternative address
                if (userAddress?.is_standard_flag == 1) {
                    titleKey = R.string.your_forwarding_address
                    viewBinding.buttonUseForwardingAddress.setHidden(true)
                    viewBinding.textHeader.setTextKey(R.string.your_forwarding_address)
                    viewBinding.textMessage.setTextKey(R.string.msg_enter_forward_address)
                } else {
                    titleKey = R.string.alternative_address
                    viewBinding.buttonUseForwardingAddress.setHidden(true)
                    viewBinding.textHeader.setTextKey(R.string.alternative_address)
                    viewBinding.textMessage.setHidden(true)
                }
            }
        }

        // This also shows the parcel-shipment note for kind 3 during registration; kind 1 already
        // set it above.
        if (isRegister && addressType != 2) {
            inputAddressView.binding.textNoteMessage.setTextKey(R.string.required_for_parcel_shipments_to_this_address)
            inputAddressView.binding.textNoteMessage.setVisibility(View.VISIBLE)
        }

        // At this point the form is filled only from an address passed in the extras; reloadData
        // covers the other cases.
        showUserAddress(addressType)
        viewBinding.buttonContinue.setTextKey(R.string.submit)
    }

    // Fetches only what is missing. With no countries, it loads them and then loads the address,
    // except for kind 3, which shows the address passed in. With countries but no address, only
    // the address is fetched. With both present, no request is made.
    override fun reloadData() {
        if (inputAddressView.countries.isNullOrEmpty()) {
            BaseBusiness.defaultExecute(
                this,
                "api/all_available_countries",
                BaseRequest(),
                CMCountry::class.java
            ) { isSuccess, response ->
                if (isSuccess) {
                    // The request is sent with CMCountry::class.java, and its result is cast to a
                    // country list without a check.
                    @Suppress("UNCHECKED_CAST")
                    inputAddressView.countries = response!!.result as ArrayList<CMCountry>
                    if (addressType != 3) {
                        callAPIGetUserAddress()
                    } else {
                        showUserAddress(addressType)
                    }
                }
            }
        } else if (userAddress == null) {
            callAPIGetUserAddress()
        }
    }

    // region Companion
    companion object {
        /**
         * Extra keys shared with whatever starts this screen; switchView uses them too when it
         * chains the forwarding step.
         */
        const val EXTRA_ADDRESS_TYPE = "com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE"
        const val EXTRA_COUNTRY_LIST = "com.calsatec.mobile.extras.EXTRA_COUNTRY_LIST"
    }
    // endregion
}
