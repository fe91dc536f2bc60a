/*
 * Shows the user's booked products for confirmation, then either submits them or sends the user
 * off to book the other product type. reloadData fetches the booking products and passes them to
 * setData. setData turns them into a list of section ids plus a map from section id to rows, and
 * hands both to ConfirmProductsAdapter. onClick relies on state that setData leaves behind:
 * isPostboxSelected and the adapter's bookingProducts. activityResult sets isReloadAcceptTerm and
 * triggers a new fetch, which setData then reads.
 */
package com.calsatec.mobile.activities.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.ConfirmProductsAdapter
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityConfirmationProductsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.models.CMItemProduct
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class ConfirmationProductsActivity : BaseActivity<ActivityConfirmationProductsBinding>(
    ActivityConfirmationProductsBinding::inflate
) {
    companion object {
        /**
         * When a result comes back with this request code and RESULT_OK, activityResult sets
         * isReloadAcceptTerm, so the reload that follows jumps to the last section.
         */
        const val REQUEST_ACCEPT_TERM = 1309
    }

    /**
     * Confirm goes ahead only when both acceptTerm and acceptDataPrivacy are true. This class only
     * reads them; they are public so that other code can set them.
     */
    var acceptTerm = false
    var acceptDataPrivacy = false
    /**
     * Nothing in this class clears this flag. After the first accepted-term result, every later
     * setData call also scrolls to the last section.
     */
    var isReloadAcceptTerm = false
    override var titleKey = R.string.confirmation_products
    /**
     * Set to true by setData when any product has product_type 1. It decides which setup screen
     * buttonAddMoreProduct opens.
     */
    private var isPostboxSelected = false

    /**
     * The adapter's bookingProducts, sections and products are all filled by setData; until then
     * it holds nothing from this screen.
     */
    private var confirmProductsAdapter = ConfirmProductsAdapter(this)

    override fun setupViews() {
        super.setupViews()
        // In the AddNew flow the add-more button stays hidden, because setData skips its
        // visibility logic in that flow.
        viewBinding.buttonAddMoreProduct.setHidden(processType == SetupProcessType.AddNew)
        viewBinding.recyclerView.adapter = confirmProductsAdapter
    }

    override fun reloadData() {
        // When the call fails, nothing on screen changes. On success the response is asserted to
        // be non-null. hasProducts only checks that the list exists, so an empty list still shows
        // the recycler and calls setData, which then builds no product sections.
        PostboxBusiness.getBookingProducts(this) { success, response ->
            if (success) {
                val products = response!!.result as? BookingProducts
                val hasProducts = products?.list_booking_products != null
                viewBinding.noProductText.setHidden(hasProducts)
                viewBinding.buttonAddProduct.setHidden(hasProducts)
                viewBinding.recyclerView.setHidden(!hasProducts)
                // setData is reached only when the list is non-null, which its own !! on
                // list_booking_products depends on.
                products?.takeIf { hasProducts }?.let { setData(it) }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonConfirm -> {
                // The submit runs only after checkValid passes. For Registration, the
                // "setup_completed" event is recorded before gotoMailBox is called.
                if (checkValid()) {
                    PostboxBusiness.submitConfirmationProduct(this, true) { success, _ ->
                        if (success) {
                            if (processType == SetupProcessType.Registration) {
                                recordRegisterActivity("setup_completed")
                            }
                            gotoMailBox(processType == SetupProcessType.Registration)
                        }
                    }
                }
            }
            R.id.buttonAddMoreProduct -> {
                // This branch runs only after a postbox was booked. setData shows the button only
                // when exactly one product is booked, so first() is that postbox, which is passed
                // on as the registration.
                if (isPostboxSelected) {
                    Intent(this, SaveLegalAddressActivity::class.java).apply {
                        val registration: CMProduct =
                            confirmProductsAdapter.bookingProducts!!.list_booking_products!!.first()
                        putExtra("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION", registration)
                        putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.EditRegistration)
                        // The 1 passed here is not REQUEST_ACCEPT_TERM. On RESULT_OK,
                        // activityResult therefore reloads without forcing a scroll to the end.
                        startActivity(this, 1)
                    }
                } else {
                    Intent(this, SavePostBoxLocationActivity::class.java).apply {
                        putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.EditRegistration)
                        startActivity(this, 1)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Returns true when both flags are set. Otherwise it shows a dialog, and on dismissal it
     * smooth-scrolls to the last section. setData always appends section 6, the terms list, last.
     */
    private fun checkValid(): Boolean {
        if (acceptDataPrivacy && acceptTerm) {
            return true
        }

        CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_accept_term) {
            viewBinding.recyclerView.smoothScrollToPosition(confirmProductsAdapter.getSectionCount() - 1)
        }

        return false
    }

    /**
     * Builds the nine rows of a postbox product section. The fee label has its colons removed. On
     * the VAT row, both the rate and the amount treat null as 0. For example, vat_rate 0.2 gives
     * the label suffix "(20.0%)", and gross 120 with net 100 gives an amount of 20.
     */
    private fun addPostbox(product: CMProduct): List<CMItemProduct> {
        val listProducts: MutableList<CMItemProduct> = ArrayList()

        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.location),
                product.location_name
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.postbox_type),
                product.postbox_type_label
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.contract_period),
                product.contract_period
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.postbox_fee).replace(":", ""),
                CMCommonUtils.formatCurrency(
                    product.postbox_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        );
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.location_setup_fee),
                CMCommonUtils.formatCurrency(
                    product.location_setup_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        );

        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.additional_service_fee_for_setup),
                CMCommonUtils.formatCurrency(
                    product.additional_service_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        );
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.net_total),
                CMCommonUtils.formatCurrency(product.net_total, 0.0, Constants.DEFAULT_CURRENCY_SIGN)
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.vat) + "(" + (product.vat_rate
                    ?: 0.0) * 100 + "%)",
                CMCommonUtils.formatCurrency(
                    (product.gross_total ?: 0.0) - (product.net_total ?: 0.0),
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.gross_total),
                CMCommonUtils.formatCurrency(
                    product.gross_total,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )

        return listProducts
    }

    /**
     * Builds the eleven rows of a non-postbox product. Compared with addPostbox, it keeps the
     * colon in the postbox fee label and adds a legal-address fee row, with
     * rx_address_contract_period in parentheses, and a deposit row. The VAT row treats null as 0
     * in the same way.
     */
    private fun addLegalAddress(product: CMProduct): List<CMItemProduct> {
        val listProducts: MutableList<CMItemProduct> = ArrayList()
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.location),
                product.location_name
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.postbox_type),
                product.postbox_type_label
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.contract_period),
                product.contract_period
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.postbox_fee),
                CMCommonUtils.formatCurrency(
                    product.postbox_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )
        listProducts.add(
            CMItemProduct(
                String.format(
                    "%s (%s)",
                    LanguageUtil.getString(R.string.legal_address_fee),
                    product.rx_address_contract_period
                ),
                CMCommonUtils.formatCurrency(
                    product.legal_address_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )


        // The label is the deposit text followed by a space and product_deposit_contract_period.
        // The amount shown is untouchable_deposit.
        listProducts.add(
            CMItemProduct(
                "${LanguageUtil.getString(R.string.required_product_deposit)} ${product.product_deposit_contract_period}",
                CMCommonUtils.formatCurrency(
                    product.untouchable_deposit,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )

        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.location_setup_fee),
                CMCommonUtils.formatCurrency(
                    product.location_setup_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        );


        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.additional_service_fee_for_setup),
                CMCommonUtils.formatCurrency(
                    product.additional_service_fee,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        );


        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.net_total),
                CMCommonUtils.formatCurrency(product.net_total, 0.0, Constants.DEFAULT_CURRENCY_SIGN)
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.vat) + "(" + (product.vat_rate
                    ?: 0.0) * 100 + "%)",
                CMCommonUtils.formatCurrency(
                    (product.gross_total ?: 0.0) - (product.net_total ?: 0.0),
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )
        listProducts.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.gross_total),
                CMCommonUtils.formatCurrency(
                    product.gross_total,
                    0.0,
                    Constants.DEFAULT_CURRENCY_SIGN
                )
            )
        )
        return listProducts
    }

    /**
     * Section ids mean: 1 is a postbox, 13 is any other product type, 3 is totals, 4 is a blank
     * spacer, 5 is payment and 6 is terms. For example, a postbox plus a legal address gives [1,
     * 13, 3, 4, 5, 6]. The row map is keyed by section id, so two products of the same type add
     * the id twice, but only the later product's rows are kept.
     */
    private fun setData(products: BookingProducts) {
        confirmProductsAdapter.bookingProducts = products
        val productSection: MutableList<Int> = ArrayList()
        val listRegistrationProduct: HashMap<Int, List<CMItemProduct>> = HashMap()
        // Cleared on every reload, so a deleted postbox no longer counts as booked.
        isPostboxSelected = false
        // The !! relies on the caller checking that the list is non-null.
        for (product in products.list_booking_products!!) {
            when (product.product_type) {
                1 -> {
                    isPostboxSelected = true
                    productSection.add(1)
                    listRegistrationProduct[1] = addPostbox(product)
                }
                else -> {
                    productSection.add(13)
                    listRegistrationProduct[13] = addLegalAddress(product)
                }
            }
        }
        // Outside AddNew, exactly one booked product shows the button, labelled for the product
        // type that is missing. Any other count hides it.
        if (processType != SetupProcessType.AddNew) {
            if (products.list_booking_products?.size == 1) {
                viewBinding.buttonAddMoreProduct.setHidden(false)
                if (isPostboxSelected) {
                    viewBinding.buttonAddMoreProduct.setTextKey(R.string.add_legal_address_product)
                } else {
                    viewBinding.buttonAddMoreProduct.setTextKey(R.string.add_clevver_mail_product)
                }
            } else {
                viewBinding.buttonAddMoreProduct.setHidden(true)
            }
        }
        //total
        val listTotal: MutableList<CMItemProduct> = ArrayList()
        listTotal.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.net_total),
                CMCommonUtils.formatCurrency(products.net_total, 0.0, Constants.DEFAULT_CURRENCY_SIGN)
            )
        )
        // Both totals must be non-null here. VAT is their difference; for example, gross 238 and
        // net 200 give 38.
        val vat: Double = products.gross_total!! - products.net_total!!
        listTotal.add(CMItemProduct(LanguageUtil.getString(R.string.vat_total), CMCommonUtils.formatCurrency(vat, 0.0, Constants.DEFAULT_CURRENCY_SIGN)))
        listTotal.add(
            CMItemProduct(
                LanguageUtil.getString(R.string.gross_total),
                CMCommonUtils.formatCurrency(products.gross_total, 0.0, Constants.DEFAULT_CURRENCY_SIGN)
            )
        )
        listRegistrationProduct[3] = listTotal
        val listEmptyBlock: MutableList<CMItemProduct> = ArrayList()
        // A single row with empty label and value, used as the blank spacer in section 4.
        listEmptyBlock.add(CMItemProduct("", ""))
        // payment_method must be non-null. It becomes the label of the only row in section 5, and
        // that row has a null value.
        val listPayment: List<CMItemProduct> = ArrayList(
            listOf(CMItemProduct(products.payment_method!!, null))
        )
        listRegistrationProduct[4] = listEmptyBlock
        listRegistrationProduct[5] = listPayment
        val listCondition: MutableList<CMItemProduct> = ArrayList()
        // A null terms list leaves section 6 empty, but the section is still added. Each term must
        // have confirmed_text, and the term object is attached to its row for the adapter.
        products.terms_condition?.forEach { term ->
            CMItemProduct(term.confirmed_text!!, null).apply {
                this.term = term
                listCondition.add(this)
            }
        }
        listRegistrationProduct[6] = listCondition
        productSection.add(3)
        productSection.add(4)
        productSection.add(5)
        productSection.add(6)
        confirmProductsAdapter.sections = productSection
        confirmProductsAdapter.products = listRegistrationProduct
        confirmProductsAdapter.notifyDataSetChanged()
        // Unlike checkValid's smooth scroll, this jumps straight to the last section, which is the
        // terms.
        if (isReloadAcceptTerm) {
            viewBinding.recyclerView.scrollToPosition(confirmProductsAdapter.getSectionCount() - 1)
        }
    }

    /**
     * Any RESULT_OK fetches the products again, and REQUEST_ACCEPT_TERM also asks for the scroll
     * to the terms. Any other result only redraws the adapter's current data, without fetching.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQUEST_ACCEPT_TERM) {
                    isReloadAcceptTerm = true
                }
                reloadData()
            }
            else -> viewBinding.recyclerView.adapter!!.notifyDataSetChanged()
        }
    }
}
