/*
 * Shows one envelope's details and scanned PDFs, and turns each action button into a dialog or
 * server request chosen by the envelope's status flags. setupScreen reads the envelope from the
 * intent and labels the buttons. reloadData fetches a fresh copy, then showButtonsStatus colours
 * the buttons and starts the PDF preview downloads, and callAPIGetListCategories fills in the
 * category label. onClick checks the violation and tender-check states, then sends each button to
 * a request* method that confirms with the user and calls the API; a successful call sets
 * RESULT_OK and reloads. Screens launched from here report back through activityResult, which uses
 * request codes 13 and 14 to continue a forwarding flow.
 */
package com.calsatec.mobile.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.request.CancelActivityRequest
import com.calsatec.mobile.business.request.ChangeEnvelopeCategoryRequest
import com.calsatec.mobile.business.request.ConfirmShippingRequest
import com.calsatec.mobile.business.request.EnvelopeRequest
import com.calsatec.mobile.business.request.MarkEnvelopeRequest
import com.calsatec.mobile.business.request.PrepaymentCostRequest
import com.calsatec.mobile.business.request.SaveDropboxRequest
import com.calsatec.mobile.business.request.TenderCheckRequest
import com.calsatec.mobile.constant.CancelActivityType
import com.calsatec.mobile.constant.MarkCollectType
import com.calsatec.mobile.constant.PrepaymentActivityType
import com.calsatec.mobile.constant.RequestScanType
import com.calsatec.mobile.constant.TrashType
import com.calsatec.mobile.databinding.ActivityEnvelopeDetailsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.CalculatedShippingServices
import com.calsatec.mobile.models.ConfirmDirectShippingEnvelope
import com.calsatec.mobile.models.EnvelopeCategory
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.UIUtils
import com.github.barteksc.pdfviewer.PDFView
import java.io.File

/**
 * Keeps the envelope, the cached category list and the two scan URLs as shared state. The dialog
 * callbacks, the API callbacks and the result from launched screens all read and change that
 * state, so each handler uses whatever the latest reload stored.
 */
class EnvelopeDetailsActivity : BaseActivity<ActivityEnvelopeDetailsBinding>(EnvelopeDetailsBindingInflater) {

    /**
     * Set in setupScreen() from the intent and replaced on every successful reload.
     */
    internal lateinit var envelope: CMEnvelope

    /**
     * Cache of the server's category list, null until the first successful fetch. Once it is
     * filled, a plain reload no longer fetches it, and showSelectCategory maps list positions onto
     * it, offset by one for the prepended "none" row.
     */
    private var categories: List<EnvelopeCategory>? = null

    /**
     * Set only in showButtonsStatus, and only when envelope_scan_flag is 1, so it stays null for
     * envelopes without a finished envelope scan. showPreviewScan compares against it to pick the
     * local file name, and hiddenProgress uses a non-null value to hide the not-available label.
     */
    private var urlEnvelope: String? = null
    /**
     * Set the same way for the item scan (item_scan_flag 1). Besides the item preview,
     * requestTenderCheck reuses it as the receipt URL when the check is done.
     */
    private var urlItem: String? = null

    /**
     * Sends the envelope id and the type's numeric value, both as strings. On success it sets
     * RESULT_OK so the calling screen knows something changed, then reloads so the buttons show
     * the cancelled state. A failure leaves the screen unchanged.
     */
    private fun callAPICancelActivity(type: CancelActivityType) {
        val request = CancelActivityRequest(envelope.id.toString(), type.value.toString())
        BaseBusiness.defaultExecute(this, "api/mailbox/cancel_request", request) { success, _ ->
            if (success){
                setResult(RESULT_OK)
                reloadData()
            }
        }
    }

    private fun callAPIConfirmDirectForwarding() {
        val request = EnvelopeRequest(envelope.id.toString())
        // The request is sent as a GET because methodGet is set inside apply before execute runs.
        // On success the result is cast to ConfirmDirectShippingEnvelope and shown in a
        // confirmation dialog whose ConfirmDirectForwardingCallback holds this activity. Requests
        // code 13 (request type 1) and 14 and the direct-forwarding confirm button all lead here.
        BaseBusiness(this, "api/mailbox/confirm_forwarding", request, ConfirmDirectShippingEnvelope::class.java) { success, response ->
            if (success) {
                CMDialogUtil.showConfirmDirectShippingDialog(this, envelope, response!!.result as ConfirmDirectShippingEnvelope, ConfirmDirectForwardingCallback(this))
            }
        }.apply { methodGet = true }.execute()
    }

    /**
     * Copies the charges and the service id picked in SelectCourierServiceActivity (request code
     * 14) into one request. On success the response body is not read; the flow goes straight on to
     * callAPIConfirmDirectForwarding, so the user confirms the shipment with the new service.
     */
    private fun callAPIConfirmShippingService(details: ShippingDetails) {
        val request = ConfirmShippingRequest()
        request.envelope_id = envelope.id.toString()
        request.number_parcel = details.number_parcel
        request.raw_customs_handling = details.raw_customs_handling
        request.raw_handling_charges = details.raw_handling_charges
        request.raw_postal_charge = details.raw_postal_charge
        request.raw_total_charge = details.raw_total_charge
        request.shipping_service_id = details.shipping_service_id

        BaseBusiness.defaultExecute(this, "api/mailbox/confirm_shipping_service", request,
            CalculatedShippingServices::class.java
        ) { success, response ->
            if (success) {
                callAPIConfirmDirectForwarding()
            }
        }
    }

    /**
     * With showSelector false (the call from reloadData), it does nothing when the envelope has no
     * category or when the cache is already filled, so the list is fetched at most once while it
     * stays non-empty. With showSelector true it always fetches and then opens the picker.
     */
    private fun callAPIGetListCategories(showSelector: Boolean = false) {
        if (!showSelector && envelope.category_type.isNullOrBlank()) return
        if (!showSelector && categories.isNullOrEmpty().not()) return
        EnvelopeBusiness.callAPIGetListEnvelopeCategories(this) { success, response ->
            if (success) {
                categories = response!!.result as List<EnvelopeCategory>
                if (showSelector) {
                    showSelectCategory()
                } else if (envelope.category_type.isNullOrEmpty().not()) {
                    // Example: category_type "B" with a cached entry whose ActualValue is "B"
                    // shows that entry's LabelValue. When no entry matches, the label reads "N/A".
                    val category = categories?.firstOrNull { it.ActualValue == envelope.category_type }
                    viewBinding.selectCategoryView.content = category?.LabelValue ?: "N/A"
                }
            }
        }
    }

