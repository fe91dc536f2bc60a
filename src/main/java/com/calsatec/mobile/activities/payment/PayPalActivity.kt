/*
 * Lets the user pay an open balance or a deposit through the PayPal SDK, showing amounts in a
 * second currency along the way. initView reads the payment type and amount from the intent, hides
 * the content, wires the deposit watcher and starts PayPalService. When reloadData runs, it loads
 * customer info and picks currencies, then either fetches the open balance (type 1) or shows the
 * payment form. A pay button asks the server for the fee and launches PaymentActivity with the fee
 * total. activityResult posts the PayPal transaction id back to the server and closes with
 * RESULT_OK; amount, shortDes and the selected currencies carry state between these asynchronous
 * steps.
 */
package com.calsatec.mobile.activities.payment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.CreatePayPalTransRequest
import com.calsatec.mobile.business.request.GetPayPalFeeRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivityPayPalBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setPlaceholderKey
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCurrency
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.PayPalFee
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import java.math.BigDecimal
import org.json.JSONException

class PayPalActivity : BaseActivity<ActivityPayPalBinding>({ ActivityPayPalBinding.inflate(it) }) {
    override var titleKey = R.string.payment_paypal

    // Assigned only in the reloadData callback; showBalance reads it, and it is reached only
    // through callAPIGetOpenBalance after that assignment.
    private lateinit var userInfo: CustomerInfo

    // Kept so startPayPalPayment hands PaymentActivity the same configuration the service was
    // started with.
    private var config: PayPalConfiguration? = null

    private var openBalance: CMOpenBalance? = null

    private var selectedCcyBalance: CMCurrency? = null

    private var selectedCcyDeposit: CMCurrency? = null

    private var listCurrency: List<CMCurrency>? = null

    // Set by the click handler just before the fee request and passed to PayPalPayment as its
    // description.
    private var shortDes: String? = null

    // Stays 0 only when the intent has no extras; with extras but no type the default is 3. Type 1
    // loads the open balance, and any other value goes straight to showPayment.
    private var paymentType: Int = 0

    // Starts as the intent amount, becomes the open-balance total in showBalance, then the pre-fee
    // amount in the fee callback. That pre-fee value is what callAPICreatePayPalTransaction sends.
    private var amount: Double = 0.0

