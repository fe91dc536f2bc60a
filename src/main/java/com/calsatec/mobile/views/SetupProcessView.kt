/*
 * Shows the account's remaining setup steps as a clickable list and sends each tapped step to the
 * screen or dialog that completes it. After inflation, onFinishInflate binds the layout, attaches
 * an initially empty adapter and wires the close and recheck buttons. showStatus then stores the
 * account status and open balance, rebuilds the rows through setupItem and makes the view visible.
 * The click handler reads those stored values together with each row's type, status and edit flag
 * to pick an activity, which it starts through the host activity with request code 1 or 2. While
 * the e-mail address is unconfirmed, every tap opens the confirmation dialog instead.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.RelativeLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.adapters.SetupStatusAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.LayoutSetupAccountStatusBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

/**
 * Uses the context-and-attributes constructor needed for inflation from XML, so child views are
 * only reachable once onFinishInflate runs.
 */
class SetupProcessView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Assigned only by showStatus, so the click handler and dialogs depend on showStatus having
     * run first.
     */
    lateinit var activity: BaseActivity<*>
    /**
     * Called with 4 by the recheck button; while it is null that button neither calls anything nor
     * hides the view.
     */
    var listener: ((Int) -> Unit)? = null
    /**
     * Set by showStatus and read with !! wherever an amount is computed.
     */
    private var openBalance: CMOpenBalance? = null
    private var userStatus: AccountStatus? = null
    private lateinit var viewBinding: LayoutSetupAccountStatusBinding
    private lateinit var statusAdapter: SetupStatusAdapter
    /**
     * Looks up the tapped row by position in the adapter's current list, then checks the stored
     * status before the row type.
     */
    private val onItemClick = AdapterView.OnItemClickListener { parent, view, position, id ->
        val item = statusAdapter.getItem(position)
        // An unconfirmed e-mail address blocks every other setup step
        if (userStatus?.email_confirm_flag == 0) {
            // The first button confirms that the e-mail was verified, and the second one resends
            // the verification mail.
            CMDialogUtil.showHConfirmDialog(
                activity,
                R.string.title_register_success,
                LanguageUtil.getString(R.string.msg_ask_confirm_email),
                R.string.i_did_confirm,
                R.string.re_send_email_confirmation
            ) {
                if (it) {
                    // Confirming hides the checklist and asks the host activity to reload its
                    // data; the view stays hidden until it is made visible again.
                    this.setHidden(true)
                    activity.reloadData()
                } else {
                    // Posts an empty BaseRequest to the resend endpoint; only a successful call
                    // shows feedback, and a failure shows nothing.
                    BaseBusiness.defaultExecute(
                        activity,
                        "api/resend_email_verification",
                        BaseRequest()
                    ) { isSuccess, data ->
                        if (isSuccess) {
                            CMDialogUtil.showSimpleDialog(activity, R.string.msg_resent_email_verify)
                        }
                    }
                }
            }
            return@OnItemClickListener
        }
        // Rows of type 5, and any type without a branch, do nothing when tapped.
        when (item.type) {
            1 -> {
                // isCanEdit is true only when the account has no deactivation type, as set in
                // setupItem.
                if (item.isCanEdit) {
                    activity.startActivity(Intent(activity, SelectProductActivity::class.java))
                }
            }
            // A completed address row opens in EditRegistration mode, otherwise in Registration
            // mode; for example, an unfinished forwarding row (type 3) opens in Registration mode
            // with address type 1.
            2, 3 -> {
                val intent = Intent(activity, SaveUserAddressActivity::class.java)
                intent.putExtra(
                    "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", if (item.status) SetupProcessType.EditRegistration else SetupProcessType.Registration
                )
                // Item type 3 edits address type 1, any other type edits address type 2
                intent.putExtra(
                    "com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", if (item.type != 3) 2 else 1
                )
                activity.startActivity(intent, 2)
            }
            4 -> {
                val intent = Intent(activity, SavePaymentMethodActivity::class.java)
                intent.putExtra(
                    "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", if (item.status) SetupProcessType.EditRegistration else SetupProcessType.Registration
                )
                activity.startActivity(intent, 2)
            }
            6 -> {
                // Hides the checklist before the terms screen opens, so it is not shown again when
                // that screen returns.
                visibility = GONE
                val intent = Intent(activity, TermAndConditionActivity::class.java)
                intent.putExtra(
                    "com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.AcceptTerm
                )
                activity.startActivity(intent, 2)
            }
            7 -> {
                // With a null userStatus both comparisons are false, so control falls through to
                // the edit-flag check.
                if (userStatus?.postbox_name_flag == 0 && userStatus?.is_registration_clevveraddress == 0) {
                    activity.startActivity(
                        Intent(activity, SelectProductActivity::class.java), 1
                    )
                } else {
                    if (item.isCanEdit) {
                        activity.startConfirmProduct(SetupProcessType.Registration)
                    }
                }
            }
            8 -> {
                // A row already marked as settled ignores taps.
                if (item.status) return@OnItemClickListener
                val paysCaptions = arrayOf(
                    LanguageUtil.getString(R.string.all_credit_card),
                    LanguageUtil.getString(R.string.paypal),
                    LanguageUtil.getString(R.string.bank_transfer)
                )
                CMDialogUtil.showListView(
                    activity, paysCaptions, R.string.select_payment_method
                ) { position ->
                    when (position) {
                        0 -> {
                            // Pays the full open amount, meaning both balances added; for example,
                            // 20.0 plus 5.5 sends 25.5. This is the same sum setupItem displayed.
                            val amount = openBalance!!.open_balance + openBalance!!.open_balance_this_month
                            val intent = Intent(activity, DepositCardPaymentActivity::class.java)
                            intent.putExtra("com.calsatec.mobile.extras.EXTRA_AMOUNT", amount)
                            activity.startActivity(intent, 1)
                        }
                        1 -> {
                            val amount = openBalance!!.open_balance + openBalance!!.open_balance_this_month
                            val intent = Intent(activity, PayPalActivity::class.java)
                            // PayPal takes the amount under its own extra key, together with
                            // payment type 3.
                            intent.putExtra("com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT", amount)
                            intent.putExtra(
                                "io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 3
                            )
                            activity.startActivity(intent, 1)
                        }
                        2 -> {
                            // Bank transfer starts no payment and only shows the instructions
                            // text.
                            CMDialogUtil.showInformationDialog(
                                activity, R.string.bank_transfer, LanguageUtil.getString(R.string.msg_bank_transfer)
                            )
                        }
                    }
                }
            }
            9 -> {
                // Type 9 checks the steps in order: product selected, then invoicing address
                // complete, then product confirmation. A failed earlier check returns before the
                // later steps.
                if (userStatus?.SELECTION_CLEVVER_PRODUCT == 0) {
                    activity.startActivity(Intent(activity, SelectProductActivity::class.java))
                    return@OnItemClickListener
                }
                if (userStatus?.invoicing_address_completed == 0) {
                    CMDialogUtil.showHConfirmDialog(
                        activity,
                        0,
                        LanguageUtil.getString(R.string.msg_ask_add_invoice_address),
                        R.string.add_invoice_address,
                        R.string.cancel
                    ) {
                        if (it) {
                            // Always opens the invoicing address (address type 2) in
                            // EditRegistration mode, whatever the row's status.
                            val intent = Intent(activity, SaveUserAddressActivity::class.java)
                            intent.putExtra(
                                "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.EditRegistration
                            )
                            intent.putExtra(
                                "com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 2
                            )
                            activity.startActivity(intent, 2)
                        }
                    }
                    return@OnItemClickListener
                }
                activity.startConfirmProduct(SetupProcessType.Registration)
            }
            else -> {}
        }
    }

    /**
     * Builds the rows in a fixed order, then replaces the adapter contents. The order is email
     * (5), product selection (1), invoicing (2), forwarding (3), terms (6) only while not
     * accepted, product confirmation (7), and last either open balance (8) or product payment (9).
     * Callers must set openBalance first.
     */
    private fun setupItem(status: AccountStatus) {
        val items = ArrayList<ItemStatus>()
        val emailStatus = ItemStatus()
        emailStatus.title = LanguageUtil.getString(R.string.email_confirmation)
        emailStatus.status = status.email_confirm_flag == 1
        emailStatus.isCanEdit = false
        emailStatus.type = 5
        // Arguments are title, completed flag, type and edit flag; the email row is never
        // editable.
        items.add(
            ItemStatus(
                LanguageUtil.getString(R.string.email_confirmation), status.email_confirm_flag == 1, 5, false
            )
        )
        // Counts as done only when a product is selected and either the postbox name or the
        // address registration flag is 1. For example, selection 1, postbox 0 and registration 1
        // gives done.
        items.add(
            ItemStatus(
                LanguageUtil.getString(R.string.product_selection),
                status.SELECTION_CLEVVER_PRODUCT == 1 && (status.postbox_name_flag == 1 || status.is_registration_clevveraddress == 1),
                1,
                status.deactivated_type.isNullOrBlank()
            )
        )
        items.add(
            ItemStatus(
                LanguageUtil.getString(R.string.invoicing_address), status.invoicing_address_completed == 1, 2
            )
        )
        items.add(
            ItemStatus(
                LanguageUtil.getString(R.string.forwarding_address), status.shipping_address_completed == 1, 3
            )
        )
        // Accepted terms add no row at all, so the list can hold one row fewer.
        if (status.accept_terms_condition_flag == 0) {
            items.add(
                ItemStatus(
                    LanguageUtil.getString(R.string.terms_and_conditions), false, 6
                )
            )
        }
        items.add(
            ItemStatus(
                LanguageUtil.getString(R.string.confirmation_products),
                status.activate_confirmation_product_flag == 1,
                7,
                status.deactivated_type.isNullOrBlank(),
                openBalance == null
            )
        )
        // Deactivated accounts show their open balance, active ones the product payment step
        if (!status.deactivated_type.isNullOrBlank()) {
            // For a deactivated account the balance must be present, or !! throws. The row appears
            // only when the sum is positive, so 0.0 plus 0.0 adds nothing.
            val amount = openBalance!!.open_balance + openBalance!!.open_balance_this_month
            if(amount>0){
                items.add(
                    ItemStatus(
                        LanguageUtil.getString(R.string.open_balance) + ": " + CMCommonUtils.formatCurrency(amount, 0.0, Constants.DEFAULT_CURRENCY_SIGN),
                        false,
                        8,
                        true,
                        true
                    )
                )
            }
        } else {
            // This row is never completed and not editable, yet the type 9 branch still handles
            // taps, because that branch ignores isCanEdit.
            items.add(
                ItemStatus(
                    LanguageUtil.getString(R.string.product_payment), false, 9, false, true
                )
            )
        }
        // Replaces any previously shown rows rather than appending to them.
        statusAdapter.setItems(items)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to this view itself, because the layout's children were inflated directly into it.
        viewBinding = LayoutSetupAccountStatusBinding.bind(this)
        // A clickable root consumes touches on empty areas, so they do not reach the views behind
        // it.
        viewBinding.root.isClickable = true
        viewBinding.statusHeaderText.setTextKey(R.string.setup_status)
        viewBinding.textMessage.setTextKey(R.string.msg_missing_steps)
        val items = ArrayList<ItemStatus>()
        // Starts with no rows; showStatus fills the list later.
        statusAdapter = SetupStatusAdapter(context, items)
        viewBinding.listView.adapter = statusAdapter
        viewBinding.listView.onItemClickListener = onItemClick
        viewBinding.buttonClose.visibility = VISIBLE
        viewBinding.buttonClose.setOnClickListener {
            visibility = GONE
        }
        viewBinding.buttonRecheck.setOnClickListener {
            // Hiding happens inside run, so with no listener the button leaves the view visible.
            listener?.run {
                visibility = GONE
                this(4)
            }
        }
    }

    /**
     * Stores the balance and status before setupItem, because setupItem reads openBalance.
     * Activity and listener are assigned before the view becomes visible and can take clicks.
     */
    fun showStatus(context: BaseActivity<*>, status: AccountStatus, balance: CMOpenBalance, listener: (Int) -> Unit) {
        this.openBalance = balance
        this.userStatus = status
        setupItem(status)
        activity = context
        this.listener = listener
        visibility = VISIBLE
    }
}
