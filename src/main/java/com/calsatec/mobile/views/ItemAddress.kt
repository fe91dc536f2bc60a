/*
 * Shows one user address as a set of labeled rows in a header-topped layout and lets the user edit
 * it or, for non-standard alternative addresses, delete it. onFinishInflate binds the rows, sets
 * their labels, wires the header tap and registers the Edit and Delete menu items. setData must
 * run before the header is tapped, because the tap handler reads the stored address and type.
 * Editing opens SaveUserAddressActivity in update mode. Deleting asks for confirmation, calls the
 * delete API, and reports success through the change listener.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangeShippingAddressRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ItemAddressBinding
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class ItemAddress : MenuLinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var viewBinding: ItemAddressBinding
    /**
     * Must be assigned by the owner before any header tap, because both editAddress and
     * deleteAddress use it to start the screen, show the dialog and run the request.
     */
    lateinit var mContext: BaseActivity<*>
    private lateinit var headerView: CMHeaderView
    private var address: UserAddress? = null

    // 1 = shipping, 2 = invoicing, 3 = alternative
    private var addressType = 0

    /**
     * Invoked only after a successful delete, with true and the server response. Failed requests
     * and cancelled dialogs never call it.
     */
    private var onChangeListener: ((Boolean, BaseResponse?) -> Unit)? = null

    public override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = ItemAddressBinding.bind(this)
        if (!isInEditMode) {
            viewBinding.nameView.titleKey = R.string.name
            viewBinding.companyView.titleKey = R.string.company
            viewBinding.streetView.titleKey = R.string.street
            viewBinding.postcodeView.titleKey = R.string.post_code
            viewBinding.cityView.titleKey = R.string.city
            viewBinding.regionView.titleKey = R.string.region
            viewBinding.countryView.titleKey = R.string.country

            viewBinding.phoneView.titleKey = R.string.phone_number

            headerView = findViewById(R.id.headerSelectLayout)
            headerView.onClick = OnClickListener {
                // Needs setData to have run first, or address!! throws. Only type 3 addresses with
                // is_standard_flag 0 get the Edit/Delete menu. Every other case goes straight to
                // editing.
                if (addressType == 3 && address!!.is_standard_flag == 0) {
                    showListMenu(it) { which ->
                        when (which) {
                            // Menu indices follow the order of the addItem calls below: 0 is Edit
                            // and 1 is Delete. Reordering those calls swaps the actions.
                            0 -> editAddress()
                            1 -> deleteAddress()
                            else -> {}
                        }
                    }
                } else {
                    editAddress()
                }
            }

            // Init action
            addItem(LanguageUtil.getString(R.string.edit), 0)
            addItem(LanguageUtil.getString(R.string.delete), 0)
        }
    }

    private fun editAddress() {
        val intent = Intent(mContext, SaveUserAddressActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", address)
        // The edit screen receives the current address, update mode and the same addressType, so
        // it can tell which address kind it is changing.
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Update)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", addressType)
        mContext.startActivity(intent, 5)
    }

    private fun deleteAddress() {
        CMDialogUtil.showSimpleConfirmDialog(
            mContext,
            R.string.msg_ask_delete_alternative
        ) {
            // Proceeds only when the user confirms. The request sends the address's
            // shipping_address_id for every address type.
            if (it) {
                val request = ChangeShippingAddressRequest(address!!.shipping_address_id, null)
                BaseBusiness.defaultExecute(
                    mContext,
                    "api/delete_address_customer",
                    request
                ) { isOK, response ->
                    if (isOK) {
                        onChangeListener?.invoke(true, response)
                    }
                }
            }
        }
    }

    /**
     * addressType selects the source fields. Type 1 uses the shipment fields and leaves the header
     * title unchanged. Type 2 uses the invoicing fields and sets a fixed title. Type 3 uses the
     * shipment fields with a computed title. Any other value only stores the address and type.
     * position matters only for type 3.
     */
    fun setData(address: UserAddress, addressType: Int, position: Int) {
        this.address = address
        this.addressType = addressType
        if (addressType == 1) {
            viewBinding.nameView.content = address.shipment_address_name ?: "N/A"
            viewBinding.companyView.content = address.shipment_company ?: "N/A"
            viewBinding.streetView.content = address.shipment_street ?: "N/A"
            viewBinding.postcodeView.content = address.shipment_postcode ?: "N/A"
            viewBinding.cityView.content = address.shipment_city ?: "N/A"
            viewBinding.regionView.content = address.shipment_region ?: "N/A"
            viewBinding.phoneView.content = address.shipment_phone_number ?: "N/A"
            viewBinding.countryView.content = address.shipment_country_name ?: "N/A"
        } else if (addressType == 2) {
            headerView.titleKey = R.string.your_invoicing_address
            viewBinding.nameView.content = address.invoicing_address_name ?: "N/A"
            viewBinding.companyView.content = address.invoicing_company ?: "N/A"
            viewBinding.streetView.content = address.invoicing_street ?: "N/A"
            viewBinding.postcodeView.content = address.invoicing_postcode ?: "N/A"
            viewBinding.cityView.content = address.invoicing_city ?: "N/A"
            viewBinding.regionView.content = address.invoicing_region ?: "N/A"
            viewBinding.phoneView.content =
                if (address.invoicing_phone_number?.isNotBlank() == true) {
                    address.invoicing_phone_number
                } else {
                    "N/A"
                }

            viewBinding.countryView.content = address.invoicing_country_name ?: "N/A"
        } else if (addressType == 3) {
            // For example, is_standard_flag 0 with position 2 gives the localized word for
            // alternative followed by " 2". A flag of 1 gives the standard-address title.
            val title = if (address.is_standard_flag == 1) {
                LanguageUtil.getString(R.string.standard_forwarding_address)
            } else {
                "${LanguageUtil.getString(R.string.alternative)} $position"
            }
            headerView.title = title

            viewBinding.nameView.content = address.shipment_address_name ?: "N/A"
            viewBinding.companyView.content = address.shipment_company ?: "N/A"
            // In this branch only name and company fall back to N/A. The remaining rows receive
            // the field values as they are.
            viewBinding.streetView.content = address.shipment_street
            viewBinding.postcodeView.content = address.shipment_postcode
            viewBinding.cityView.content = address.shipment_city
            viewBinding.regionView.content = address.shipment_region
            viewBinding.phoneView.content = address.shipment_phone_number

            // Reads country_name, whereas type 1 reads shipment_country_name.
            viewBinding.countryView.content = address.country_name
        }
    }

    fun setOnChangeListener(onChangeListener: (Boolean, BaseResponse?) -> Unit) {
        this.onChangeListener = onChangeListener
    }

    fun setTitleHeader(title: String) {
        // headerView is assigned only in onFinishInflate outside edit mode, so this must be called
        // after inflation.
        headerView.title = title
    }

}
