/*
 * Shows postbox settings as a list of rows. Switch rows may carry a days field, and select rows
 * have one or two pick buttons that open list dialogs. Every holder writes user changes directly
 * into the one shared postboxSettings object held by the adapter, then calls
 * callAPISaveChangeSettings. That method sends a snapshot of the whole object and, on success,
 * asks parentView to reload the settings. Which row layout is used is decided by item.type in
 * three places (getItemViewType, onCreateViewHolder and onBindViewHolder), and those checks must
 * stay in step or the holder casts fail.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.SavePostboxSettingRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.PostboxSettingOptionType
import com.calsatec.mobile.constant.PostboxSettingsItemType
import com.calsatec.mobile.extensions.getIntValue
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.ItemPostboxSetting
import com.calsatec.mobile.models.PostboxSettings
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMEditText
import com.calsatec.mobile.views.CMSelectButton
import com.calsatec.mobile.views.PostboxSettingsView

import java.util.Locale

/**
 * postboxSettings is the single mutable state shared by every row: holders overwrite its fields in
 * place, and every save request is built from it.
 */
class PostboxSettingAdapter(
    private val mContext: PostboxSettingsActivity,
    private val parentView: PostboxSettingsView,
    val postboxSettings: PostboxSettings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list: List<ItemPostboxSetting> = listOf()
        set(value) {
            field = value
            // Assigning a new list rebinds every row. This setter is the only refresh path in this
            // class.
            notifyDataSetChanged()
        }

    /**
     * Sends the full settings snapshot, not just the field that changed, so any earlier local edit
     * that was not yet saved (such as trash days typed while auto trash was off) goes out with
     * this request.
     */
    fun callAPISaveChangeSettings() {
        val request = SavePostboxSettingRequest()
        request.postbox_setting_id = postboxSettings.postbox_id
        request.always_scan_envelope = postboxSettings.always_scan_envelope
        request.always_scan_incomming = postboxSettings.always_scan_incomming
        // The request names differ from the model names here: scans takes the incoming volume flag
        // and envelope_scan takes the envelope volume flag.
        request.scans = postboxSettings.always_scan_incomming_vol_avail
        request.envelope_scan = postboxSettings.always_scan_envelope_vol_avail
        request.email_scan_notification = postboxSettings.email_scan_notification
        request.always_forward_directly = postboxSettings.always_forward_directly
        request.always_forward_collect = postboxSettings.always_forward_collect
        request.inform_email_when_item_trashed = postboxSettings.inform_email_when_item_trashed
        request.inform_email_when_item_has_storage_fee =
            postboxSettings.inform_email_when_item_has_storage_fee
        request.always_mark_invoice = postboxSettings.always_mark_invoice
        request.email_notification = postboxSettings.email_notification
        request.collect_mail_cycle = postboxSettings.collect_mail_cycle
        request.weekday_shipping = postboxSettings.weekday_shipping
        request.weekday_shipping2 = postboxSettings.weekday_shipping2
        request.standard_service_national_letter =
            postboxSettings.standard_service_national_letter
        request.standard_service_international_letter =
            postboxSettings.standard_service_international_letter
        request.standard_service_national_package =
            postboxSettings.standard_service_national_package
        request.standard_service_international_package =
            postboxSettings.standard_service_international_package
        request.contract_term = postboxSettings.contract_term
        request.new_contract_term = postboxSettings.new_contract_term
        request.allow_pickup_process_flag = postboxSettings.allow_pickup_process_flag
        request.across_collect_process_flag = postboxSettings.across_collect_process_flag
        request.hours_for_shipping = postboxSettings.hours_for_shipping
        request.mins_for_shipping = postboxSettings.mins_for_shipping
        request.letter_auto_trash_flag = postboxSettings.letter_auto_trash_flag
        request.letter_trash_after_day = postboxSettings.letter_trash_after_day
        request.package_auto_trash_flag = postboxSettings.package_auto_trash_flag
        request.package_trash_after_day = postboxSettings.package_trash_after_day

        // Only success triggers a reload. On failure nothing is rolled back: postboxSettings and
        // the on-screen control keep the edited value.
        BaseBusiness.defaultExecute(
            mContext,
            "api/postbox/save_postbox_settings",
            request
        ) { success, _ ->
            if (success) {
                parentView.callAPIGetPostBoxSettings()
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view type is the raw item.type.value. onCreateViewHolder and onBindViewHolder split on
     * these same values, so a new item type must be added to both or the cast in onBindViewHolder
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        when (item.type) {
            // SWITCH and SWITCH_INPUT share the switch holder. Every other type, including VIEW,
            // is bound as a select card.
            PostboxSettingsItemType.SWITCH, PostboxSettingsItemType.SWITCH_INPUT -> {
                (holder as SwitchHolderView).setData(item)
            }
            else -> {
                (holder as SelectCardHolderView).setData(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RecyclerView.ViewHolder
        val context = parent.context

        when (viewType) {
            PostboxSettingsItemType.SWITCH.value, PostboxSettingsItemType.SWITCH_INPUT.value -> {
                val item = LayoutInflater.from(context)
                    .inflate(R.layout.item_postbox_setting_switch, parent, false)
                // The switch holder also needs parentView, because the direct forwarding check
                // reads parentView.selectedPostbox.
                view = SwitchHolderView(mContext, parentView, item, this)
            }
            else -> {
                val item = LayoutInflater.from(context)
                    .inflate(R.layout.item_postbox_setting_select, parent, false)
                view = SelectCardHolderView(mContext, item, this)
            }
        }
        return view
    }

    class SwitchHolderView(
        val activity: PostboxSettingsActivity,
        private val parentView: PostboxSettingsView,
        itemView: View,
        private val adapter: PostboxSettingAdapter
    ) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.titleText)
        private val btnSwitch: SwitchCompat = itemView.findViewById(R.id.buttonSwitch)

        private var itemPostboxSetting: ItemPostboxSetting? = null
        /**
         * True while setData writes isChecked, so the change listener ignores those writes.
         * Without it, binding or recycling a row would send a save request.
         */
        private var isSetupSwitch = false

        fun setData(item: ItemPostboxSetting) {
            itemPostboxSetting = item
            tvTitle.text = item.title
            isSetupSwitch = true
            // Looked up on every bind rather than cached like the title and switch.
            val inputField = itemView.findViewById<CMEditText>(R.id.inputField)
            if (item.type == PostboxSettingsItemType.SWITCH_INPUT) {
                // The value has the form flag:days. For example, "1:30" turns the switch on and
                // shows 30, while "0:30" turns it off and shows "0". When the flag is "1", a
                // second part after the colon is required, or values[1] throws.
                val values = item.value.split(":")
                btnSwitch.isChecked = values[0] == "1"
                inputField.setText(if (values[0] == "1") values[1] else "0")
                inputField.visibility = View.VISIBLE

                // Commits the typed days when the keyboard is closed with back. Text that is not
                // a number keeps the stored days.
                inputField.mOnImeBack = { _, textValue ->
                    if (item.itemType == PostboxSettingOptionType.AUTO_TRASH_INC_LETTER) {
                        // AUTO_TRASH_INC_LETTER writes the letter fields, and any other
                        // SWITCH_INPUT row writes the package fields. The days are saved at once
                        // only while that auto trash flag is 1. Otherwise they stay local until
                        // the next save of any setting.
                        adapter.postboxSettings.letter_trash_after_day = textValue.toIntOrNull()
                            ?: adapter.postboxSettings.letter_trash_after_day
                        // call api
                        if (adapter.postboxSettings.letter_auto_trash_flag == 1) {
                            adapter.callAPISaveChangeSettings()
                        }
                    } else {
                        adapter.postboxSettings.package_trash_after_day = textValue.toIntOrNull()
                            ?: adapter.postboxSettings.package_trash_after_day
                        // call api
                        if (adapter.postboxSettings.package_auto_trash_flag == 1) {
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                }
                // Same commit logic as the back key, triggered by the Done action. It reads the
                // field's current text because this listener receives no text value.
                inputField.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (item.itemType == PostboxSettingOptionType.AUTO_TRASH_INC_LETTER) {
                            // Input such as "abc" or an empty field gives null from toIntOrNull,
                            // so the previous days value is kept and may still be saved.
                            adapter.postboxSettings.letter_trash_after_day =
                                inputField.text.toString().toIntOrNull()
                                    ?: adapter.postboxSettings.letter_trash_after_day
                            // call api
                            if (adapter.postboxSettings.letter_auto_trash_flag == 1) {
                                adapter.callAPISaveChangeSettings()
                            }
                        } else {
                            adapter.postboxSettings.package_trash_after_day =
                                inputField.text.toString().toIntOrNull()
                                    ?: adapter.postboxSettings.package_trash_after_day
                            // call api
                            if (adapter.postboxSettings.package_auto_trash_flag == 1) {
                                adapter.callAPISaveChangeSettings()
                            }
                        }
                    }
                    // Returning false leaves the Done action unconsumed, so the editor's default
                    // handling still runs.
                    false
                }
            } else {
                // Plain switch rows give the title container weight 3 and hide the days field.
                val relativeLayout = itemView.findViewById<RelativeLayout>(R.id.relativeLayout)
                val params = relativeLayout.layoutParams as LinearLayoutCompat.LayoutParams
                params.weight = 3F
                relativeLayout.layoutParams = params
                inputField.setHidden(true)
                // Only the exact string "1" checks the switch. Any other value leaves it off.
                btnSwitch.isChecked = item.value == "1"
            }
            // Cleared only after all programmatic isChecked writes, so later user toggles are
            // handled.
            isSetupSwitch = false
        }

        /**
         * Converts the switch state to an int, writes it into the field chosen by the bound item's
         * itemType, then saves. Blocked cases return before the save. itemPostboxSetting must
         * already be set by setData, or the !! throws.
         */
        private val btnSwitchChanged = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (!isSetupSwitch) {
                val value = btnSwitch.isChecked.getIntValue()
                when (itemPostboxSetting!!.itemType) {
                    PostboxSettingOptionType.ALWAYS_SCAN_ENVELOPE -> {
                        adapter.postboxSettings.always_scan_envelope = value
                    }
                    PostboxSettingOptionType.ALWAYS_SCAN_INCOMING -> {
                        adapter.postboxSettings.always_scan_incomming = value
                    }
                    PostboxSettingOptionType.ALWAYS_SCAN_ENV_VOL -> {
                        adapter.postboxSettings.always_scan_envelope_vol_avail = value
                    }
                    PostboxSettingOptionType.ALWAYS_SCAN_ITEM_VOL -> {
                        adapter.postboxSettings.always_scan_incomming_vol_avail = value
                    }
                    PostboxSettingOptionType.NOTIFY_EMAIL_WHEN_SCAN_ITEM_READY -> {
                        adapter.postboxSettings.email_scan_notification = value
                    }
                    PostboxSettingOptionType.ALWAYS_FORWARD_ITEM_DIRECTLY -> {
                        // When the location cannot ship mail, the toggle is refused: a dialog is
                        // shown, the switch is flipped back and no save is made.
                        if (adapter.postboxSettings.can_ship_mail_flag == 0) {
                            CMDialogUtil.showSimpleDialog(
                                activity,
                                R.string.msg_location_not_support_shipping
                            )
                            btnSwitch.isChecked = !btnSwitch.isChecked
                            return@OnCheckedChangeListener
                        }
                        // Direct forwarding is also refused for postboxes whose postbox_type is
                        // "ZERO". selectedPostbox must be non-null here.
                        if (parentView.selectedPostbox!!.postbox_type == "ZERO") {
                            CMDialogUtil.showSimpleDialog(
                                activity,
                                R.string.msg_cannot_activate_direct_forwarding
                            )
                            btnSwitch.isChecked = !btnSwitch.isChecked
                            return@OnCheckedChangeListener
                        }
                        // Direct forwarding and collect forwarding are mutually exclusive. Turning
                        // one on sets the other to 0 in postboxSettings, but this holder does not
                        // change the other row's switch.
                        adapter.postboxSettings.always_forward_directly = value
                        if (value == 1) {
                            adapter.postboxSettings.always_forward_collect = 0
                        }
                    }
                    PostboxSettingOptionType.ALWAYS_AUTO_MARK_ITEM_COL_FWD -> {
                        if (adapter.postboxSettings.can_ship_mail_flag == 0) {
                            CMDialogUtil.showSimpleDialog(
                                activity,
                                R.string.msg_location_not_support_shipping
                            )
                            btnSwitch.isChecked = !btnSwitch.isChecked
                            return@OnCheckedChangeListener
                        }
                        adapter.postboxSettings.always_forward_collect = value
                        if (value == 1) {
                            adapter.postboxSettings.always_forward_directly = 0
                        }
                    }
                    PostboxSettingOptionType.ALWAYS_MARK_ALL_ITEMS_SENT_TO_EMAIL -> {
                        if (adapter.postboxSettings.accounting_email_flag == 0) {
                            // Without an accounting email link, the switch is set back to the
                            // opposite of the new state before the dialog is shown, and nothing is
                            // saved.
                            btnSwitch.isChecked = !isChecked
                            CMDialogUtil.showSimpleDialog(
                                adapter.mContext,
                                R.string.msg_connect_email_interface
                            )
                            return@OnCheckedChangeListener
                        }
                        adapter.postboxSettings.always_mark_invoice = value
                    }
                    PostboxSettingOptionType.INFORM_EMAIL_ITEM_TRASHED -> {
                        adapter.postboxSettings.inform_email_when_item_trashed = value
                    }
                    PostboxSettingOptionType.INFORM_EMAIL_ITEM_STORAGE -> {
                        adapter.postboxSettings.inform_email_when_item_has_storage_fee = value
                    }
                    PostboxSettingOptionType.AUTO_TRASH_INC_LETTER -> {
                        adapter.postboxSettings.letter_auto_trash_flag = value
                    }
                    PostboxSettingOptionType.AUTO_TRASH_INC_PACKAGE -> {
                        adapter.postboxSettings.package_auto_trash_flag = value
                    }
                    else -> {
                    }
                }
                // Reached for every change that was not refused, including itemTypes handled by
                // the empty else branch.
                adapter.callAPISaveChangeSettings()
            }
        }

        init {
            // Attached once per holder. Because setData runs on each bind, the listener always
            // reads the most recently bound item.
            btnSwitch.setOnCheckedChangeListener(btnSwitchChanged)
        }
    }

    class SelectCardHolderView(
        activity: PostboxSettingsActivity,
        itemView: View,
        val adapter: PostboxSettingAdapter
    ) : RecyclerView.ViewHolder(itemView) {
        private var itemPostboxSetting: ItemPostboxSetting? = null
        private val tvTitle: TextView = itemView.findViewById(R.id.titleText)
        private val buttonSelect1: CMSelectButton = itemView.findViewById(R.id.buttonSelect1)
        private val buttonSelect2: CMSelectButton = itemView.findViewById(R.id.buttonSelect2)

        fun setData(item: ItemPostboxSetting) {
            itemPostboxSetting = item
            tvTitle.text = item.title

            // The time value has the form hour:minute and is shown zero padded. For example, "9:5"
            // shows "09" and "05". A part that is not a number makes toInt throw.
            if (item.itemType == PostboxSettingOptionType.TIME_FOR_SHIPPING) {
                buttonSelect2.visibility = View.VISIBLE
                val list = item.value.split(":")
                buttonSelect1.text = String.format("%02d", list[0].toInt())
                buttonSelect2.text = String.format("%02d", list[1].toInt())
            } else if (item.itemType == PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING) {
                // Weekdays are stored separated by ";". The first entry goes to button 1 and the
                // last to button 2, so a value without ";" shows the same day on both.
                val list = item.value.split(";")
                buttonSelect1.text = list.first()
                // the second weekday is only offered when collect_mail_cycle is 6
                if (adapter.postboxSettings.collect_mail_cycle != 6) {
                    buttonSelect2.visibility = View.GONE
                    // In this branch, only the single-weekday case marks button 1 clickable.
                    buttonSelect1.isClickable = true
                } else {
                    buttonSelect2.visibility = View.VISIBLE
                    buttonSelect2.text = list.last()
                }
            } else if (item.type == PostboxSettingsItemType.VIEW) {
                // VIEW rows only display the value, with the select arrow hidden.
                buttonSelect1.text = item.value
                buttonSelect1.setHiddenArrow(true)
            } else {
                // Default select rows have one clickable button showing the stored value.
                buttonSelect1.isClickable = true
                buttonSelect1.text = item.value
                buttonSelect2.visibility = View.GONE
            }
        }

        init {
            // Both click handlers are registered once and read itemPostboxSetting at click time,
            // so they act on whichever item was bound last.
            buttonSelect1.setOnClickListener {
                when (itemPostboxSetting!!.itemType) {
                    PostboxSettingOptionType.EMAIL_NOTIFY_INC -> {
                        CMDialogUtil.showListView(
                            activity,
                            Constants.emailNotifyInc
                        ) { i ->
                            buttonSelect1.text = Constants.emailNotifyInc[i]
                            // The stored code is the picked index plus one. For example, the first
                            // entry of Constants.emailNotifyInc stores 1.
                            adapter.postboxSettings.email_notification = i + 1
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.AUTO_ACTIVATE_FWD_FOR_ITEM_MARKED_COL -> {
                        CMDialogUtil.showListView(
                            activity,
                            Constants.forwardingFrequencies
                        ) { i ->
                            buttonSelect1.text = Constants.forwardingFrequencies[i]
                            // This stores index plus one as well, so the sixth entry stores 6, the
                            // cycle that shows the second weekday button. The weekday row changes
                            // only when it is bound again.
                            adapter.postboxSettings.collect_mail_cycle = i + 1
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_LETTER, PostboxSettingOptionType.STANDARD_SV_INT_LETTER, PostboxSettingOptionType.STANDARD_SV_NATIONAL_PACKAGE, PostboxSettingOptionType.STANDARD_SV_INT_PACKAGE -> {
                        // If services is null, the click does nothing. Null service names are
                        // listed as empty text, and map keeps the order so that index i matches
                        // services[i].
                        val services =
                            itemPostboxSetting!!.services?.map { x -> x.name ?: "" }
                                ?.toCollection(ArrayList()) ?: return@setOnClickListener
                        // An empty service list opens no dialog.
                        if (services.isNotEmpty()) {
                            CMDialogUtil.showListView(
                                activity,
                                services.toTypedArray()
                            ) { i ->
                                buttonSelect1.text = services[i]
                                // The service id, not the display name, is what gets saved.
                                val service = itemPostboxSetting!!.services!![i]
                                when (itemPostboxSetting!!.itemType) {
                                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_LETTER -> {
                                        adapter.postboxSettings.standard_service_national_letter =
                                            service.id
                                    }
                                    PostboxSettingOptionType.STANDARD_SV_INT_LETTER -> {
                                        adapter.postboxSettings.standard_service_international_letter =
                                            service.id
                                    }
                                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_PACKAGE -> {
                                        adapter.postboxSettings.standard_service_national_package =
                                            service.id
                                    }
                                    PostboxSettingOptionType.STANDARD_SV_INT_PACKAGE -> {
                                        adapter.postboxSettings.standard_service_international_package =
                                            service.id
                                    }
                                    else -> {
                                    }
                                }
                                adapter.callAPISaveChangeSettings()
                            }
                        }
                    }
                    PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING -> {
                        CMDialogUtil.showListView(
                            activity,
                            CMCommonUtils.weeklyShippings().toTypedArray()
                        ) { i ->
                            buttonSelect1.text =
                                CMCommonUtils.weeklyShippings()[i]
                            // Weekday codes start at 2. For example, the first entry of
                            // CMCommonUtils.weeklyShippings() stores 2.
                            adapter.postboxSettings.weekday_shipping = i + 2
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.CONTRACT_POSTBOX_TERM -> {
                        val list =
                            arrayListOf(
                                LanguageUtil.getString(R.string.monthly),
                                LanguageUtil.getString(R.string.yearly)
                            )
                        CMDialogUtil.showListView(
                            activity,
                            list.toTypedArray()
                        ) { i ->
                            buttonSelect1.text = list[i]
                            // This stores the localized label text itself in new_contract_term.
                            // contract_term is left unchanged.
                            adapter.postboxSettings.new_contract_term = list[i]
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.ALLOW_PICKUP_ITEMS -> {
                        val list = arrayListOf(
                            LanguageUtil.getString(R.string.deactivated),
                            LanguageUtil.getString(R.string.activated)
                        )
                        CMDialogUtil.showListView(
                            activity, list.toTypedArray()
                        ) { i ->
                            buttonSelect1.text = list[i]
                            // The picked index is the flag value, so the list order matters:
                            // deactivated gives 0 and activated gives 1.
                            adapter.postboxSettings.allow_pickup_process_flag = i
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.ALLOW_ACROSS_COLLECT -> {
                        val list = arrayListOf(
                            LanguageUtil.getString(R.string.deactivated),
                            LanguageUtil.getString(R.string.activated)
                        )
                        CMDialogUtil.showListView(
                            activity, list.toTypedArray()
                        ) { i ->
                            buttonSelect1.text = list[i]
                            adapter.postboxSettings.across_collect_process_flag = i
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    PostboxSettingOptionType.TIME_FOR_SHIPPING -> {
                        val list = arrayListOf<String>()
                        // Offers the hours 00 to 23, so the picked index equals the hour stored.
                        for (i in 0 until 24) {
                            list.add(String.format(Locale.getDefault(), "%02d", i))
                        }
                        CMDialogUtil.showListView(activity, list.toTypedArray()) { i ->
                            buttonSelect1.text = list[i]
                            adapter.postboxSettings.hours_for_shipping = i
                            adapter.callAPISaveChangeSettings()
                        }
                    }
                    else -> {
                    }
                }
            }
            buttonSelect2.setOnClickListener {
                if (itemPostboxSetting!!.itemType == PostboxSettingOptionType.TIME_FOR_SHIPPING) {
                    // Minutes can only be 0 or 30. The picked label is parsed back into the number
                    // stored.
                    val list = arrayListOf("00", "30")
                    CMDialogUtil.showListView(
                        activity,
                        list.toTypedArray()
                    ) { i ->
                        buttonSelect2.text = list[i]
                        adapter.postboxSettings.mins_for_shipping = list[i].toInt()
                        adapter.callAPISaveChangeSettings()
                    }
                } else if (itemPostboxSetting!!.itemType == PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING) {
                    // The second weekday uses the same list and the same offset as the first:
                    // index plus 2.
                    val list = CMCommonUtils.weeklyShippings().toTypedArray()
                    CMDialogUtil.showListView(activity, list) { i ->
                        buttonSelect2.text = list[i]
                        adapter.postboxSettings.weekday_shipping2 = i + 2
                        adapter.callAPISaveChangeSettings()
                    }
                }
            }
        }
    }
}
