/*
 * Builds and shows the app's modal dialogs: information and yes/no prompts, single- and
 * multi-choice lists with optional search, shipping choice dialogs, and a bank check form. Every
 * dialog is an AppDialog, which starts with cancelling turned off and catches exceptions from show
 * and dismiss. Each function follows the same steps: inflate a layout, round corners with
 * setRounded, fill text through setTextKey or LanguageUtil, wire click listeners, and call show
 * last. Results go back through the caller's lambda from those listeners. List dialogs report row
 * indexes or DONE_BUTTON, and shipping dialogs report the *_BUTTON codes. The list dialogs share
 * the object-level mSearchQuery with addSearchText, so each list function resets it before
 * building its adapter.
 */
package com.calsatec.mobile.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.calsatec.mobile.R
import com.calsatec.mobile.adapters.DialogListAdapter
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.extensions.hasText
import com.calsatec.mobile.extensions.resignFirstResponder
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setImageColor
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.ConfirmDirectShippingEnvelope
import com.calsatec.mobile.views.CMEditText

object CMDialogUtil {

    /**
     * Codes passed to the shipping dialogs' onOkClickListener to say which button closed the
     * dialog. showConfirmDirectShippingDialog reuses CALCULATE_SHIPMENT_BUTTON for its
     * change-service button.
     */
    const val CONFIRM_SHIPMENT_BUTTON = 0
    const val CALCULATE_SHIPMENT_BUTTON = 1
    const val CHANGE_ADDRESS_BUTTON = 2
    const val CONFIRM_PICKUP_BUTTON = 3
    /**
     * Negative, so it can never collide with a row index from the list dialogs, which is 0 or
     * more.
     */
    const val DONE_BUTTON = -1

    /**
     * A null messageRes is passed on as 0, and no title is shown. The callback comes only from the
     * OK button inside showInformationDialog.
     */
    fun showSimpleDialog(context: Context, messageRes: Int?, function: ((Boolean)-> Unit)? = null) {
        showInformationDialog(context, message = LanguageUtil.getString(messageRes ?: 0), function = function)
    }

