/*
 * Lets the user pick a saved card and a display currency, enter an amount, and charge the card
 * through the payment service, finishing with RESULT_OK once the charge completes. reloadData
 * loads customer info and sets the currency and currency list, then loads the card list and
 * preselects a card. Add Deposit validates the input and calls callAPIChargePayment; a response
 * with redirect == 1 hands its Action to the Adyen RedirectComponent. The redirect returns through
 * onNewIntent and handleIntent to the observer, which calls confirmPayment. paymentTransactionId
 * carries state from the charge step to the confirm step.
 */
package com.calsatec.mobile.activities.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AdyenPaymentTask
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.CardPaymentRequest
import com.calsatec.mobile.business.request.ConfirmPaymentRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivityDepositCardPaymentBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCurrency
import com.calsatec.mobile.models.CardPayment
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Locale

class DepositCardPaymentActivity : BaseActivity<ActivityDepositCardPaymentBinding>({ ActivityDepositCardPaymentBinding.inflate(it) }) {
    override var titleKey: Int = R.string.make_deposit_card
    // Null until the card list request succeeds; the card picker shows a message instead while it
    // is null or empty.
    private var cards: List<CardPayment>? = null
    // Read by showOtherCcy; that method returns early while selectedCurrency is null, and
    // selectedCurrency is first set only after this is assigned in reloadData.
    private lateinit var userInfo: CustomerInfo
    private var currencies: List<CMCurrency>? = null
    private var selectedCard: CardPayment? = null
    private var selectedCurrency: CMCurrency? = null
    // Taken from invoice_payment_method_name whenever a response asks for a redirect, sent with
    // the confirm request, and returned as a result extra.
    private var paymentTransactionId: String? = null
    // Created in initView, so onNewIntent and the payment callbacks rely on initView having run
    // first.
    private lateinit var redirectComponent: RedirectComponent

