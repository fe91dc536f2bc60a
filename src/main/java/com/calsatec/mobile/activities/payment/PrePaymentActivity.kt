/*
 * Shows what a user must prepay, takes the payment, and for registration payments confirms it
 * before sending the user to the mailbox. setupViews reads the PrePayment from the intent and sets
 * the labels. reloadData fetches customer info, and then showPayment builds the adapter rows and
 * sets totalAmount. The payment button starts a card or PayPal activity. activityResult then
 * either polls the Adyen check and submits the product confirmation, or returns RESULT_OK to the
 * caller. isPaymentProcessing stays true from the start of polling until the submission answers or
 * the polling stops.
 */
package com.calsatec.mobile.activities.payment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ItemPrepayment
import com.calsatec.mobile.adapters.PrepaymentAdapter
import com.calsatec.mobile.business.CheckAdyenPayment
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPrePaymentBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView

class PrePaymentActivity : BaseActivity<ActivityPrePaymentBinding>(ActivityPrePaymentBinding::inflate) {

    private lateinit var payment: PrePayment
    private lateinit var prepaymentAdapter: PrepaymentAdapter
    private lateinit var progressDialog: CMLoadingView
    /**
     * The index order here is what onClick's when relies on: 0 opens card payment, 1 opens PayPal
     * and 2 shows bank transfer info.
     */
    private val methods = arrayOf(LanguageUtil.getString(R.string.all_credit_card),
        LanguageUtil.getString(R.string.paypal),
        LanguageUtil.getString(R.string.bank_transfer))

    /**
     * This is an index into methods. The default 0 matches the button text that setupViews sets
     * from methods.first().
     */
    private var selectedMethod = 0
    /**
     * Stays 0.0 until showPayment runs after user info loads, so a payment started before then
     * passes 0.0 as its amount.
     */
    private var totalAmount = 0.0
    override var titleKey = R.string.title_prepayment
    private lateinit var userInfo: CustomerInfo

    override fun getTitleResource(): Int {
        return titleKey
    }

    /**
     * Waits one second on the main looper, then submits the confirmation. The loader is shown only
     * if it is not already up, so when polling leads here the same loader stays on screen. On
     * failure the user goes to the mailbox with no photo flag and no dialog.
     */
    private fun callAPISubmitConfirmationProduct() {
        isPaymentProcessing = true
        if (!progressDialog.isShowing()) {
            progressDialog.show(LanguageUtil.getString(R.string.your_payment_is_processing))
        }
        val activity = this
        Handler(Looper.getMainLooper()).postDelayed({
            PostboxBusiness.submitConfirmationProduct(activity, false) { success, response ->
                progressDialog.dismiss()
                isPaymentProcessing = false
                if (success) {
                    // takePhoto is true only for the Registration process type. It is passed to
                    // gotoMailBox and also causes "setup_completed" to be recorded.
                    val takePhoto = processType == SetupProcessType.Registration
                    CMDialogUtil.showSimpleDialog(activity, R.string.msg_finish_setup_process) {
                        gotoMailBox(takePhoto)
                    }
                    if (takePhoto) {
                        // This is recorded right away and does not wait for the dialog to close.
                        recordRegisterActivity("setup_completed")
                    }
                } else {
                    gotoMailBox()
                }
            }
        }, 1000)
    }