    /**
     * Message with a single OK button. AppDialog turns off back-press and outside-tap cancelling,
     * so OK is the only way to close it. OK dismisses first and then calls function with true.
     * When function is null, the dialog just closes.
     */
    fun showInformationDialog(
        context: Context,
        @StringRes textKey: Int = 0,
        message: String?,
        function: ((Boolean)-> Unit)? = null
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_confirm)
        val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialogView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val buttonOk = dialog.findViewById<TextView>(R.id.buttonConfirm)
        val spacing12Dp = context.resources.getDimension(R.dimen.spacing_12dp)
        buttonOk.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = spacing12Dp,
            bottomRight = spacing12Dp,
            backgroundColor = R.color.main_high_light_color
        )

        dialogView.setRounded(
            topLeft = spacing12Dp,
            topRight = spacing12Dp,
            bottomLeft = spacing12Dp,
            bottomRight = spacing12Dp
        )

        // A textKey of 0 means no title, so the title row is hidden.
        textTitle.setHidden(textKey == 0)
        textTitle.setTextKey(textKey)
        var msg: String = message ?: ""
        // Matches the two characters backslash and n (the Kotlin literal "\\n"), not a real
        // newline. For example, text that arrives as Line1, backslash, n, Line2 is shown on two
        // lines.
        if (msg.contains("\\n")) {
            val newLine = System.getProperty("line.separator")!!
            msg = msg.replace("\\n", newLine)
        }
        // When CMCommonUtils.isHtml reports markup, the string is rendered through fromHtml.
        // Otherwise it is shown as plain text.
        if (CMCommonUtils.isHtml(msg)) {
            textMessage.text = CMCommonUtils.fromHtml(msg)
        } else {
            textMessage.text = msg
        }

        // LinkMovementMethod makes links in the message tappable, such as anchors from the HTML
        // branch.
        textMessage.movementMethod = LinkMovementMethod.getInstance()
        buttonOk.setTextKey(R.string.ok)
        buttonOk.setOnClickListener {
            dialog.dismiss()
            function?.invoke(true)
        }
        dialog.show()
    }

    /**
     * Single-choice list. onSelect receives the tapped row's index in data, or DONE_BUTTON from
     * the optional done button.
     */
    fun showListView(
        context: Activity,
        data: Array<String>,
        @StringRes textKey: Int = 0,
        doneText: String? = null,
        onSelect: ((Int) -> Unit)
    ) {
        // Empty data shows nothing and never calls onSelect.
        if (data.size == 0) {
            return
        }
        val dialog = AppDialog(context)
        // Without a done button, an outside tap closes the list without calling onSelect. With
        // one, the user must pick a row or press done.
        dialog.setCanceledOnTouchOutside(doneText == null)
        // Cleared before the adapter exists, so a query left over from an earlier list dialog
        // cannot push row clicks into the filtered lookup below.
        mSearchQuery = null
        dialog.setContentView(R.layout.dialog_list_view)
        val dialogView = dialog.findViewById<LinearLayoutCompat>(R.id.dialogView)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val listView = dialog.findViewById<ListView>(R.id.listView)
        val inputSearchText = dialog.findViewById<CMEditText>(R.id.inputSearchText)
        val searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search)

        val colorIcon = context.getColor(R.color.main_high_light_color)
        // The !! requires ic_search to resolve. The tinted copy is placed at the right end of the
        // search field.
        val newIcon = searchIcon!!.setImageColor(colorIcon)
        inputSearchText.setImage(right = newIcon)


        textHeader.setHidden(textKey == 0)
        textHeader.setTextKey(textKey)
        val round = context.resources.getDimension(R.dimen.spacing_12dp)
        textHeader.setRounded(
            topLeft = round,
            topRight = round,
            bottomLeft = 0F,
            bottomRight = 0F,
            backgroundColor = R.color.contrast_color_2
        )
        dialogView.setRounded(
            topLeft = round,
            topRight = round,
            bottomLeft = round,
            bottomRight = round
        )
        val adapter = DialogListAdapter(context, data, listener = onSelect)
        listView.divider = ColorDrawable(context.getColor(R.color.light_grey_color))
        listView.dividerHeight = context.resources.getDimension(R.dimen.spacing_1dp).toInt()
        listView.adapter = adapter
        // The search field appears only for more than 15 entries: 16 items show it, 15 do not.
        if (data.size > 15) {
            inputSearchText.setHidden(false)
            addSearchText(inputSearchText, adapter)
        }
        // Hides the keyboard, reports the index, then closes the dialog.
        listView.setOnItemClickListener { _, _, position, _ ->
            inputSearchText.resignFirstResponder()
            // While filtered, map the visible row back to its index in the full data
            if(mSearchQuery.isNullOrEmpty()){
                onSelect(position)
            }
            else{
                // indexOf returns the first match, so duplicate strings always report the earliest
                // index. For example, if filtering data A, B, C leaves only C at row 0, the lookup
                // reports 2.
                onSelect(data.indexOf(adapter.getItem(position)))
            }
            dialog.dismiss()
        }

        if (doneText != null) {
            val doneButton = dialog.findViewById<TextView>(R.id.doneButton)
            doneButton.setHidden(false)
            doneButton.setRounded(topLeft = 0F, topRight = 0F, bottomLeft = round, bottomRight = round, backgroundColor = R.color.main_high_light_color)
            doneButton.text = doneText
            doneButton.setOnClickListener {
                // Here onSelect(-1) runs before dismiss, the reverse of the shipping dialogs.
                onSelect(DONE_BUTTON)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Multi-choice list. checkedItems is handed to DialogListAdapter, and the adapter's listener
     * forwards indexes to onSelect. The done button is always shown and sends DONE_BUTTON. Unlike
     * showListView, this does not return early on empty data, and it keeps AppDialog's block on
     * outside taps, so done is the only close path wired here.
     */
    fun showCheckListView(
        context: Activity,
        data: Array<String>,
        @StringRes textKey: Int = 0,
        checkedItems: IntArray,
        onSelect: ((Int) -> Unit)
    ) {
        // Resets the shared query that addSearchText writes, as showListView does.
        mSearchQuery = null
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_list_view)
        val dialogView = dialog.findViewById<LinearLayoutCompat>(R.id.dialogView)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val doneButton = dialog.findViewById<TextView>(R.id.doneButton)
        val listView = dialog.findViewById<ListView>(R.id.listView)
        val inputSearchText = dialog.findViewById<CMEditText>(R.id.inputSearchText)

        textHeader.setTextKey(textKey)
        textHeader.setHidden(textKey == 0)

        val round = context.resources.getDimension(R.dimen.spacing_12dp)
        textHeader.setRounded(
            topLeft = round,
            topRight = round,
            bottomLeft = 0F,
            bottomRight = 0F,
            backgroundColor = R.color.contrast_color_2
        )
        doneButton.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = round,
            bottomRight = round,
            backgroundColor = R.color.main_high_light_color
        )
        dialogView.setRounded(
            topLeft = round,
            topRight = round,
            bottomLeft = round,
            bottomRight = round
        )
        // No row click listener is set on listView here. Selection callbacks rely entirely on
        // DialogListAdapter invoking listener.
        val adapter = DialogListAdapter(context, data, itemsChecked = checkedItems, listener = { onSelect(it) })
        listView.divider = ColorDrawable(context.getColor(R.color.light_grey_color))
        listView.dividerHeight = context.resources.getDimension(R.dimen.spacing_1dp).toInt()
        listView.adapter = adapter
        // Same threshold as showListView: the search field shows only above 15 entries.
        if (data.size > 15){
            inputSearchText.setVisibility(View.VISIBLE)
            addSearchText(inputSearchText, adapter)
        }
        doneButton.setVisibility(View.VISIBLE)
        doneButton.setTextKey(R.string.done)
        doneButton.setOnClickListener {
            onSelect(DONE_BUTTON)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Resolves the key through LanguageUtil and uses the default yes/no labels and no title.
     */
    fun showSimpleConfirmDialog(context: Context, confirmTextKey: Int, callback: (Boolean) -> Unit) {
        showConfirmDialog(context, message = LanguageUtil.getString(confirmTextKey), callback = callback)
    }

    /**
     * Yes/no prompt with side-by-side buttons. Cancel rounds only its bottom-left corner and
     * confirm only its bottom-right, so together they form the dialog's bottom edge. Each button
     * dismisses and then calls callback with true or false. With AppDialog's defaults left in
     * place, these buttons are the only way out.
     */
    fun showConfirmDialog(
        context: Context,
        @StringRes textKey: Int = 0,
        message: String,
        @StringRes positiveTextId: Int = R.string.yes,
        @StringRes negativeTextId: Int = R.string.no,
        callback: (Boolean) -> Unit
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_confirm)
        val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialogView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
        val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)

        val round = context.resources.getDimension(R.dimen.spacing_12dp)
        buttonCancel.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = round,
            bottomRight = 0F,
            backgroundColor = R.color.contrast_color_1
        )
        buttonConfirm.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = 0F,
            bottomRight = round,
            backgroundColor = R.color.main_high_light_color
        )
        buttonCancel.setHidden(false)
        dialogView.setRounded(
            topLeft = round,
            topRight = round,
            bottomLeft = round,
            bottomRight = round
        )

        textTitle.setHidden(textKey == 0)
        textTitle.setTextKey(textKey)
        buttonConfirm.setTextKey(positiveTextId)
        buttonCancel.setTextKey(negativeTextId)
        // Same rendering as showInformationDialog, but without turning backslash-n sequences into
        // line breaks.
        if (CMCommonUtils.isHtml(message)) {
            textMessage.text = CMCommonUtils.fromHtml(message)
        } else {
            textMessage.text = message
        }
        textMessage.movementMethod = LinkMovementMethod.getInstance()
        buttonConfirm.setOnClickListener {
            dialog.dismiss()
            callback(true)
        }
        buttonCancel.setOnClickListener {
            dialog.dismiss()
            callback(false)
        }
        dialog.show()
    }

    /**
     * Buttons are stacked vertically. Tapping outside or the close button dismisses without
     * calling callback, so the caller may get no answer at all.
     */
    fun showHConfirmDialog(
        context: Context,
        @StringRes textKey: Int = 0,
        message: String,
        @StringRes positiveTextId: Int = R.string.yes,
        @StringRes negativeTextId: Int = R.string.no,
        callback: (Boolean) -> Unit
    ) {
        val dialog = AppDialog(context)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_confirm)
        val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialogView)
        val textTitle = dialog.findViewById<AppCompatTextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
        val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
        val closeButton = dialog.findViewById<ImageButton>(R.id.closeButton)
        val buttonLayout = dialog.findViewById<LinearLayoutCompat>(R.id.buttonLayout)
        // The vertical orientation changes the layout shared with showConfirmDialog, but only on
        // this dialog's own inflated copy.
        buttonLayout.orientation = LinearLayoutCompat.VERTICAL
        buttonCancel.setHidden(false)
        val round = context.resources.getDimension(R.dimen.spacing_12dp)
        buttonCancel.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = round,
            bottomRight = round,
            backgroundColor = R.color.contrast_color_1
        )
        dialogView.setRounded(
            round,
            backgroundColor = R.color.white
        )

        textTitle.setHidden(textKey == 0)
        textTitle.setTextKey(textKey)
        buttonConfirm.setTextKey(positiveTextId)
        buttonCancel.setTextKey(negativeTextId)
        if (CMCommonUtils.isHtml(message)) {
            textMessage.text = CMCommonUtils.fromHtml(message)
        } else {
            textMessage.text = message
        }
        textMessage.movementMethod = LinkMovementMethod.getInstance()
        buttonConfirm.setOnClickListener {
            dialog.dismiss()
            callback(true)
        }
        // bringToFront moves the view to the end of its parent's child list. In the vertical
        // button row, cancel therefore sits below confirm, which is why cancel alone gets both
        // bottom corners rounded.
        buttonCancel.bringToFront()
        buttonCancel.setOnClickListener {
            dialog.dismiss()
            callback(false)
        }
        closeButton.setHidden(false)
        closeButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Dialog with the AppDialog style that starts with back-press and outside-tap cancelling off.
     * Callers that want outside taps call setCanceledOnTouchOutside(true) after construction. show
     * and dismiss catch BadTokenException (raised when the owning window's token is no longer
     * valid) and any other Exception. They print the trace and return normally, so a failed show
     * leaves no dialog on screen and gives the caller no signal.
     */
    class AppDialog(context: Context): Dialog(context, R.style.AppDialog) {
        init {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        /**
         * Both catch branches do the same thing. A dismiss that throws is logged, and the click
         * handlers that call it still go on to run their callbacks.
         */
        override fun dismiss() {
            try {
                super.dismiss()
            } catch (bad: WindowManager.BadTokenException){
                bad.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun show() {
            try {
                super.show()
            } catch (bad: WindowManager.BadTokenException){
                bad.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Offers shipping choices. After dismissing, it reports the tapped button as a *_BUTTON code.
     * An outside tap closes the dialog with no callback.
     */
    fun showConfirmShippingDialog(
        context: Context,
        sentDirectly: Boolean,
        showPickup: Boolean = true,
        onOkClickListener: ((Int) -> Unit)
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.dialog_confirm_shipping)
        dialog.setCanceledOnTouchOutside(true)

        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)
        val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
        val titleStandard = dialog.findViewById<TextView>(R.id.titleStandard)
        val calculateCourierLayout = dialog.findViewById<LinearLayoutCompat>(R.id.calculateCourierLayout)
        val calculateShippingButton = dialog.findViewById<TextView>(R.id.calculateShippingButton)
        val textTitleAddress = dialog.findViewById<TextView>(R.id.textTitleAddress)
        val changeAddressButton = dialog.findViewById<TextView>(R.id.changeAddressButton)
        val pickupLayout = dialog.findViewById<LinearLayoutCompat>(R.id.pickupLayout)
        val confirmPickupButton = dialog.findViewById<TextView>(R.id.confirmPickupButton)
        val textMessagePickup = dialog.findViewById<TextView>(R.id.textMessagePickup)

        titleStandard.setTextKey(R.string.with_standard_service)
        textTitleAddress.setTextKey(R.string.other_forwarding_options)
        buttonConfirm.setTextKey(R.string.yes)
        calculateShippingButton.setUnderlineText(LanguageUtil.getString(R.string.change_courier_service))
        changeAddressButton.setUnderlineText(LanguageUtil.getString(R.string.change_forwarding_address))
        confirmPickupButton.setTextKey(R.string.yes)
        // When sent directly, the courier-change row shows and the pickup row is always hidden,
        // whatever showPickup says. Otherwise the courier row is hidden, and pickup shows only
        // when showPickup is true. This code never hides changeAddressButton.
        if (sentDirectly) {
            pickupLayout.setHidden(true)
            textMessage.setTextKey(R.string.msg_ask_sent_directly)
        } else {
            calculateCourierLayout.setHidden(true)
            textMessage.setTextKey(R.string.msg_ask_next_delivery)
            textMessagePickup.setTextKey(R.string.msg_ask_mark_pickup_item)
            pickupLayout.setHidden(!showPickup)
        }
        buttonConfirm.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CONFIRM_SHIPMENT_BUTTON)
        }
        calculateShippingButton.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CALCULATE_SHIPMENT_BUTTON)
        }
        changeAddressButton.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CHANGE_ADDRESS_BUTTON)
        }
        confirmPickupButton.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CONFIRM_PICKUP_BUTTON)
        }
        dialog.show()
    }

    /**
     * Summary of a direct shipment, filled from envelope and confirmInfo. Confirm, change-service
     * and change-address dismiss and report CONFIRM_SHIPMENT_BUTTON, CALCULATE_SHIPMENT_BUTTON and
     * CHANGE_ADDRESS_BUTTON. Cancel and outside taps close the dialog without a callback.
     */
    fun showConfirmDirectShippingDialog(
        context: Context,
        envelope: CMEnvelope,
        confirmInfo: ConfirmDirectShippingEnvelope,
        onOkClickListener: ((Int) -> Unit)
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.layout_confirm_direct_shipping)
        dialog.setCanceledOnTouchOutside(true)

        val contentLayout = dialog.findViewById<LinearLayoutCompat>(R.id.contentLayout)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val textMessage = dialog.findViewById<TextView>(R.id.textMessage)

        val textTitleItem = dialog.findViewById<TextView>(R.id.textTitleItem)
        val textTitleType = dialog.findViewById<TextView>(R.id.textTitleType)
        val textTitleWeight = dialog.findViewById<TextView>(R.id.textTitleWeight)
        val textTitleShippingService = dialog.findViewById<TextView>(R.id.textTitleShippingService)
        val textTitleAddress = dialog.findViewById<TextView>(R.id.textTitleAddress)
        val textTitleEstimateCharge = dialog.findViewById<TextView>(R.id.textTitleEstimateCharge)

        val textItemCode = dialog.findViewById<TextView>(R.id.textItemCode)
        val textType = dialog.findViewById<TextView>(R.id.textType)
        val textWeight = dialog.findViewById<TextView>(R.id.textWeight)
        val textShippingService = dialog.findViewById<TextView>(R.id.textShippingService)
        val textAddress = dialog.findViewById<TextView>(R.id.textAddress)
        val textEstimateCharge = dialog.findViewById<TextView>(R.id.textEstimateCharge)

        val buttonConfirm = dialog.findViewById<TextView>(R.id.buttonConfirm)
        val buttonCancel = dialog.findViewById<TextView>(R.id.buttonCancel)
        val buttonChangeService = dialog.findViewById<TextView>(R.id.buttonChangeService)
        val buttonChangeAddress = dialog.findViewById<TextView>(R.id.buttonChangeAddress)

        textHeader.setTextKey(R.string.confirm_direct_shipping)
        textMessage.setTextKey(R.string.please_confirm_the_following_shipment)

        textTitleItem.setTextKey(R.string.item)
        textTitleType.setTextKey(R.string.type)
        textTitleWeight.setTextKey(R.string.weight)
        textTitleShippingService.setTextKey(R.string.shipping_service)
        textTitleAddress.setTextKey(R.string.forwarding_address)
        textTitleEstimateCharge.setTextKey(R.string.expected_charge)

        buttonConfirm.setTextKey(R.string.confirm)
        buttonCancel.setTextKey(R.string.cancel)
        buttonChangeService.setTextKey(R.string.change)
        buttonChangeAddress.setTextKey(R.string.change)

        val spacing12Dp = context.resources.getDimension(R.dimen.spacing_12dp)
        textHeader.setRounded(
            topLeft = spacing12Dp,
            topRight = spacing12Dp,
            bottomLeft = 0F,
            bottomRight = 0F,
            backgroundColor = R.color.contrast_color_2
        )
        buttonCancel.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = spacing12Dp,
            bottomRight = 0F,
            backgroundColor = R.color.contrast_color_1
        )
        buttonConfirm.setRounded(
            topLeft = 0F,
            topRight = 0F,
            bottomLeft = 0F,
            bottomRight = spacing12Dp,
            backgroundColor = R.color.main_high_light_color
        )
        contentLayout.setRounded(
            spacing12Dp,
            backgroundColor = R.color.white
        )

        textItemCode.text = envelope.envelope_code
        textType.text = envelope.envelope_type_label
        textWeight.text = envelope.displayWeight()

        // A null or empty service name shows the localized prompt to select a service.
        textShippingService.text = confirmInfo.shipping_service_name.let {
            if(it.isNullOrEmpty()) LanguageUtil.getString(R.string.msg_select_service) else it
        }
        textAddress.text = confirmInfo.forwarding_address
        // chargeInfo is true only when a charge was written. Null gives false through the elvis,
        // and 0.0 or below gives false. For example, 12.5 with currency EUR writes
        // formatCurrency(12.5), then a space, then EUR.
        val chargeInfo = confirmInfo.estimated_total_charge?.let {
            if(it > 0.0){
                textEstimateCharge.text =
                    CMCommonUtils.formatCurrency(confirmInfo.estimated_total_charge) + " " + confirmInfo.currency
                true
            }
            else false
        } ?: false

        // Missing or non-positive charges show the literal N/A, which is not run through
        // LanguageUtil.
        if(!chargeInfo){
            textEstimateCharge.text = "N/A"
        }

        buttonCancel.setOnClickListener {
            dialog.dismiss()
        }
        buttonConfirm.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CONFIRM_SHIPMENT_BUTTON)
        }
        buttonChangeService.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CALCULATE_SHIPMENT_BUTTON)
        }
        buttonChangeAddress.setOnClickListener {
            dialog.dismiss()
            onOkClickListener(CHANGE_ADDRESS_BUTTON)
        }
        dialog.show()
    }

    /**
     * Attaches a watcher that records each new query in mSearchQuery and passes it to the
     * adapter's Filter. showListView's item click reads that field to choose between the raw row
     * position and the indexOf lookup.
     */
    private fun addSearchText(text: CMEditText, adapter: DialogListAdapter) {
        text.addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val queryText = s.toString()

                // Skips callbacks whose text equals the last recorded query, so the adapter is not
                // filtered again for the same string.
                if (queryText == mSearchQuery) return

                DebugLog.d("onTextChange for mEditTextSearch called with new query: $queryText")
                DebugLog.d("Previous Query: $mSearchQuery")

                mSearchQuery = queryText
                // An Android Filter works off the main thread and publishes results later, so the
                // list can briefly show the previous rows.
                adapter.filter.filter(mSearchQuery)
            }
            // Only onTextChanged is used. The other two callbacks exist because TextWatcher
            // requires them.
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
    }
    /**
     * One slot shared by every list dialog on this object. Each list function sets it to null at
     * start, and the most recent search field to change writes it.
     */
    private var mSearchQuery: String? = null

    /**
     * Check form. The message shows the envelope's tender_check_price, and the user enters a bank
     * name and number. Submit reports true with a BaseResponse whose message holds the bank name
     * and whose url holds the bank number. No path here reports false, and an outside tap closes
     * the dialog without a callback.
     */
    fun showTenderCheck(
        context: Context,
        envelope: CMEnvelope,
        onOkClickListener: ((success: Boolean, data: BaseResponse) -> Unit)
    ) {
        val dialog = AppDialog(context)
        dialog.setContentView(R.layout.layout_tender_check)
        dialog.setCanceledOnTouchOutside(true)
        val contentLayout = dialog.findViewById<LinearLayoutCompat>(R.id.contentLayout)
        val textHeader = dialog.findViewById<TextView>(R.id.textHeader)
        val textMessage1 = dialog.findViewById<TextView>(R.id.textMessage1)
        val textMessage2 = dialog.findViewById<TextView>(R.id.textMessage2)
        val textInputBankName = dialog.findViewById<CMEditText>(R.id.textInputBankName)
        val textInputBankNumber = dialog.findViewById<CMEditText>(R.id.textInputBankNumber)
        val buttonSubmit = dialog.findViewById<TextView>(R.id.buttonSubmit)

        val spacing12Dp = context.resources.getDimension(R.dimen.spacing_12dp)
        contentLayout.setRounded(
            spacing12Dp,
            backgroundColor = R.color.white
        )
        textHeader.setRounded(
            topLeft = spacing12Dp,
            topRight = spacing12Dp,
            bottomLeft = 0F,
            bottomRight = 0F,
            backgroundColor = R.color.contrast_color_2
        )
        textHeader.setTextKey(R.string.check_processing)
        // replace fills the [COST] placeholder in the localized text. If the string lacks it, the
        // text is shown unchanged. The price uses Constants.DEFAULT_CURRENCY_SIGN rather than any
        // currency on the envelope.
        textMessage1.text = LanguageUtil.getString(R.string.msg_tender_check_1).replace(
            "[COST]",
                CMCommonUtils.formatCurrency(
                    envelope.tender_check_price,
                    currencySign = Constants.DEFAULT_CURRENCY_SIGN
                )
        )
        textMessage2.setTextKey(R.string.msg_tender_check_2)
        buttonSubmit.setTextKey(R.string.submit_this_check)

        buttonSubmit.setOnClickListener {
            val name = textInputBankName.hasText
            val number = textInputBankNumber.hasText
            // If either field is empty, the tap does nothing and the dialog stays open, with no
            // message to the user.
            if (name && number) {
                val result = BaseResponse()
                result.message = textInputBankName.text.toString()
                result.url = textInputBankNumber.text.toString()
                // The callback runs before dismiss here, the reverse of the confirm dialogs.
                onOkClickListener(true, result)
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