    //MARK:  Event handler
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSelectCreditCard -> {
                if (cards?.isNotEmpty() == true) {
                    // The labels are built from the same list in the same order, so the picked
                    // position indexes cards directly.
                    CMDialogUtil.showListView(
                        this,
                        cards!!.map { it.card_name + "/" + it.card_number }.toTypedArray(),
                        R.string.select_credit_card
                    ) { pos ->
                        setSelectedCard(cards!![pos])
                    }
                } else {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_card_payment_require)
                }
            }
            R.id.buttonSelectCcy -> {
                // Null until reloadData succeeds, so tapping earlier does nothing.
                if (currencies != null)
                    CMDialogUtil.showListView(
                        this,
                        currencies!!.map { it.currency_short }.toTypedArray()
                    ) { pos ->
                        setSelectedCurrency(currencies!![pos])
                    }
            }
            R.id.buttonAddDeposit -> {
                when {
                    selectedCard == null -> {
                        //show information message
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_select_card_field)
                    }
                    // Only checks that some text is present; the number itself is read later
                    // through the view's amount property.
                    viewBinding.textInputDeposit.text.isNullOrEmpty() -> {
                        //show information message
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_amount)
                    }
                    else -> {
                        callAPIChargePayment()
                    }
                }
            }
            R.id.buttonAddCreditCard -> {
                // The result comes back through activityResult, where RESULT_OK reloads the user
                // and card data so a newly saved card can be listed.
                startActivity(Intent(this, SavePaymentMethodActivity::class.java), 1)
            }
            else -> return
        }
    }

    override fun getTitleRes(): Int {
        return this.titleKey
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads on RESULT_OK whatever the request code.
        if (resultCode == RESULT_OK) {
            reloadData()
        }
    }

    //MARK: - Methods
    @SuppressLint("SetTextI18n")
    private fun setSelectedCard(card: CardPayment?) {
        selectedCard = card
        // A null card clears the selection but leaves the button's previous text in place.
        if (card != null) {
            viewBinding.buttonSelectCreditCard.setText("${card.card_name}/${card.card_number}")
        }
    }

    private fun setSelectedCurrency(ccy: CMCurrency?) {
        selectedCurrency = ccy
        // Throws if called with null, so callers must pass a real currency.
        viewBinding.buttonSelectCcy.setText(selectedCurrency!!.currency_short)

        showOtherCcy()
    }

    @SuppressLint("SetTextI18n")
    private fun showOtherCcy() {
        if (selectedCurrency == null) {
            return
        } else {
            var amount = viewBinding.textInputDeposit.amount
            // With account currency id 2, the typed amount is divided by the account currency rate
            // before display; for example 110 at rate 1.1 becomes 100.
            if (userInfo.customer.account_currency_id == 2) {
                //in case of USD is account currency => amount currency is EUR => re-calculate by rate in account.
                amount /= userInfo.accountCurrency.currency_rate // re-calculate needs to add payment in EUR.
            }

            val ccy = selectedCurrency!!
            // The adjusted amount is formatted with the selected currency's rate and sign.
            viewBinding.textOtherInvoice.text = CMCommonUtils.formatCurrency(
                amount,
                ccy.currency_rate,
                ccy.currency_sign,
                CMUserUtils.customerInfo?.decimal_separator ?: "."
            )
        }
    }

    override fun initView() {
        super.initView()
        //get default amount
        if (intent.extras != null) {
            val amount = intent.extras!!.getDouble(EXTRA_AMOUNT, 0.0)
            // Zero (also the default when the extra is missing) and negative amounts leave the
            // field empty.
            if (amount > 0) {
                viewBinding.textInputDeposit.setText(CMCommonUtils.formatCurrency(amount))
            }
        }
        // Every edit recomputes the other-currency line.
        viewBinding.textInputDeposit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                showOtherCcy()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        viewBinding.textHeader.setTextKey(R.string.deposit_title_header)
        viewBinding.titleTextShowOtherCcy.setTextKey(R.string.show_in_other_currency)
        viewBinding.textNote.setTextKey(R.string.deposit_note)
        viewBinding.buttonAddDeposit.setTextKey(R.string.add_deposit)
        viewBinding.buttonSelectCreditCard.placeholderKey = R.string.select_credit_card
        var amountPlaceHolder = LanguageUtil.getString(R.string.amount_in_eur)
        // Removes colons from the label, then swaps "EUR" for "USD" when the account currency id
        // is 2, matching the conversion in showOtherCcy; accountStatus must be non-null here.
        amountPlaceHolder = amountPlaceHolder.replace(":", "")
        if (CMUserUtils.accountStatus!!.account_currency_id == 2) {
            amountPlaceHolder = amountPlaceHolder.replace("EUR", "USD")
        }
        viewBinding.textInputDeposit.setHint(amountPlaceHolder)

        val redirectConfiguration = RedirectConfiguration.Builder(
            Locale.getDefault(),
            ConfigApp.ADYEN_ENVIRONMENT,
            ConfigApp.ADYEN_CLIENT_KEY
        ).build()
        redirectComponent = RedirectComponent.PROVIDER.get(this, MyApplication.INSTANCE, redirectConfiguration)
        // Receives the ActionComponentData produced after handleIntent processes the returning
        // redirect.
        redirectComponent.observe(this) {
            DebugLog.d("3D Details: ${it.details}")
            DebugLog.d("3D paymentData: ${it.paymentData}")
            //Pass the state(`ActionComponentData`) to your server.
            confirmPayment(it)
        }
    }

    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { success, response ->
            if (success) {
                userInfo = response!!.result as CustomerInfo
                // Runs before currencies is assigned; userInfo is already set, so the nested
                // showOtherCcy call can read it.
                setSelectedCurrency(userInfo.currency)
                // currencies excludes the default currency, and a default selection is then
                // swapped for the first remaining one; first() throws if no other currency exists.
                currencies = userInfo.list_currency!!.filter { it.currency_short != Constants.DEFAULT_CURRENCY_SHORT }
                //The default currency is not offered as other currency
                if (selectedCurrency!!.currency_short == Constants.DEFAULT_CURRENCY_SHORT) {
                    setSelectedCurrency(currencies!!.first())
                }

                // The card list is requested only after user information succeeds.
                callAPIGetCardList()

            }
        }
    }

    private fun callAPIGetCardList() {
        UserSettingBusiness.getCardList(this) { success, response ->
            if (success) {
                cards = response!!.result as List<CardPayment>
                // An existing selection survives a reload, so a newly added card is not
                // auto-selected.
                if (selectedCard == null) {
                    //Get primary card or first card in the list
                    if (cards?.isNotEmpty() == true) {
                        // Prefers the card with primary_card == 1, otherwise the first in the
                        // list.
                        val firstCard = cards!!.firstOrNull { it.primary_card == 1 } ?: cards!!.first()
                        setSelectedCard(firstCard)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only intents carrying data, such as the return URL built in callAPIChargePayment, are
        // passed to the redirect component.
        intent?.data?.let {
            redirectComponent.handleIntent(intent)
        }
    }

    private fun callAPIChargePayment() {
        // Reset to false on every exit path below, including the early PAYONE return and both
        // callback outcomes.
        isPaymentProcessing = true
        val params = CardPaymentRequest()
        // Cards from the PAYONE provider are refused before any request is sent.
        if (selectedCard!!.provider == "PAYONE") {
            isPaymentProcessing = false
            CMDialogUtil.showInformationDialog(this, message = "This Credit card is not allowed. Please re-add your credit card again.")
            return
        }
        // toInt throws if payment_id is not numeric, and the double-bang throws if it is null.
        params.paymentId = selectedCard!!.payment_id!!.toInt()
        params.amount = viewBinding.textInputDeposit.amount
        // Builds "<redirect scheme>://<package name>", the address the redirect returns to, which
        // arrives through onNewIntent.
        params.returnUrl = getString(R.string.adyen_redirect_scheme) + "://" + packageName
        AdyenPaymentTask(this) { success, response ->
            isPaymentProcessing = false
            if (success) {
                // redirect == 1 means the result is an Action to perform; any other value means
                // the payment is done.
                if (response!!.redirect != null && response.redirect == 1) {
                    //We need 3D secure to complete this payment.
                    redirectComponent.handleAction(this, response.result as Action)
                    paymentTransactionId = response.invoice_payment_method_name
                } else {
                    //Complete payment
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                CMDialogUtil.showInformationDialog(this@DepositCardPaymentActivity, message = response!!.message)
            }
        }.execute(Gson().toJson(params), "payment-service/payments")
    }

    private fun confirmPayment(actionComponentData: ActionComponentData) {
        // The confirm response can itself request another redirect, which loops back here through
        // the observer.
        isPaymentProcessing = true

        val params = ConfirmPaymentRequest()
        // details must be non-null and contain both MD and PaRes; JSONObject.getString throws when
        // a key is missing.
        params.MD = actionComponentData.details!!.getString("MD")
        // The PaRes value is sent in the PaReq field.
        params.PaReq = actionComponentData.details!!.getString("PaRes")
        params.paymentData = actionComponentData.paymentData
        // Null if the charge response never set it, in which case the finished result carries no
        // extra.
        params.paymentTransactionId = paymentTransactionId

        AdyenPaymentTask(this) { success, response ->
            isPaymentProcessing = false
            if (success) {
                // Same rule as the charge step: redirect == 1 starts another action and stores the
                // new transaction id.
                if (response!!.redirect != null && response.redirect == 1) {
                    //We need 3D secure to complete this payment.
                    val action = response.result as Action
                    paymentTransactionId = response.invoice_payment_method_name
                    redirectComponent.handleAction(this, action)
                } else {
                    //Complete payment
                    if (paymentTransactionId != null) {
                        val holder = Intent()
                        // The transaction id is passed back to the caller under this extra key.
                        holder.putExtra("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_TRANS", paymentTransactionId!!)
                        setResult(RESULT_OK, holder)
                    } else {
                        setResult(RESULT_OK)
                    }
                    finish()
                }
            } else {
                CMDialogUtil.showInformationDialog(this, message = response!!.message)
            }
        }.execute(GsonBuilder().disableHtmlEscaping().create().toJson(params), "payment-service/payments/confirm")
    }

    companion object {
        /**
         * Key for the optional prefilled amount read in initView.
         */
        const val EXTRA_AMOUNT = "com.calsatec.mobile.extras.EXTRA_AMOUNT"
    }
}