    /**
     * Asks for a cost estimate for this single envelope, scoped by its postbox and location. On
     * success it opens PrePaymentActivity with the PrePayment result under request code 2.
     * activityResult has no case for 2, so a RESULT_OK return simply reloads the envelope.
     */
    private fun callAPIGetPrepaymentCost(type: PrepaymentActivityType) {
        val request = PrepaymentCostRequest()
        request.activity_type = type.value
        request.envelope_ids = envelope.id.toString()
        request.postbox_id = envelope.postbox_id
        request.location_id = envelope.location_id

        BaseBusiness.defaultExecute(this, "api/get_estimate_pre_payment_cost", request, PrePayment::class.java) { success, response ->
            if (success) {
                val intent = Intent(this, PrePaymentActivity::class.java).apply {
                    putExtra("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL", response!!.result as PrePayment)
                }
                startActivity(intent, 2)
            }
        }
    }

    internal fun callAPIRequestDirectForwarding() {
        val request = EnvelopeRequest(envelope.id.toString())
        // Success reloads the envelope. On failure the response must be non-null, because its code
        // is read with !!.
        BaseBusiness.defaultExecute(this, "api/mailbox/direct_forwarding", request) { success, response ->
            when {
                success -> {
                    setResult(RESULT_OK)
                    reloadData()
                }
                // For code 1033 there is no reload. The flag is set to 2 locally and the button
                // turns orange, so the next tap on this button reaches the prepayment branch of
                // requestDirectForwarding.
                response!!.code == 1033 -> {
                    setResult(RESULT_OK)
                    envelope.direct_shipping_flag = 2
                    showColorForButton(viewBinding.buttonLayout.buttonDirectForwarding, 2, true)
                }
            }
        }
    }

    private fun callAPIRequestMarkEnvelope(type: MarkCollectType) {
        // Pickup sends no mark request here. It opens PickupActivity with a CMPostBox whose
        // location_available_id carries the envelope's postbox_id, under request code 7, and a
        // RESULT_OK return then reloads. The other types post the mark request directly.
        if (type == MarkCollectType.Pickup) {
            val intent = Intent(this, PickupActivity::class.java).apply {
                val postBox = CMPostBox()
                postBox.location_available_id = envelope.postbox_id
                putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX", postBox)
            }

            startActivity(intent, 7)
        } else {
            val request = MarkEnvelopeRequest(type.value, envelope.id.toString(), envelope.postbox_id.toString())
            BaseBusiness.defaultExecute(this, "api/mailbox/mark", request) { success, _ ->
                if (success) {
                    setResult(RESULT_OK)
                    reloadData()
                }
            }
        }
    }

    private fun callAPIRequestScan(scanType: RequestScanType) {
        // Unlike most requests, the id is read with !!. The scan type's value decides whether the
        // envelope or its contents get scanned.
        val request = EnvelopeRequest(envelope.id!!.toString(), scanType.value)
        BaseBusiness.defaultExecute(this, "api/mailbox/request_scan", request) { success, response ->
            when {
                success -> {
                    setResult(RESULT_OK)
                    reloadData()
                }
                // For code 1033 only the matching scan flag is set to 2 locally and its button
                // turns orange without a reload. requestScanEnvelope or requestScanItem then
                // offers the prepayment dialog on the next tap.
                response!!.code == 1033 -> {
                    setResult(RESULT_OK)
                    if(scanType == RequestScanType.Envelope) {
                        showColorForButton(viewBinding.buttonLayout.buttonScanEnvelope, 2, true)
                        envelope.envelope_scan_flag = 2
                    } else {
                        envelope.item_scan_flag = 2
                        showColorForButton(viewBinding.buttonLayout.buttonScanItem, 2, true)
                    }
                }
            }
        }
    }