    /**
     * A one-based count of Adyen check attempts, limited by the check against 5 in checkPayment.
     */
    var checkIndex = 1
    private fun checkPayment(paymentID: String) {
        isPaymentProcessing = true
        if (!progressDialog.isShowing()) {
            progressDialog.show(LanguageUtil.getString(R.string.your_payment_is_processing))
        }
        // Starting from 1, each unsuccessful non-null response adds one before the next call.
        // Checks therefore run at counts 1 to 4, and the call with count 5 shows the failure and
        // resets to 1, for at most four checks.
        if (checkIndex == 5) {
            CMDialogUtil.showInformationDialog(this, message = "Your payment was not successful. Please try to payment again")
            progressDialog.dismiss()
            isPaymentProcessing = false
            checkIndex = 1
            return
        }
        val activity = this

        Handler(Looper.getMainLooper()).postDelayed({
            // The check runs one second after each call, so four attempts take at least four
            // seconds before the limit is reached.
            CheckAdyenPayment(activity) { success, response ->
                if (success) {
                    callAPISubmitConfirmationProduct()
                } else {
                    // A null response stops polling as a hard failure. A non-null unsuccessful
                    // response counts as still pending and is retried.
                    if (response == null) {
                        progressDialog.dismiss()
                        isPaymentProcessing = false
                        CMDialogUtil.showInformationDialog(activity, message = "Your payment was not successful. Please try to payment again")
                    } else {
                        checkIndex += 1
                        checkPayment(paymentID)
                    }
                }
            }.execute(paymentID)
        }, 1000)

    }

    /**
     * Only RESULT_OK is handled, and requestCode is not checked, so any launched activity that
     * returns OK leads here. Registration payments poll when a transaction ID came back and
     * otherwise submit at once. Every other trigger type passes RESULT_OK on and closes.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            if (payment.trigger_type == PrePayment.RegistrationType) {
                val paymentID = intent?.getStringExtra(EXTRA_PREPAYMENT_TRANS)
                if (paymentID != null) {
                    checkPayment(paymentID)
                } else {
                    callAPISubmitConfirmationProduct()
                }
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSelectCreditCard -> {
                // Picking an entry updates both the stored index and the button text, so the two
                // stay in sync.
                CMDialogUtil.showListView(this, methods, onSelect = {
                    selectedMethod = it
                    viewBinding.btnSelectCreditCard.text = methods[it]
                })
            }
            R.id.makePaymenButton -> {
                when (selectedMethod) {
                    0 -> {
                        val intent = Intent(this, DepositCardPaymentActivity::class.java)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_AMOUNT", totalAmount)
                        // Request code 1 brings the result back through activityResult.
                        startActivity(intent, 1)
                    }
                    1 -> {
                        val intent = Intent(this, PayPalActivity::class.java)
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT", totalAmount)
                        intent.putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 2)
                        startActivity(intent, 1)
                    }
                    // Bank transfer only shows instructions; no activity is started, so
                    // activityResult is never reached from this branch.
                    2 -> {
                        val message = LanguageUtil.getString(R.string.msg_bank_transfer)
                        CMDialogUtil
                            .showInformationDialog(this, R.string.bank_transfer, message)
                    }
                }
            }
        }
    }

    /**
     * The PrePayment extra is required, and the double bang throws without it. It must be read
     * before setLanguageText and showPayment, which both use payment.
     */
    override fun setupViews() {
        super.setupViews()
        payment = intent.extras!!.getParcelable(EXTRA_PREPAYMENT_DETAIL)!!
        progressDialog = CMLoadingView(this)
        prepaymentAdapter = PrepaymentAdapter()
        viewBinding.recyclerView.setAdapter(prepaymentAdapter)
        viewBinding.makePaymenButton.setTextKey(R.string.make_payment)

        viewBinding.btnSelectCreditCard.text = methods.first()
        setLanguageText()
    }

    /**
     * Scan and shipping types get their own note. Registration swaps the header and hides the
     * note. Any other type, such as DeletePostboxType, leaves the note as the layout sets it.
     */
    private fun setLanguageText() {
        viewBinding.textHeader.setTextKey(R.string.msg_prepayment_header)
        viewBinding.titleBalanceText.setTextKey(R.string.balance)
        viewBinding.titleSelectPaymentText.setTextKey(R.string.pre_select_method)
        // payment is read here, so setupViews has to assign it before this call.
        when (payment.trigger_type) {
            PrePayment.ScansType ->  {
                viewBinding.noteText.setTextKey(R.string.msg_prepayment_scan_note)
            }
            PrePayment.ShippingType -> {
                viewBinding.noteText.setTextKey(R.string.msg_prepayment_shipping_note)
            }
            PrePayment.RegistrationType -> {
                viewBinding.textHeader.setTextKey(R.string.your_payment_calculation)
                viewBinding.noteText.setHidden(true)
            }
        }
    }