    override fun initView() {
        super.initView()

        setLanguageText()

        // Hidden until showBalance or showPayment reveals it once the data has loaded.
        viewBinding.contentLayout.setHidden(true)

        this.intent.extras?.let {

            paymentType = it.getInt(EXTRA_PAYPAL_PAYMENT_TYPE, 3)

            amount = it.getDouble(EXTRA_PAYPAL_AMOUNT, 0.0)
        }

        // Types 2 and 3 do the same thing: hide the balance section and use the plain header.
        // Other types keep the balance section visible.
        when (paymentType) {
            2 -> {
                viewBinding.balanceLayout.setHidden(true)

                viewBinding.textHeaderDepositPayment.setTextKey(R.string.pre_paypal_header)
            }
            3 -> {
                viewBinding.balanceLayout.setHidden(true)

                viewBinding.textHeaderDepositPayment.setTextKey(R.string.pre_paypal_header)
            }
        }

        viewBinding.textInputDeposit.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Mirrors the typed amount in the chosen deposit currency on every edit. It needs
                // selectedCcyDeposit to be set by reloadData first, and it clears the mirror text
                // when the field is blank.
                if (viewBinding.textInputDeposit.text.isNullOrBlank().not()) {

                    val currencyRate = selectedCcyDeposit!!.currency_rate

                    val amountUSD = viewBinding.textInputDeposit.amount

                    viewBinding.textOtherDepositCcy.text = CMCommonUtils.formatCurrency(amountUSD, currencyRate, selectedCcyDeposit!!.currency_sign, CMUserUtils.customerInfo?.decimal_separator?:".")

                }
                else {
                    viewBinding.textOtherDepositCcy.text = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        this.initPayPalService()

    }

    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { success, response ->
            if (success) {

                this.userInfo = response!!.result as CustomerInfo

                var customerUSD = userInfo.currency

                // The default currency is dropped, so this list feeds both the picker and the
                // fallback below. first() throws if no other currency exists.
                listCurrency = userInfo.list_currency!!.filter { it.currency_short != Constants.DEFAULT_CURRENCY_SHORT }

                // The balance currency is set only on the first load, so a later reload keeps the
                // user's pick. The deposit currency is reset on every load.
                if (selectedCcyBalance == null) {
                    this.setSelectedCcyBalance(customerUSD)
                }

                // When the customer's own currency is the default one, the first non-default
                // currency is shown instead.
                if (customerUSD.currency_short == Constants.DEFAULT_CURRENCY_SHORT) {
                    customerUSD = listCurrency!!.first()


                    this.setSelectedCcyBalance(customerUSD)
                }
                this.setSelectedCcyDeposit(customerUSD)

                if (paymentType == 1) {
                    callAPIGetOpenBalance()
                }
                else {
                    showPayment()
                }

            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonPayPalBalance -> {
                try {


                    // Colons are stripped from the label before it is used as the payment
                    // description.
                    shortDes = LanguageUtil.getString(R.string.total_open_balance).replace(":", "")

                    // Pays both balances together; for example 30.0 open plus 20.0 this month
                    // requests the fee for 50.0. openBalance must already be loaded by
                    // callAPIGetOpenBalance.
                    this.callAPIGetPayPalFee(openBalance!!.open_balance_this_month + openBalance!!.open_balance)
                }
                catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            R.id.buttonPayPalDeposit -> {
                // A blank deposit field shows a prompt and moves focus back to the field instead
                // of calling the API.
                if (viewBinding.textInputDeposit.text.isNullOrBlank()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_enter_deposit_payment) {
                        viewBinding.textInputDeposit.requestFocus()
                    }
                    return
                }

                shortDes = LanguageUtil.getString(R.string.deposit_payment)

                this.callAPIGetPayPalFee(viewBinding.textInputDeposit.amount)
            }
            // Both currency buttons share one picker. A null list means user info has not loaded
            // yet, so reloadData is retried instead.
            R.id.buttonSelectBalanceCcy, R.id.buttonSelectDepositCcy -> {

                if (listCurrency != null) {
                    val listString = listCurrency!!.map { it.currency_short }
                    val numberSeparator = CMUserUtils.customerInfo!!.decimal_separator

                    CMDialogUtil.showListView(this, listString.toTypedArray(), R.string.select_currency) { index ->
                        if (view === viewBinding.buttonSelectBalanceCcy) {
                            // A balance pick reformats the combined balance in the new currency; a
                            // deposit pick updates the mirror only when the field has text.
                            this.setSelectedCcyBalance(listCurrency!![index])
                            val openBalance = openBalance!!.open_balance + openBalance!!.open_balance_this_month

                            viewBinding.textOtherBalCcy.text = CMCommonUtils.formatCurrency(openBalance, selectedCcyBalance!!.currency_rate, selectedCcyBalance!!.currency_sign, numberSeparator)

                        }
                        else {
                            this.setSelectedCcyDeposit(listCurrency!![index])

                            if (viewBinding.textInputDeposit.text.isNullOrBlank().not()) {
                                val currency = selectedCcyDeposit!!.currency_rate
                                val amountUSD = viewBinding.textInputDeposit.amount

                                viewBinding.textOtherDepositCcy.text = CMCommonUtils.formatCurrency(amountUSD, currency, selectedCcyDeposit!!.currency_sign, numberSeparator)
                            }
                        }
                    }
                }
                else {
                    this.reloadData()
                }
            }
        }
    }

    private fun setLanguageText() {

        viewBinding.textHeaderBalance.setTextKey(R.string.msg_paypal_payment)

        viewBinding.openBalanceView.titleKey = R.string.open_balance_due
        viewBinding.balanceMonthView.titleKey = R.string.balance_current_month
        viewBinding.totalView.titleKey = R.string.total_open_balance


        viewBinding.textHeaderDepositPayment.setTextKey(R.string.msg_paypal_other_deposit)

        viewBinding.textTitleShowOtherCcy1.setTextKey(R.string.show_in_other_currency)
        viewBinding.textTitleShowOtherCcy2.setTextKey(R.string.show_in_other_currency)

        viewBinding.textPayPalNote.setTextKey(R.string.msg_paypal_note)

        viewBinding.buttonSelectBalanceCcy.setPlaceholderKey(R.string.select_currency)

        viewBinding.buttonSelectDepositCcy.setPlaceholderKey(R.string.select_currency)

        viewBinding.textInputDeposit.setPlaceholderKey(R.string.amount_in_eur)

    }

    private fun initPayPalService() {
        // Card entry is turned off, so the SDK payment screen offers PayPal account payment only.
        config = PayPalConfiguration().environment(ConfigApp.PAYPAL_CONFIG_ENVIRONMENT).clientId(ConfigApp.PAYPAL_CONFIG_CLIENT_ID).acceptCreditCards(false)

        val intent = Intent(this, PayPalService::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        this.startService(intent)
    }

    // The value is force-unwrapped, so passing null throws after the field has been assigned.
    internal fun setSelectedCcyBalance(value: CMCurrency?) {
        selectedCcyBalance = value

        viewBinding.buttonSelectBalanceCcy.text = selectedCcyBalance!!.currency_short

    }

    internal fun setSelectedCcyDeposit(value: CMCurrency?) {
        selectedCcyDeposit = value

        viewBinding.buttonSelectDepositCcy.text = selectedCcyDeposit!!.currency_short
    }

    override fun onDestroy() {
        // Stops the service started in initPayPalService.
        stopService(Intent(this, PayPalService::class.java))
        super.onDestroy()
    }

    private fun callAPIGetOpenBalance() {
        UserSettingBusiness.getOpenBalance(this) { success, response ->
            if (success) {
                openBalance = response!!.result as CMOpenBalance

                this.showBalance()

            }
        }
    }

    private fun showBalance() {

        // The first two figures are divided by the account currency rate when account_currency_id
        // is 2; for example 100.0 at rate 2.0 shows 50.0. The total below uses the undivided sum.
        val amount =   openBalance!!.open_balance
        val customerInfo = CMUserUtils.customerInfo!!

        val numberSeparator = customerInfo.decimal_separator

        val exchangeRate = if (userInfo.customer.account_currency_id == 2) userInfo.accountCurrency.currency_rate else 1.0

        viewBinding.openBalanceView.content = CMCommonUtils.formatCurrency(amount / exchangeRate, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = numberSeparator)

        viewBinding.balanceMonthView.content = CMCommonUtils.formatCurrency(openBalance!!.open_balance_this_month / exchangeRate, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = numberSeparator)

        var totalOpenBalance = openBalance!!.open_balance + openBalance!!.open_balance_this_month

        viewBinding.totalView.content = CMCommonUtils.formatCurrency(totalOpenBalance, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = numberSeparator)

        // A total of zero or less hides the balance section and keeps the current amount, and the
        // content is still revealed below.
        viewBinding.balanceLayout.setHidden(totalOpenBalance <= 0)

        if (totalOpenBalance > 0) {
            // A positive total becomes the payment amount; showPayment then rewrites the input
            // with the formatted value.
            this.amount = totalOpenBalance

            viewBinding.textInputDeposit.setText(this.amount.toString())

            this.showPayment()
        }
        else {
            viewBinding.textHeaderDepositPayment.setTextKey(R.string.pre_paypal_header)
        }

        viewBinding.contentLayout.setHidden(false)
    }

    private fun showPayment() {
        // Fills the input, the deposit currency button and the converted mirror from amount, so
        // selectedCcyDeposit must already be set.
        viewBinding.textInputDeposit.setText(CMCommonUtils.formatCurrency(amount))

        viewBinding.buttonSelectDepositCcy.text = selectedCcyDeposit!!.currency_short

        viewBinding.textOtherDepositCcy.text = CMCommonUtils.formatCurrency(amount, selectedCcyDeposit!!.currency_rate, selectedCcyDeposit!!.currency_sign, CMUserUtils.customerInfo!!.decimal_separator)

        viewBinding.contentLayout.setHidden(false)
    }

    private fun callAPIGetPayPalFee(transAmount: Double) {
        // The fee is requested on the pre-fee amount. On success that amount is stored for the
        // later transaction record, while PayPal is charged fee.total_amount. On failure nothing
        // changes.
        BaseBusiness.defaultExecute(this, "api/get_paypal_fee", GetPayPalFeeRequest(transAmount), PayPalFee::class.java) { success, response ->
            if (success) {
                val fee = response!!.result as PayPalFee

                amount = transAmount

                this.startPayPalPayment(fee.total_amount.toString(), shortDes)
            }
        }
    }

    private fun startPayPalPayment(amount: String, shortDes: String?) {
        // Commas are stripped so BigDecimal can parse the text. The charge is always in the
        // default currency, with a sale intent.
        val payPalPayment = PayPalPayment(BigDecimal(amount.replace(",", "")), Constants.DEFAULT_CURRENCY_SHORT, shortDes, PayPalPayment.PAYMENT_INTENT_SALE)
        val intent = Intent(this, PaymentActivity::class.java)

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment)

        // Request code 1; the outcome arrives in activityResult, which ignores the code.
        this.startActivity(intent, 1)

    }

    private fun callAPICreatePayPalTransaction(transId: String) {
        // The isLoading flag blocks a second post while one is in flight, and it is cleared in the
        // callback whether or not the call succeeds.
        if (isLoading.not()) {

            isLoading = true

            val request = CreatePayPalTransRequest(amount, transId)
            BaseBusiness.defaultExecute(this, "api/create_paypal_transaction", request) { success, response ->

                isLoading = false

                if (success) {

                    CMDialogUtil.showSimpleDialog(this, R.string.msg_pay_paypal_success) {

                        // RESULT_OK is returned to the caller only after the user dismisses the
                        // success dialog.
                        this.setResult(RESULT_OK)

                        finish()
                    }
                }
            }
        }
    }

    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Branches on the result code alone; codes other than these three are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val confirm = data!!.getParcelableExtra<PaymentConfirmation>(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
                if (confirm != null) {
                    try {
                        DebugLog.i(confirm.toJSONObject().toString(4))

                        // The transaction id is read from response.id in the confirmation JSON. If
                        // the JSON lacks it, the exception is logged and the server is never told.
                        val transId = confirm.toJSONObject().getJSONObject("response").getString("id")

                        this.callAPICreatePayPalTransaction(transId)

                    }
                    catch (e: JSONException) {
                        DebugLog.e("an extremely unlikely failure occurred: $e")
                    }
                }
            }
            Activity.RESULT_CANCELED -> DebugLog.i("The user canceled.")
            // Invalid extras are only logged; no dialog is shown.
            PaymentActivity.RESULT_EXTRAS_INVALID -> DebugLog.i("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.")
        }
    }

    companion object {

        /**
         * Keys for the intent extras; initView defaults the type to 3 and the amount to 0.0.
         */
        const val EXTRA_PAYPAL_PAYMENT_TYPE = "io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE"

        const val EXTRA_PAYPAL_AMOUNT = "com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT"
    }

}