    private fun callAPIRequestTrashItem(type: TrashType) {
        val request = EnvelopeRequest(envelope.id.toString(), type.value)
        // On success only a dialog is shown, with TrashItemCallback holding this activity; this
        // method does not reload itself.
        EnvelopeBusiness.trash(this, request) { success, response ->
            if (success) {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_trash_success, TrashItemCallback(this))
            }
        }
    }

    /**
     * Reverses a collect or pickup mark. It sends type.value unconverted, while
     * callAPICancelActivity converts its value to a string. Success sets RESULT_OK and reloads.
     */
    private fun callAPIUnMark(type: MarkCollectType) {
        val request = CancelActivityRequest(envelope.id.toString(), type.value)
        BaseBusiness.defaultExecute(this, "api/mailbox/unmark", request) { success, response ->
            if (success) {
                setResult(RESULT_OK)
                reloadData()
            }
        }
    }

    /**
     * filePath is the local save path and url the URL, which must be non-null. DownloadFileCallback loads
     * the saved PDF and, once it renders, caches its path under the URL; a render error shows the
     * not-available label.
     */
    private fun downloadFile(pdfView: PDFView?, progressBar: ProgressBar, textView: TextView?, filePath: String, url: String?) {
        EnvelopeBusiness.viewScans(this, url!!, filePath, result = DownloadFileCallback(filePath, pdfView, this, progressBar, textView, url))
    }

    /**
     * requestType is 1 from the direct-forwarding flow and 2 from the collect flow. activityResult
     * reads the same extra key from the result intent under request code 13: 1 continues with
     * callAPIConfirmDirectForwarding, and anything else marks the envelope for collect shipping.
     */
    internal fun gotoChangShippingAddress(requestType: Int) {
        val intent = Intent(this, ChangeForwardingAddressActivity::class.java).apply {
            putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
            putExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", requestType)
        }

        startActivity(intent, 13)
    }

    /**
     * Passes the single envelope id as the id list along with shipping type 1. Request code 14
     * makes activityResult read a ShippingDetails from the result and confirm that service.
     */
    internal fun gotoChangeShippingService() {
        val intent = Intent(this, SelectCourierServiceActivity::class.java).apply {
            putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS", envelope.id!!.toString())
            putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_ID", envelope.postbox_id)
            putExtra("com.calsatec.mobile.extras.EXTRA_SHIPPING_TYPE", 1)
            putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        }

        startActivity(intent, 14)
    }

    /**
     * The target activity is resolved by name through setModuleClass. Request code 2 means a
     * RESULT_OK return only reloads.
     */
    private fun gotoDeclareCustoms() {
        val intent = Intent().also {
            setModuleClass(it, "customs.DeclareCustomsActivity")
            it.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        }
        startActivity(intent, 2)
    }

    internal fun hiddenProgress(pdfView: PDFView?, bar: ProgressBar, textView: TextView?) {
        // Posts its work to the UI thread so it can be called from the download callbacks. The
        // progress bar first leaves indeterminate mode and is then hidden.
        runOnUiThread {
            bar.isIndeterminate = false
            bar.setHidden(true)
            // A non-null textView shows that not-available label and hides the PDF view. A null
            // one shows the PDF and hides each not-available label whose scan URL is set. Example:
            // if both URLs are set, one null call hides both labels.
            if (textView != null) {
                textView.setHidden(false)
                pdfView!!.setHidden(true)
            } else {
                pdfView!!.setHidden(false)
                if (urlEnvelope != null) viewBinding.envNotExist.setHidden(true)
                if (urlItem != null) viewBinding.itemNotExist.setHidden(true)
            }
        }
    }

    /**
     * Returns true at the first matching condition, after showing exactly one explanatory dialog,
     * and returns false without a dialog when nothing is pending. The order is: direct flag 0;
     * then direct 2, collect 2, or collect 0 with a positive package_id; then the pickup
     * equivalents (scheduled-pickup message); then either customs flag. The scan requests use it
     * to block new scans while a shipment or pickup is under way.
     */
    private fun isPreparingToSend(): Boolean {
        if (envelope.direct_shipping_flag != null && envelope.direct_shipping_flag == 0) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            return true
        } else if (envelope.direct_shipping_flag == 2 ||
            envelope.collect_shipping_flag == 2 ||
            (envelope.collect_shipping_flag == 0 && (envelope.package_id != null && envelope.package_id!! > 0))) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            return true
        } else if (envelope.pickup_flag == 2 || (envelope.pickup_flag == 0 && (envelope.pickup_package_id != null && envelope.pickup_package_id!! > 0))) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_scheduled_pickup)
            return true
        } else if(envelope.is_direct_forwarding_customs_flag == 1 ||
            envelope.is_collect_forwarding_customs_flag == 1) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            return true
        }
        return false
    }

    /**
     * Requires CMUserUtils.accountStatus to be non-null. Verification is checked only when
     * required_verification_flag is 1. A true result means a verify-now dialog was shown and the
     * caller must stop. The dialog does not block, so choosing verify opens the verification list
     * later under request code 1, and that reloads on RESULT_OK.
     */
    private fun needVerifyPostbox(message: String = LanguageUtil.getString(R.string.msg_verify_address)): Boolean {
        val accountStatus = CMUserUtils.accountStatus!!
        if (accountStatus.required_verification_flag == 1) {
            val verifyPostboxAddressStatus = accountStatus.verify_postbox_address_status
            // Both the invoice address flag and this postbox's entry must equal 1. The map is read
            // only when the invoice flag is 1 and must then be non-null. Example: postbox_id 42
            // with map {"42": 1} and invoice flag 1 counts as verified, while a missing key gives
            // null and fails the check.
            val verified = accountStatus.invoice_address_verification_flag == 1 && verifyPostboxAddressStatus!![envelope.postbox_id.toString()] == 1
            if (verified.not()) {
                CMDialogUtil.showConfirmDialog(this, 0, message = message, positiveTextId = R.string.verify_now, negativeTextId = R.string.cancel,
                        callback = { verify ->
                            if (verify) {
                                val intent = Intent().apply {
                                    setModuleClass(this, "verification.ListVerificationCasesActivity")
                                }
                                startActivity(intent, 1)
                            }
                        })
                return true
            }
        }

        return false
    }

    private fun requestCollectForwarding() {
        // Shipping support and the already-sent check come first and end the flow. After that the
        // else-if order decides everything: a pending customs declaration, then any
        // direct-shipping state (which blocks collect), then the collect state, the pickup state,
        // verification, and violation. Only an envelope with none of these gets the full shipping
        // dialog.
        if (envelope.can_ship_mail_flag == 0){
            CMDialogUtil.showSimpleDialog(this, R.string.msg_location_not_support_collect)
            return
        }

        if(envelope.isItemSent(this)) return

        if (envelope.is_direct_forwarding_customs_flag == 1) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
        }
        else if (envelope.is_collect_forwarding_customs_flag == 1) {
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom, callback = { yes ->
                if (yes) gotoDeclareCustoms()
            })
        }
        else if (envelope.direct_shipping_flag != null) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
        }
        else if (envelope.collect_shipping_flag != null) {
            // Collect flag 0 with a positive package_id means it is already bundled into a
            // package: the user may cancel only if the server allows it, otherwise they just see
            // the message. Flag 0 without a package can be unmarked or shipped now. Flag 2 asks
            // for prepayment. Flag 1 and other values match no branch and show nothing.
            when {
                envelope.collect_shipping_flag == 0 &&
                        (envelope.package_id != null && envelope.package_id!! > 0) -> {
                    if (envelope.enable_cancel_collect_shipping_flag == 1) {
                        showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_mark_shipment), CancelActivityType.CollectForwarding)
                    }
                    else {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_item_mark_shipment)
                    }
                }
                envelope.collect_shipping_flag == 0 -> {
                    CMDialogUtil.showHConfirmDialog(this, 0, message = LanguageUtil.getString(R.string.msg_item_mark_shipment), positiveTextId = R.string.un_mark, negativeTextId = R.string.trigger_shipment,
                            callback = { unMark ->
                                when {
                                    // In this dialog the positive button is unmark. Any other
                                    // answer, including the trigger-shipment button, opens
                                    // TriggerShipmentActivity.
                                    unMark -> callAPIUnMark(MarkCollectType.Collect)
                                    else -> {
                                        val intent = Intent(this, TriggerShipmentActivity::class.java).apply {
                                            val postBox = CMPostBox()
                                            // postbox_id is read with !! here. Request code 7
                                            // means a RESULT_OK return only reloads.
                                            postBox.postbox_id = envelope.postbox_id!!
                                            putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX", postBox)
                                        }
                                        startActivity(intent, 7)
                                    }
                                }
                            })
                }
                envelope.collect_shipping_flag == 2 -> {
                    showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_pickup), PrepaymentActivityType.CollectForwarding, CancelActivityType.CollectForwarding)
                }
            }
        }
        else if (envelope.pickup_flag != null) {
            // Same pattern as the collect branch, using pickup_package_id. A pickup that is not
            // yet packaged can only be unmarked or closed, with no trigger option. Flag 2 asks for
            // prepayment, and other values show nothing.
            when {
                envelope.pickup_flag == 0 &&
                        (envelope.pickup_package_id != null && envelope.pickup_package_id!! > 0) -> {
                    if (envelope.enable_cancel_request_pickup_flag == 1) {
                        showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_mark_pickup), CancelActivityType.Pickup)
                    }
                    else {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_item_mark_pickup)
                    }
                }
                envelope.pickup_flag == 0 -> {
                    CMDialogUtil.showHConfirmDialog(this, 0,
                            message = LanguageUtil.getString(R.string.msg_item_mark_pickup),
                            positiveTextId = R.string.un_mark, negativeTextId = R.string.close,
                            callback = { yes ->
                                if (yes) callAPIUnMark(MarkCollectType.Pickup)
                            })
                }
                envelope.pickup_flag == 2 -> {
                    showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_pickup), PrepaymentActivityType.Pickup, CancelActivityType.Pickup)
                }
            }
        }
        else if (needVerifyPostbox()) return
        else if (envelope.violation_flag == 1) {
            // An envelope with a violation may only be picked up, never shipped, so the sole offer
            // is a pickup mark, which opens PickupActivity.
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_mark_pickup_item, callback = { mark ->
                if (mark) {
                    callAPIRequestMarkEnvelope(MarkCollectType.Pickup)
                }
            })
        } else {
            // false marks this as the collect form of the dialog, and the pickup button is enabled
            // only when is_allow_pickup_flag is 1. A change of address goes through request type
            // 2, so after RESULT_OK activityResult marks the envelope for collect shipping.
            CMDialogUtil.showConfirmShippingDialog(this, false, envelope.is_allow_pickup_flag == 1, onOkClickListener = { index ->
                when (index) {
                    CMDialogUtil.CONFIRM_SHIPMENT_BUTTON -> callAPIRequestMarkEnvelope(MarkCollectType.Collect)
                    CMDialogUtil.CHANGE_ADDRESS_BUTTON -> gotoChangShippingAddress(2)
                    CMDialogUtil.CONFIRM_PICKUP_BUTTON -> callAPIRequestMarkEnvelope(MarkCollectType.Pickup)
                }
            })
        }
    }

    private fun requestDirectForwarding() {
        // Same shipping and sent checks as the collect flow. The customs checks come in the
        // opposite order: a pending collect-forwarding declaration only informs the user, while a
        // direct-forwarding declaration offers to open the customs form.
        if (envelope.can_ship_mail_flag == 0){
            CMDialogUtil.showSimpleDialog(this, R.string.msg_location_not_support_collect)
            return
        }

        if(envelope.isItemSent(this)) return
        when {
            envelope.is_collect_forwarding_customs_flag == 1 -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
            }
            envelope.is_direct_forwarding_customs_flag == 1 -> {
                CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom, callback = { yes ->
                    if (yes) gotoDeclareCustoms()
                })
            }
            // With no direct request yet, an active collect shipment or any pickup state blocks a
            // new direct request with an information dialog. Verification follows, and then the
            // confirm, calculate or change-address dialog.
            envelope.direct_shipping_flag == null -> {
                when {
                    envelope.collect_shipping_flag == 2 ||
                            (envelope.collect_shipping_flag == 0 &&
                                    (envelope.package_id != null && envelope.package_id!! > 0)) -> {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
                    }
                    envelope.pickup_flag != null -> {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_item_scheduled_pickup)
                    }
                    needVerifyPostbox() -> return
                    else -> {

                        if (!needVerifyPostbox()) {
                            CMDialogUtil.showConfirmShippingDialog(this, true, onOkClickListener = { index ->
                                when (index) {
                                    // Confirm goes straight to the confirmation fetch. Calculate
                                    // picks a courier first (request code 14), and change address
                                    // uses request type 1 (request code 13). Both of those come
                                    // back to callAPIConfirmDirectForwarding through
                                    // activityResult.
                                    CMDialogUtil.CONFIRM_SHIPMENT_BUTTON -> callAPIConfirmDirectForwarding()
                                    CMDialogUtil.CALCULATE_SHIPMENT_BUTTON -> gotoChangeShippingService()
                                    CMDialogUtil.CHANGE_ADDRESS_BUTTON -> gotoChangShippingAddress(1)
                                }
                            })
                        } else {
                            callAPIConfirmDirectForwarding()
                        }
                    }
                }
            }
            // Direct flag 0 can be cancelled only when the server allows it, and flag 2 asks for
            // prepayment. Flag 1 matches no branch and shows nothing.
            envelope.direct_shipping_flag == 0 -> {
                if (envelope.enable_cancel_direct_shipping_flag == 1) {
                    showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_will_sent_shortly), CancelActivityType.DirectForwarding)
                }
                else {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_sent_shortly)
                }
            }
            envelope.direct_shipping_flag == 2 -> {
                showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_direct_shipment), PrepaymentActivityType.DirectForwarding, CancelActivityType.DirectForwarding)
            }
        }
    }

    /**
     * Uses the cloud wording for the verification prompt. When sync_cloud_flag is 1 it only
     * reports that the item is already saved. Otherwise, after confirmation, it sends the envelope
     * and postbox ids and leaves the outcome to SaveCloudCallback.
     */
    private fun requestSaveCloud() {
        if (needVerifyPostbox(LanguageUtil.getString(R.string.msg_verify_address_cloud))) return
        if (envelope.sync_cloud_flag != null && envelope.sync_cloud_flag == 1) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_saved_cloud)
        } else {
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_save_cloud, callback = { yes ->
                if (yes) {
                    val request = SaveDropboxRequest(envelope.id, envelope.postbox_id)
                    BaseBusiness.defaultExecute(this, "api/save_item_cloud_dropbox", request, null, SaveCloudCallback(this))
                }
            })
        }
    }

    private fun requestSaveEmailConnection() {
        if (needVerifyPostbox(LanguageUtil.getString(R.string.msg_verify_address_cloud))) return
        // The server supplies the dialog text in every branch. Flags 4 and 5 confirm and then post
        // to one of two endpoints: 4 uses the mark variant and 5 the send variant. Flag 1 offers
        // to open the interface list (request code 1). Any other flag, null included, only shows
        // the message.
        val message = envelope.invoice_interface_message ?: ""
        when {
            envelope.invoice_interface_flag == 4 || envelope.invoice_interface_flag == 5 -> {
                CMDialogUtil.showConfirmDialog(this, message = message, callback = { confirm ->
                    if (confirm) {
                        val request = MarkEnvelopeRequest(null, envelope.id.toString(), null)
                        val url = if(envelope.invoice_interface_flag == 4) "api/mailbox/mark_send_invoice_accounting" else "api/mailbox/send_invoice_accounting"
                        BaseBusiness.defaultExecute(this, url, request, null, SaveEmailConnectionCallback(this))
                    }
                })
            }
            envelope.invoice_interface_flag == 1 -> {
                CMDialogUtil.showConfirmDialog(this, 0, message, R.string.setup_email, R.string.cancel,
                    callback = { goSetup ->
                        if (goSetup) {
                            val intent = Intent(this, ListInterfacesActivity::class.java)
                            startActivity(intent, 1)
                        }
                    })
            }
            else -> {
                CMDialogUtil.showInformationDialog(this, message = message)
            }
        }
    }

    private fun requestScanEnvelope() {
        // Any non-null scan flag is treated as an existing request: 2 asks for prepayment, 1
        // offers to view the scan (only when its URL was built), and 0 offers to cancel or
        // informs. Other values do nothing.
        if (envelope.envelope_scan_flag != null) {
            when (envelope.envelope_scan_flag) {
                2 -> {
                    showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_scan), PrepaymentActivityType.ScanEnvelope, CancelActivityType.ScanEnvelope)
                }
                1 -> {
                    if (urlEnvelope != null){
                        CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_view_scan){ yes ->
                            if (yes) showPreviewScan(urlEnvelope)
                        }
                    }
                }
                0 -> {
                    if (envelope.enable_cancel_envelope_scan_flag == 1) {
                        showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_will_scan), CancelActivityType.ScanEnvelope)
                    }
                    else {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_scan)
                    }
                }
            }
        }
        else if (envelope.isItemSent(this).not() && isPreparingToSend().not() && needVerifyPostbox().not()) {
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_scan_env, callback = { yes ->
                if (yes) {
                    callAPIRequestScan(RequestScanType.Envelope)
                }
            })
        }
    }

    private fun requestScanItem() {
        // Mirrors requestScanEnvelope for the item scan. In state 1 the view offer appears even
        // when urlItem is null, and showPreviewScan then does nothing.
        if (envelope.item_scan_flag != null){
            when(envelope.item_scan_flag) {
                2 -> {
                    showConfirmPrepayment(LanguageUtil.getString(R.string.msg_ask_prepayment_scan), PrepaymentActivityType.ScanItem, CancelActivityType.ScanItem)
                }
                1 -> {
                    CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_view_scan){ yes ->
                        if (yes) showPreviewScan(urlItem)
                    }
                }
                0 -> {
                    if (envelope.enable_cancel_item_scan_flag == 1) {
                        showConfirmCancelActivity(LanguageUtil.getString(R.string.msg_item_will_scan), CancelActivityType.ScanItem)
                    }
                    else {
                        CMDialogUtil.showSimpleDialog(this, R.string.msg_item_will_scan)
                    }
                }
            }
        }
        else if (envelope.isItemSent(this).not() && isPreparingToSend().not() && needVerifyPostbox().not()) {
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_ask_scan_item, callback = { yes ->
                if (yes) {
                    callAPIRequestScan(RequestScanType.Item)
                }
            })
        }
    }

    private fun requestTenderCheck() {
        // A check can be submitted only for an item not yet sent and only when
        // allow_tender_check_flag is not 0; a null allow flag does not block. tender_check_flag
        // then selects the dialog: null submits after verification, 2 asks for a deposit, 3 shows
        // the server's comment, 1 offers the receipt, and 0 reports that it is in process.
        if (envelope.isItemSent(this)) return

        if(envelope.allow_tender_check_flag != null && envelope.allow_tender_check_flag == 0) {
            CMDialogUtil.showSimpleDialog(this, R.string.submit_check_not_allow)
            return
        }

        when(envelope.tender_check_flag) {
            null -> {
                if (needVerifyPostbox()) return
                CMDialogUtil.showTenderCheck(this, envelope) { isOK, result ->
                    if (isOK) {
                        val request = TenderCheckRequest(envelope.id.toString())
                        // The result object returned by showTenderCheck carries the bank name in
                        // message and the account number in url. TenderCheckCallback handles the
                        // response.
                        request.bank_name = result!!.message
                        request.account_number = result.url
                        BaseBusiness.defaultExecute(this, "api/mailbox/tender_check", request, null, TenderCheckCallback(this))
                    }
                }
            }
            2 -> {
                CMDialogUtil.showConfirmDialog(this, 0,
                    LanguageUtil.getString(R.string.msg_ask_prepayment_activity),
                    positiveTextId = R.string.add_deposit,
                    callback = { yes ->
                        if (yes) {
                            callAPIGetPrepaymentCost(PrepaymentActivityType.TenderCheck)
                        }
                    }
                )
            }
            3 -> {
                CMDialogUtil.showInformationDialog(this, R.string.submitting_your_check_was_unsuccessful, envelope.tender_comment)
            }
            // The receipt opens from urlItem, which exists only when item_scan_flag is 1.
            1 -> {
                CMDialogUtil.showConfirmDialog(this, 0, LanguageUtil.getString(R.string.msg_tender_check_was_done),
                    positiveTextId = R.string.view_receipt, callback = { yes ->
                        if (yes) showPreviewScan(urlItem)
                    }
                )
            }
            0 -> {
                CMDialogUtil.showSimpleDialog(this, R.string.item_check_is_in_process)
            }
        }
    }

    /**
     * The first tap with an empty cache fetches the list and opens the picker when it arrives.
     * Later taps open the picker from the cache without a request.
     */
    private fun setupCategorySelectView() {
        viewBinding.selectCategoryView.titleKey = R.string.category
        viewBinding.selectCategoryView.onChangeClick = View.OnClickListener {
            val list = categories
            if (list.isNullOrEmpty()) {
                callAPIGetListCategories(true)
            } else showSelectCategory()
        }
    }

    /**
     * Requires from_customer_name and envelope_type_label to be non-null, because both are read
     * with !!. It runs after each successful reload, recolouring every button from the new flags
     * and starting a preview download for each finished scan.
     */
    private fun showButtonsStatus() {
        val buttonLayout = viewBinding.buttonLayout.root
        buttonLayout.setHidden(false)
        viewBinding.envelopeDetailLayout.setData(
            envelope.from_customer_name!!,
            envelope.displayIncommingDate(),
            envelope.displayWeight(),
            envelope.envelope_type_label!!
        )
        viewBinding.envNotExist.isClickable = false
        viewBinding.itemNotExist.isClickable = false
        showColorForButton(viewBinding.buttonLayout.buttonScanEnvelope, envelope.envelope_scan_flag)
        showColorForButton(viewBinding.buttonLayout.buttonScanItem, envelope.item_scan_flag)

        // A pending customs declaration colours the button red (status 6) and also prompts at
        // once. If both customs flags are 1, each block shows its own prompt.
        if (envelope.is_direct_forwarding_customs_flag == 1) {
            showColorForButton(viewBinding.buttonLayout.buttonDirectForwarding, 6)
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom, callback = { yes ->
                if (yes) gotoDeclareCustoms()
            })
        } else {
            showColorForButton(viewBinding.buttonLayout.buttonDirectForwarding, envelope.direct_shipping_flag)
        }

        if (envelope.violation_flag == 1) {
            viewBinding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.pickup)
        }

        if (envelope.is_collect_forwarding_customs_flag == 1) {
            showColorForButton(viewBinding.buttonLayout.buttonCollectForwarding, 6)
            CMDialogUtil.showSimpleConfirmDialog(this, R.string.msg_declare_custom, callback = { yes ->
                if (yes) gotoDeclareCustoms()
            })
        } else if (envelope.collect_shipping_flag != null) {
            // A collect flag of 0 shows preparing yellow only when package_id is non-null;
            // otherwise it shows the dark colour. Other flags get their usual colour.
            showColorForButton(viewBinding.buttonLayout.buttonCollectForwarding, envelope.collect_shipping_flag, envelope.package_id != null)
        } else if (envelope.pickup_flag != null) {
            viewBinding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.pickup)
            // Example for pickup: flag 0 with a null pickup_package_id is dark. Flag 0 with a
            // positive package id is green when prepare_pickup_flag is 1 or 2, and yellow
            // otherwise.
            if (envelope.pickup_package_id == null) {
                showColorForButton(viewBinding.buttonLayout.buttonCollectForwarding, envelope.pickup_flag, false)
            }
            else if (envelope.pickup_flag == 0 && envelope.pickup_package_id!! > 0) {
                if (envelope.prepare_pickup_flag == 1 || envelope.prepare_pickup_flag == 2) {
                    viewBinding.buttonLayout.buttonCollectForwarding.background = UIUtils.getBackgroundDrawable(
                        getColor(R.color.black_transparent),
                        ColorDrawable(getColor(R.color.button_collect_green))
                    )
                }
                else showColorForButton(viewBinding.buttonLayout.buttonCollectForwarding, envelope.pickup_flag)
            }
            else showColorForButton(viewBinding.buttonLayout.buttonCollectForwarding, envelope.pickup_flag)
        } else {
            showColorForButton(viewBinding.buttonLayout.buttonCollectForwarding, null, false)
            viewBinding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.collect_forward)
        }
        showColorForButton(viewBinding.buttonLayout.buttonSaveCloud, envelope.sync_cloud_flag)
        // The email button has its own mapping: interface flag 2 is drawn as status 0 (yellow), 3
        // as status 1 (blue), and every other value, null included, as no action.
        when (envelope.invoice_interface_flag) {
            2 -> showColorForButton(viewBinding.buttonLayout.buttonSendEmail, 0)
            3 -> showColorForButton(viewBinding.buttonLayout.buttonSendEmail, 1)
            null -> showColorForButton(viewBinding.buttonLayout.buttonSendEmail, null, false)
            else -> showColorForButton(viewBinding.buttonLayout.buttonSendEmail, null)
        }
        showColorForButton(viewBinding.buttonLayout.buttonTenderCheck, envelope.tender_check_flag)
        // Trash always uses status 6, so it is always drawn red.
        showColorForButton(viewBinding.buttonLayout.buttonTrash, 6)
        if (envelope.envelope_scan_flag != null && envelope.envelope_scan_flag == 1) {
            viewBinding.envelopeScanLayout.setHidden(false)
            viewBinding.textTitleScannedEnv.setHidden(false)
            // The stored URL has no preview flag, and showPreviewScan later downloads that bare
            // URL. The preview download below appends preview_flag=1 and saves to a local file
            // named from envelope_code.
            urlEnvelope = "${ConfigApp.BASE_URL}api/mailbox/get_file_scan?envelope_id=${envelope.id}&type=1"
            viewBinding.envelopeProgress.isIndeterminate = true
            viewBinding.envelopeProgress.setHidden(false)
            val saveFilePath = DeviceUtil.getSaveFilePath("${envelope.envelope_code}_envelope.pdf")
            downloadFile(viewBinding.envelopeScanView, viewBinding.envelopeProgress, viewBinding.envNotExist,
                saveFilePath, "$urlEnvelope&preview_flag=1")
        }
        // Same steps for the item scan, saved under the _items.pdf name.
        if (envelope.item_scan_flag != null && envelope.item_scan_flag == 1) {
            viewBinding.itemScanLayout.setHidden(false)
            viewBinding.titleScannedItem.setHidden(false)
            urlItem = "${ConfigApp.BASE_URL}api/mailbox/get_file_scan?envelope_id=${envelope.id}&type=2"
            viewBinding.itemProgress.isIndeterminate = true
            viewBinding.itemProgress.setHidden(false)
            val saveFilePath = DeviceUtil.getSaveFilePath("${envelope.envelope_code}_items.pdf")
            downloadFile(viewBinding.itemScanView, viewBinding.itemProgress, viewBinding.itemNotExist,
                saveFilePath, "$urlItem&preview_flag=1")
        }
    }

    /**
     * Maps a status to a colour and draws a rounded shape of it over the black-transparent
     * background. hasPackageCode matters only for 0. Example: (0, true) gives yellow, (0, false)
     * the dark colour, 3 or 6 red, and null or 5 the no-action colour.
     */
    internal fun showColorForButton(view: TextView, statusFlag: Int?, hasPackageCode: Boolean = true) {
        val color = when (statusFlag) {
            0 -> if (hasPackageCode) R.color.button_preparing_yellow else R.color.dark_background_color
            1 -> R.color.button_done_blue
            2 -> R.color.button_prepayment_orange
            3, 6 -> R.color.button_customs_red
            else -> R.color.button_no_action
        }
        val bgColor = getColor(R.color.black_transparent)
        val fgDrawable = GradientDrawable()
        fgDrawable.setColor(ColorStateList.valueOf(getColor(color)))
        fgDrawable.cornerRadius = resources.getDimension(R.dimen.default_button_rounded)
        view.background = UIUtils.getBackgroundDrawable(bgColor, fgDrawable)
    }

    /**
     * The positive button cancels through callAPICancelActivity, and close does nothing.
     */
    private fun showConfirmCancelActivity(message: String, cancelType: CancelActivityType) {
        CMDialogUtil.showHConfirmDialog(this, 0, message = message, positiveTextId = R.string.cancel_this_activity, negativeTextId = R.string.close,
                callback = { yes ->
                    if (yes) callAPICancelActivity(cancelType)
                })
    }

    /**
     * Scan, direct, collect and pickup states with flag 2 use this dialog. The tender check's flag
     * 2 uses its own deposit-only dialog, which has no cancel option.
     */
    private fun showConfirmPrepayment(message: String, prepaymentType: PrepaymentActivityType, cancelType: CancelActivityType) {
        // Positive asks for a prepayment estimate; a false result cancels the pending activity
        // through cancelType.
        CMDialogUtil.showHConfirmDialog(this, 0, message = message, positiveTextId = R.string.add_deposit, negativeTextId = R.string.cancel_this_activity,
                callback = { yes ->
                    when {
                        yes -> callAPIGetPrepaymentCost(prepaymentType)
                        else -> callAPICancelActivity(cancelType)
                    }
                })
    }

    private fun showPreviewScan(url: String?) {
        if (url != null) {
            // The local name depends only on whether url equals urlEnvelope, so the tender receipt
            // (urlItem) is saved under the items name. These are the same paths the preview
            // downloads use. Only after a successful download does DeviceUtil open the file.
            val filePath = DeviceUtil.getSaveFilePath("${envelope.envelope_code}_${if (url == urlEnvelope) "envelope.pdf" else "items.pdf"}")
            EnvelopeBusiness.viewScans(this, url = url, filePath = filePath, isAPI = true, result = { yes, _ ->
                if (yes) DeviceUtil.viewFile(this, File(filePath))
            })
        }
    }

    private fun showSelectCategory() {
        // Returns when categories is null; an empty list opens no dialog. A null LabelValue throws
        // here.
        val collection = categories?.map { it.LabelValue!! }?.toMutableList() ?: return
        // "None" is inserted at position 0, so a selection i > 0 maps to categories[i - 1].
        // Example: with categories [A, B], picking row 2 sends B's ActualValue.
        if (collection.isNotEmpty()) {
            collection.add(0, LanguageUtil.getString(R.string.none))
            CMDialogUtil.showListView(this, collection.toTypedArray(), R.string.select_category, onSelect = { index ->
                viewBinding.selectCategoryView.content = collection[index]
                val category = when (index) {
                    // Row 0 sends the ActualValue of a default EnvelopeCategory, which must be
                    // non-null because of the !! below.
                    0 -> EnvelopeCategory()
                    else -> categories!![index - 1]
                }
                val request = ChangeEnvelopeCategoryRequest(envelope.id, category.ActualValue!!)
                BaseBusiness.defaultExecute(this, "api/mailbox/change_category_type", request) { success, _ ->
                    if (success) setResult(RESULT_OK)
                }
            })
        }
    }

    /**
     * Only RESULT_OK returns are handled, and each one passes RESULT_OK on to this screen's
     * caller. Code 13 continues the forwarding flow named by the returned request type, code 14
     * requires a ShippingDetails extra, and every other code reloads.
     */
    override fun activityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            resultCode == RESULT_OK -> {
                setResult(RESULT_OK)
                when (requestCode) {
                    13 -> if (intent!!.getIntExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 0) == 1) callAPIConfirmDirectForwarding() else callAPIRequestMarkEnvelope(MarkCollectType.Collect)
                    14 -> {
                        val details = intent!!.getParcelableExtra<ShippingDetails>("com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL")
                        callAPIConfirmShippingService(details!!)
                    }
                    else -> reloadData()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when {
            // A violation allows only the collect and trash buttons. This check runs before the
            // tender-check check, so a violation message takes priority.
            envelope.violation_flag == 1 &&
                    view?.id != R.id.buttonCollectForwarding &&
                    view?.id != R.id.buttonTrash -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_item_violent_term)
            }
            // While tender_check_flag is 0, only the two view buttons and the tender check button
            // are allowed.
            view!!.id != R.id.buttonViewEnvelope && view.id != R.id.buttonViewItem &&
                    view.id != R.id.buttonTenderCheck && envelope.tender_check_flag == 0 -> {
                CMDialogUtil.showSimpleDialog(this, R.string.msg_can_not_request_activity_when_check_processing)
            }
            else -> {
                when (view.id) {
                    R.id.buttonScanEnvelope -> requestScanEnvelope()
                    R.id.buttonScanItem -> requestScanItem()
                    R.id.buttonDirectForwarding -> requestDirectForwarding()
                    R.id.buttonCollectForwarding -> requestCollectForwarding()
                    R.id.buttonTrash -> {
                        // Uses the shared trash dialog. Result 1, 2 or 3 maps to trash, archive or
                        // delete, and any other value sends no request.
                        showDialogTrash(this, envelope, onResult = { index ->
                            val type = when(index) {
                                1 -> TrashType.Trash
                                2 -> TrashType.Archive
                                3 -> TrashType.Delete
                                else -> TrashType.Cancel
                            }
                            if (type != TrashType.Cancel) {
                                callAPIRequestTrashItem(type)
                            }
                        })
                    }
                    R.id.buttonSaveCloud -> requestSaveCloud()
                    R.id.buttonSendEmail -> requestSaveEmailConnection()
                    R.id.buttonTenderCheck -> requestTenderCheck()
                    R.id.buttonViewEnvelope -> showPreviewScan(urlEnvelope)
                    R.id.buttonViewItem -> showPreviewScan(urlItem)
                }
            }
        }
    }

    /**
     * Requires the envelope extra, read with !!. It only prepares the screen: button states and
     * colours come later from showButtonsStatus after a reload.
     */
    override fun setupScreen() {
        super.setupScreen()
        envelope = intent.extras!!.getParcelable("com.calsatec.mobile.extras.EXTRA_ENVELOPE")!!
        tvTitle?.text = "${LanguageUtil.getString(R.string.envelope_detail)}\n${envelope.envelope_code}"
        // Any non-null trash_flag makes every action button except trash unclickable.
        if (envelope.trash_flag != null) {
            viewBinding.buttonLayout.buttonScanEnvelope.isClickable = false
            viewBinding.buttonLayout.buttonScanItem.isClickable = false
            viewBinding.buttonLayout.buttonDirectForwarding.isClickable = false
            viewBinding.buttonLayout.buttonCollectForwarding.isClickable = false
            viewBinding.buttonLayout.buttonSaveCloud.isClickable = false
            viewBinding.buttonLayout.buttonSendEmail.isClickable = false
            viewBinding.buttonLayout.buttonTenderCheck.isClickable = false
        }
        viewBinding.buttonLayout.buttonScanEnvelope.setTextKey(R.string.scan_env)
        viewBinding.buttonLayout.buttonScanItem.setTextKey(R.string.scan_item)
        viewBinding.buttonLayout.buttonDirectForwarding.setTextKey(R.string.forward_directly)
        viewBinding.buttonLayout.buttonCollectForwarding.setTextKey(R.string.collect_forward)
        viewBinding.buttonLayout.buttonTenderCheck.setTextKey(R.string.tender_check)
        viewBinding.buttonLayout.buttonSendEmail.setTextKey(R.string.send_interface_email)
        viewBinding.buttonLayout.buttonSaveCloud.setTextKey(R.string.cloud)
        viewBinding.buttonLayout.buttonTrash.setTextKey(R.string.trash)
        viewBinding.textTitleScannedEnv.setTextKey(R.string.envelope_scan)
        viewBinding.titleScannedItem.setTextKey(R.string.item_scan)
        viewBinding.envNotExist.setTextKey(R.string.not_available)
        viewBinding.itemNotExist.setTextKey(R.string.not_available)
        viewBinding.buttonViewEnvelope.setTextKey(R.string.click_to_zoom)
        viewBinding.buttonViewItem.setTextKey(R.string.click_to_zoom)
        val borderSize = resources.getDimension(R.dimen.spacing_2dp).toInt()
        viewBinding.envelopeScanLayout.setRounded(
            borderRadius = 0f, borderSize = borderSize,
            borderColor = R.color.contrast_color_2, backgroundColor = R.color.soft_high_light_color1
        )
        viewBinding.itemScanLayout.setRounded(
            borderRadius = 0f,
            borderSize = borderSize,
            borderColor = R.color.contrast_color_2,
            backgroundColor = R.color.soft_high_light_color1
        )
        setupCategorySelectView()
    }

    /**
     * The isLoading guard drops a reload while one is already running. On success the whole
     * envelope is replaced before the buttons are redrawn and the category label is refreshed.
     * Loading is switched off whether the call succeeds or fails.
     */
    override fun reloadData() {
        if(isLoading) return
        showLoading(true)
        EnvelopeBusiness.callAPIGetEnvelopeDetail(
            this,
            EnvelopeRequest(envelope.id.toString())
        ) { success, response ->
            if (success) {
                envelope = response!!.result as CMEnvelope
                showButtonsStatus()
                callAPIGetListCategories()
            }
            showLoading(false)
        }
    }

    /**
     * Lives in the companion object so it can be called with any Activity and envelope; this
     * screen calls it from onClick.
     */
    companion object {
        // onResult receives 1 = trash, 2 = archive, 3 = delete; any other value cancels
        fun showDialogTrash(activity: Activity, envelope: CMEnvelope, onResult: (Int) -> Unit) {
            // The flag values are read here as 0 = pending and not cancellable (with a package for
            // collect and pickup), 1 = requesting, and 2 = the state that blocks trashing. Any
            // blocking state or pending customs declaration shows a refusal, with the pickup
            // wording when the block comes from a pickup.
            val noDirectForwarding = envelope.direct_shipping_flag == null
            val cantCancelDirectForwarding = (envelope.direct_shipping_flag == 0)
            val requestingDirectForwarding = (envelope.direct_shipping_flag == 1)
            val sentDirectForwarding = (envelope.direct_shipping_flag == 2)
            val noCollectForwarding = envelope.collect_shipping_flag == null
            val cantCancelCollectForwarding = (envelope.collect_shipping_flag == 0) && (envelope.package_id != null) && (envelope.package_id!! > 0)
            val requestingCollectForwarding = (envelope.collect_shipping_flag == 1)
            val sentCollectForwarding = (envelope.collect_shipping_flag == 2)
            val noPickupRequest = envelope.pickup_flag == null
            val cantCancelPickupRequest = (envelope.pickup_flag == 0) && (envelope.pickup_package_id != null) && (envelope.pickup_package_id!! > 0)
            val requestingPickup = (envelope.pickup_flag == 1)
            val sentPickup = (envelope.pickup_flag == 2)
            val requestingActivity = requestingDirectForwarding || requestingCollectForwarding || requestingPickup
            val needCustoms = envelope.is_collect_forwarding_customs_flag == 1 || envelope.is_direct_forwarding_customs_flag == 1
            when {
                cantCancelDirectForwarding || sentDirectForwarding || cantCancelCollectForwarding || sentCollectForwarding
                        || cantCancelPickupRequest || sentPickup || needCustoms -> {
                    CMDialogUtil.showSimpleDialog(activity,
                        if (cantCancelPickupRequest || sentPickup) R.string.msg_cannot_trash_item_pickup
                        else R.string.msg_cannot_trash_item_shipping, ShowDialogTrashBlockedCallback(onResult))
                }
                // The checks are ordered: block first, then a trashed entry (delete completely
                // only), then an envelope with no request of any kind (delete the item
                // completely), then a requesting activity (options for the digital entry), and
                // otherwise options for the physical item. Example: direct flag 1 with everything
                // else null and no trash flag gives the digital options.
                envelope.trash_flag != null -> {
                    CMDialogUtil.showSimpleConfirmDialog(activity, R.string.delete_digital_entry_completely, ShowDialogTrashDeleteEntryCallback(onResult))
                }
                noDirectForwarding && noCollectForwarding && noPickupRequest && envelope.envelope_scan_flag == null && envelope.item_scan_flag == null -> {
                    CMDialogUtil.showSimpleConfirmDialog(activity, R.string.delete_item_completely, ShowDialogTrashDeleteItemCallback(onResult))
                }
                requestingActivity -> {
                    CMDialogUtil.showListView(activity, arrayOf(
                        LanguageUtil.getString(R.string.delete_digital_entry_completely),
                        LanguageUtil.getString(R.string.delete_digital_entry_keep_30_days),
                        LanguageUtil.getString(R.string.delete_digital_entry_keep_archive)
                    ), R.string.delete_options, LanguageUtil.getString(R.string.cancel), ShowDialogTrashDigitalOptionsCallback(onResult))
                }
                else -> {
                    CMDialogUtil.showListView(activity, arrayOf(
                        LanguageUtil.getString(R.string.trash_physical_item_keep_30_days),
                        LanguageUtil.getString(R.string.trash_physical_item_keep_archive),
                        LanguageUtil.getString(R.string.trash_physical_item_scan)
                    ), R.string.delete_options, LanguageUtil.getString(R.string.cancel), ShowDialogTrashPhysicalOptionsCallback(onResult))
                }
            }
        }
    }
}