    /**
     * Only a successful call continues. On failure no rows appear and totalAmount stays 0.0. A
     * successful response with a null body throws at the double bang.
     */
    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { success, response ->
            if (success) {
                userInfo = response!!.result as CustomerInfo
                showPayment()
            }
        }
    }

    /**
     * Delete-postbox shows one row of total_balance. Registration shows two rows, both equal to
     * total_balance. Other types work the total out from the parts and ignore total_balance.
     */
    private fun showPayment() {
        totalAmount = payment.total_balance
        val shippingCost = payment.other_prepayment_cost
        // Throws if customer is null.
        val decimalSeparator = userInfo.customer!!.decimal_separator
        val paymentItems = mutableListOf<ItemPrepayment>()
        if (payment.trigger_type == PrePayment.DeletePostboxType) {
            paymentItems += ItemPrepayment(R.string.pre_require_payment).apply {
                amount = CMCommonUtils.formatCurrency(totalAmount, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
        } else if (payment.trigger_type == PrePayment.RegistrationType) {
            paymentItems += ItemPrepayment(R.string.product_payment).apply {
                amount = CMCommonUtils.formatCurrency(payment.total_balance, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
            paymentItems += ItemPrepayment(R.string.pre_require_payment).apply {
                amount = CMCommonUtils.formatCurrency(totalAmount, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
        } else {
            val dueBalance = payment.open_balance_due
            val dueBalanceMonth = payment.open_balance_this_month
            // Example: a due balance of 10, 5 for this month and 2 other cost give totalDue 17. An
            // estimated cost of 3 makes totalAmount 20, so the rows read 10, 5, 3, 2, 20, 20.
            val totalDue = dueBalance + dueBalanceMonth + shippingCost
            totalAmount = totalDue + payment.estimated_cost
            val currentActivityTitle = if (payment.trigger_type == PrePayment.ShippingType)
                R.string.pre_current_activity_est  else R.string.pre_current_activity
            val otherPrePaymentTitle = if (payment.trigger_type == PrePayment.ShippingType)
                R.string.pre_other_require_est  else R.string.pre_other_require
            paymentItems += ItemPrepayment(R.string.pre_your_open_balance_due).apply {
                amount = CMCommonUtils.formatCurrency(dueBalance, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
            paymentItems += ItemPrepayment(R.string.pre_current_balance_month).apply {
                amount = CMCommonUtils.formatCurrency(dueBalanceMonth, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
            paymentItems += ItemPrepayment(currentActivityTitle).apply {
                amount = CMCommonUtils.formatCurrency(payment.estimated_cost, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }

            paymentItems += ItemPrepayment(otherPrePaymentTitle).apply {
                amount = CMCommonUtils.formatCurrency(shippingCost, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }

            paymentItems += ItemPrepayment(R.string.pre_require_payment).apply {
                amount = CMCommonUtils.formatCurrency(totalAmount, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
            paymentItems += ItemPrepayment(R.string.pre_make_deposit_payment).apply {
                amount = CMCommonUtils.formatCurrency(totalAmount, currencySign = Constants.DEFAULT_CURRENCY_SIGN, decimalSeparator = decimalSeparator)
            }
        }

        // Assigning a new list replaces any rows from an earlier reload instead of adding to them.
        prepaymentAdapter.items = paymentItems
    }

    companion object {
        /**
         * Callers put the parcelable PrePayment under this key, and setupViews requires it.
         */
        const val EXTRA_PREPAYMENT_DETAIL = "com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL"
        /**
         * Under this key the payment activity returns the transaction ID that checkPayment polls.
         */
        const val EXTRA_PREPAYMENT_TRANS = "com.calsatec.mobile.extras.EXTRA_PREPAYMENT_TRANS"
    }
}
