/*
 * Lets the user set up a payment method, either card details typed into an embedded Adyen card
 * form or deposit by invoice, and sends the choice to the backend. setupViews builds the card
 * component and observes it, storing the latest valid card data in fields that the Continue branch
 * of onClick reads later. The payment-type picker switches which of the card form and invoice
 * layout is visible, and records the index that decides which submission path Continue takes. Each
 * successful submission sets RESULT_OK and finishes, returning control to the caller. The bank
 * transfer and PayPal buttons branch off to an information dialog and a PayPal screen.
 */
package com.calsatec.mobile.activities.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.adyen.checkout.base.model.payments.request.CardPaymentMethod
import com.adyen.checkout.base.model.payments.request.PaymentComponentData
import com.adyen.checkout.base.model.paymentmethods.PaymentMethod
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardConfiguration
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AdyenPaymentTask
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.CardPaymentRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPaymentMethodBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.google.gson.Gson
import java.util.Locale

class SavePaymentMethodActivity : BaseActivity<ActivityPaymentMethodBinding>(ActivityPaymentMethodBinding::inflate) {

    // Index into Constants.paymentTypes: 0 = credit card, 1 = invoice
    private var selectedPaymentMethod: Int = 0
    /**
     * Holds the last state data reported as valid and is not cleared when the form later turns
     * invalid, so isValidCard, not this field, gates submission.
     */
    private var cardData: PaymentComponentData<CardPaymentMethod>? = null
    /**
     * Updated on every card component state change and read by checkValid before any card
     * submission.
     */
    private var isValidCard: Boolean = false
    override var titleKey: Int = R.string.payment_methods

    override fun setupViews() {
        super.setupViews()
        setLanguageText()

        viewBinding.buttonPaymentMethod.setText(Constants.paymentTypes.first())

        // The form asks for a holder name and hides the store-payment option.
        val configuration = CardConfiguration.Builder(Locale.getDefault(), ConfigApp.ADYEN_ENVIRONMENT)
            .setPublicKey(ConfigApp.ADYEN_PUBLIC_KEY)
            .setShowStorePaymentField(false)
            .setHolderNameRequire(true)
            .build()
        val paymentMethod = PaymentMethod().apply {
            type = "scheme"
            name = "Credit Card"
        }
        val cardComponent = CardComponent.PROVIDER.get(this, paymentMethod, configuration)
        viewBinding.cardView.attach(cardComponent, this)
        // The observer is bound to this activity's lifecycle; data is copied only on valid states,
        // so cardData stays null until the first valid entry, which is why
        // callAddCreditCardService can dereference it once checkValid passes.
        cardComponent.observe(this) { state ->
            isValidCard = state.isValid
            if (isValidCard) {
                cardData = state.data
            }
        }
    }

    private fun setLanguageText() {
        viewBinding.textHeader.setTextKey(R.string.payment_method)
        viewBinding.textMessage.setTextKey(R.string.msg_enter_card_payment)
        // The invoice text differs when editing an existing registration.
        viewBinding.textMessageInvoice.setTextKey(if (processType ==  SetupProcessType.EditRegistration) R.string.msg_registration_invoice_deposit else R.string.msg_invoice_deposit)
        viewBinding.buttonContinue.setTextKey(R.string.confirm)
    }

    /**
     * The card list result is ignored here.
     */
    override fun reloadData() {
        UserSettingBusiness.getCardList(this) { _: Boolean, _: BaseResponse? -> }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonBankTransfer -> {
                val message = LanguageUtil.getString(R.string.msg_bank_transfer)
                CMDialogUtil.showInformationDialog(this, R.string.bank_transfer, message)
            }

            R.id.buttonPayPal -> {
                // Booking products are fetched first; PayPalActivity opens only on success, with
                // the gross total as its amount.
                PostboxBusiness.getBookingProducts(this) { success, response ->
                    if (success) {
                        val products = response?.result as? BookingProducts
                        val intent = Intent(this, PayPalActivity::class.java)
                        intent.putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 1)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT", products!!.gross_total)
                        startActivity(intent, 11)
                    }
                }
            }

            R.id.buttonPaymentMethod -> {
                // Index 0 shows the card form and hides the invoice layout, and any other index
                // does the reverse; for example, picking 1 hides cardView, shows invoiceLayout and
                // makes Continue call the invoice endpoint.
                CMDialogUtil.showListView(this, Constants.paymentTypes, R.string.select_payment_method) { index ->
                    selectedPaymentMethod = index
                    viewBinding.cardView.setHidden(index != 0)
                    viewBinding.invoiceLayout.setHidden(index == 0)
                    viewBinding.buttonPaymentMethod.text = Constants.paymentTypes[index]
                }
            }

            R.id.buttonContinue -> {
                // Only index 1 takes the invoice path; any other index, including the default 0,
                // needs a valid card first.
                if (selectedPaymentMethod == 1) {
                    callApiAddInvoiceForDeposit()
                } else if (checkValid()) {
                    callAddCreditCardService()
                }
            }
        }
    }

    private fun callAddCreditCardService() {
        val cardRequest = CardPaymentRequest()
        // Copies the holder name and encrypted card fields into the request; if paymentMethod is
        // null the method returns without sending anything.
        cardData!!.paymentMethod?.apply {
            cardRequest.holderName = this.holderName
            cardRequest.encryptedCardNumber = this.encryptedCardNumber
            cardRequest.encryptedExpiryYear = this.encryptedExpiryYear
            cardRequest.encryptedExpiryMonth = this.encryptedExpiryMonth
            cardRequest.encryptedSecurityCode = this.encryptedSecurityCode
        } ?: return

        // The request goes as JSON to the payments path; a failure shows the response message and
        // keeps the screen open.
        val body = Gson().toJson(cardRequest)
        AdyenPaymentTask(this) { success, response ->
            if (success) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                CMDialogUtil.showInformationDialog(this, message = response!!.message)
            }
        }.execute(body, "payment-service/payments")
    }

    private fun callApiAddInvoiceForDeposit() {
        // Sends an empty BaseRequest; on failure nothing is shown and the activity stays open.
        BaseBusiness.defaultExecute(this, "api/add_deposit_invoice_method", BaseRequest()) { success, _ ->
            if (success) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Shows a required-fields dialog when the card is invalid and returns the same flag so the
     * caller stops.
     */
    private fun checkValid(): Boolean {
        if (!isValidCard) {
            CMDialogUtil.showSimpleDialog(this, R.string.require_all_fields)
        }
        return isValidCard
    }
}
