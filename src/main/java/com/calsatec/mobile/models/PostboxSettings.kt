/*
 * Turns a postbox's settings, held as nullable fields, into an ordered list of ItemPostboxSetting
 * rows, each with a localized label, a display string, a widget kind and an option id. settingList
 * reads the fields in a fixed order and appends rows; some rows appear only when a flag equals 1.
 * For the four standard shipping services it falls back to values on a passed CMPostBox when its
 * own id is null or not positive, then resolves each id through showStandardService against the
 * matching dropdown list. The call can change the object, since it writes weekday_shipping and
 * weekday_shipping2 back when they are unset or below 2. Several fields are force-unwrapped, so
 * they must be filled before it runs.
 */
package com.calsatec.mobile.models

import com.calsatec.mobile.R
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.PostboxSettingOptionType
import com.calsatec.mobile.constant.PostboxSettingsItemType
import com.calsatec.mobile.extensions.getCapitalize
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.LanguageUtil

/**
 * Int flags count as on only when equal to 1; a null or any other value reads as off wherever the
 * code compares with 1. The four dropdown lists are vals and are passed to the rows unchanged,
 * while the other fields are vars that settingList reads and, for the weekday fields, may
 * overwrite.
 */
data class PostboxSettings(
    var postbox_id: Int? = null,
    var contract_term: String? = null,
    var new_contract_term: String? = null,
    var end_contract_date: String? = null,
    var always_scan_envelope: Int? = null,
    var always_scan_incomming: Int? = null,
    var always_scan_envelope_vol_avail: Int? = null,
    var always_scan_incomming_vol_avail: Int? = null,
    var email_scan_notification: Int? = null,
    var always_forward_directly: Int? = null,
    var always_forward_collect: Int? = null,
    var always_mark_invoice: Int? = null,
    var inform_email_when_item_trashed: Int? = null,
    var inform_email_when_item_has_storage_fee: Int? = null,
    var allow_pickup_process_flag: Int? = null,
    var across_collect_process_flag: Int? = null,
    var email_notification: Int? = null,
    var collect_mail_cycle: Int? = null,
    var weekday_shipping: Int? = null,
    var weekday_shipping2: Int? = null,
    var hours_for_shipping: Int? = null,
    var mins_for_shipping: Int? = null,
    var standard_service_national_letter: Int? = null,
    var standard_service_international_letter: Int? = null,
    var standard_service_national_package: Int? = null,
    var standard_service_international_package: Int? = null,
    var next_collect_date: String? = null,
    var accounting_email_flag: Int? = null,
    var accounting_email: String? = null,
    var is_show_pickup_process_flag: Int? = null,
    var is_show_across_collect_process_flag: Int? = null,
    var location_setup_fee_message: String? = null,
    var location_setup_service_fee_message: String? = null,
    var is_show_auto_trash_flag: Int? = null,
    var letter_auto_trash_flag: Int? = null,
    var letter_trash_after_day: Int? = null,
    var package_auto_trash_flag: Int? = null,
    var package_trash_after_day: Int? = null,
    var can_ship_mail_flag:Int? = null,

    val standard_service_national_letter_dropdownlist: ArrayList<ShippingService>? = null,
    val standard_service_international_letter_dropdownlist: ArrayList<ShippingService>? = null,
    val standard_service_national_package_dropdownlist: ArrayList<ShippingService>? = null,
    val standard_service_international_package_dropdownlist: ArrayList<ShippingService>? = null

) {

    // Returns the first entry whose id equals the given id, or null when the list is empty or
    // nothing matches; entries with a null id never match.
    private fun showStandardService(
        id: Int, list: ArrayList<ShippingService>
    ): ShippingService? {
        return list.find { it.id != null && it.id == id }
    }

    // Preconditions: the four dropdown lists and email_notification must be non-null.
    // collect_mail_cycle must be non-null when always_forward_collect is 1. Each postBox
    // standard-service id must be non-null whenever the matching own field is null or not
    // positive. Otherwise the force-unwraps throw and no list is returned.
    fun settingList(postBox: CMPostBox): List<ItemPostboxSetting> {
        val list = arrayListOf<ItemPostboxSetting>()
        // Switch rows carry the raw Int through toString, so 1 becomes "1", 0 becomes "0" and a
        // null flag becomes the text "null".
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_scan_envelope),
                always_scan_envelope.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_SCAN_ENVELOPE
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_scan_incoming),
                always_scan_incomming.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_SCAN_INCOMING
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_scan_envelope_volume_available),
                always_scan_envelope_vol_avail.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_SCAN_ENV_VOL
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_scan_envelope_item_available),
                always_scan_incomming_vol_avail.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_SCAN_ITEM_VOL
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_mark_items_to_sent_email),
                always_mark_invoice.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_MARK_ALL_ITEMS_SENT_TO_EMAIL
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_forward_item_directly),
                always_forward_directly.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_FORWARD_ITEM_DIRECTLY
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.always_mark_item_collect_forwarding),
                always_forward_collect.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.ALWAYS_AUTO_MARK_ITEM_COL_FWD
            )
        )
        // The forwarding frequency row and its follow-up schedule row exist only while collective
        // forwarding is switched on.
        if (always_forward_collect == 1) {
            // collect_mail_cycle is a 1-based index into Constants.forwardingFrequencies, so 3
            // shows the element at index 2. A value of 0 or one past the array size throws an
            // out-of-bounds error.
            list.add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.auto_forwarding_for_collective),
                    Constants.forwardingFrequencies[collect_mail_cycle!! - 1],
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.AUTO_ACTIVATE_FWD_FOR_ITEM_MARKED_COL
                )
            )
            // Cycle 1 adds a time row and cycle 5 adds no schedule row. Every other cycle value
            // adds the weekday row.
            if (collect_mail_cycle != 1 && collect_mail_cycle != 5) {
                // weekday indexes start at 2
                if (weekday_shipping == null || weekday_shipping!! <= 1) {
                    // Repairs the stored field itself, so after this call a null or 1 reads back
                    // as 2, which maps to index 0 of weeklyShippings.
                    weekday_shipping = 2
                }
                // The second weekday gets the same repair on its own; a valid first day does not
                // protect an unset second one.
                if (weekday_shipping2 == null || weekday_shipping2!! <= 1) {
                    weekday_shipping2 = 2
                }
                // The value joins two weekday names with ";". For example, weekday_shipping 4 and
                // weekday_shipping2 2 pick weeklyShippings entries at index 2 and 0.
                list.add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.weekday_shipping),
                        CMCommonUtils.weeklyShippings()[weekday_shipping!! - 2] + ";" + CMCommonUtils.weeklyShippings()[weekday_shipping2!! - 2],
                        PostboxSettingsItemType.SELECT,
                        PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING
                    )
                )
            } else if (collect_mail_cycle == 1) {
                // The time is built without padding: hours 9 and minutes 5 give "9:5", and a null
                // part prints as "null".
                list.add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.time_for_shipping),
                        "$hours_for_shipping:$mins_for_shipping",
                        PostboxSettingsItemType.SELECT,
                        PostboxSettingOptionType.TIME_FOR_SHIPPING
                    )
                )
            }
        }
        // This row is visible only when the server flag is 1. Its value is the activated text only
        // for allow_pickup_process_flag 1; any other value, including null, shows deactivated.
        if (is_show_pickup_process_flag == 1) {
            list.add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.include_postbox_in_acct_pickup),
                    if (allow_pickup_process_flag == 1) LanguageUtil.getString(R.string.activated) else LanguageUtil.getString(
                        R.string.deactivated
                    ),
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.ALLOW_PICKUP_ITEMS
                )
            )
        }
        // This row follows the same visibility and value rule as the pickup row, keyed on the
        // across-collect flags.
        if (is_show_across_collect_process_flag == 1) {
            list.add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.include_postbox_in_acct_collect_shipments),
                    if (across_collect_process_flag == 1) LanguageUtil.getString(R.string.activated) else LanguageUtil.getString(
                        R.string.deactivated
                    ),
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.ALLOW_ACROSS_COLLECT
                )
            )
        }
        // fall back to the postbox defaults when no standard service is set
        val standardNationalLetterId =
            if (standard_service_national_letter != null) (if (standard_service_national_letter!! > 0) standard_service_national_letter!! else postBox.standard_service_national_letter!!)
            else postBox.standard_service_national_letter!!
        // An own id is used only when it is above 0. With 0 or null here and 7 on postBox, id 7 is
        // looked up. The dropdown list is force-unwrapped, so a missing list throws before any
        // standard-service row is added.
        val standardLetterDropDownList = standard_service_national_letter_dropdownlist!!
        val standardNationalLetter: ShippingService? =
            showStandardService(standardNationalLetterId, standardLetterDropDownList)

        // The international letter id uses the same own-then-postBox rule as the national letter
        // id.
        val standardInterLetterId =
            if (standard_service_international_letter != null) (if (standard_service_international_letter!! > 0) standard_service_international_letter!! else postBox.standard_service_international_letter!!)
            else postBox.standard_service_international_letter!!
        val standardInterDropDownList = standard_service_international_letter_dropdownlist!!
        val standardInterLetter: ShippingService? =
            showStandardService(standardInterLetterId, standardInterDropDownList)


        // The national package id uses the same own-then-postBox rule.
        val standardNationalPkgId =
            if (standard_service_national_package != null) (if (standard_service_national_package!! > 0) standard_service_national_package!! else postBox.standard_service_national_package!!)
            else postBox.standard_service_national_package!!
        val standardNationalPkgDropDownList = standard_service_national_package_dropdownlist!!
        val standardNationalPkg: ShippingService? =
            showStandardService(standardNationalPkgId, standardNationalPkgDropDownList)

        // Here the postBox value is not unwrapped in the expression; the !! at the lookup call
        // below still throws when both sources leave it null.
        val standardInterPkgId =
            if (standard_service_international_package != null) (if (standard_service_international_package!! > 0) standard_service_international_package!! else postBox.standard_service_international_package)
            else postBox.standard_service_international_package
        val standardInterPkgDropDownList = standard_service_international_package_dropdownlist!!
        val standardInterPkg: ShippingService? =
            showStandardService(standardInterPkgId!!, standardInterPkgDropDownList)

        // The row shows the matched service name, or "N/A" when the id is not in the list. The
        // full dropdown list rides along so a selector can offer every option.
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.standard_service_for_national_letters),
                standardNationalLetter?.name ?: "N/A",
                PostboxSettingsItemType.SELECT,
                PostboxSettingOptionType.STANDARD_SV_NATIONAL_LETTER,
                standard_service_national_letter_dropdownlist
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.standard_service_for_international_letters),
                standardInterLetter?.name ?: "N/A",
                PostboxSettingsItemType.SELECT,
                PostboxSettingOptionType.STANDARD_SV_INT_LETTER,
                standard_service_international_letter_dropdownlist
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.standard_service_for_national_packages),
                standardNationalPkg?.name ?: "N/A",
                PostboxSettingsItemType.SELECT,
                PostboxSettingOptionType.STANDARD_SV_NATIONAL_PACKAGE,
                standard_service_national_package_dropdownlist
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.standard_service_for_international_packages),
                standardInterPkg?.name ?: "N/A",
                PostboxSettingsItemType.SELECT,
                PostboxSettingOptionType.STANDARD_SV_INT_PACKAGE,
                standard_service_international_package_dropdownlist
            )
        )
        // The three email notification switches follow, using the same raw-Int-to-text value as
        // the earlier switches.
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.notify_email_scan_item),
                email_scan_notification.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.NOTIFY_EMAIL_WHEN_SCAN_ITEM_READY
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.notify_trash_item),
                inform_email_when_item_trashed.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.INFORM_EMAIL_ITEM_TRASHED
            )
        )
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.inform_email_when_item_has_storage_fee),
                inform_email_when_item_has_storage_fee.toString(),
                PostboxSettingsItemType.SWITCH,
                PostboxSettingOptionType.INFORM_EMAIL_ITEM_STORAGE
            )
        )
        // email_notification is a 1-based index into Constants.emailNotifyInc. A null throws, and
        // 0 or a value past the array size is out of bounds.
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.email_notify_incoming), Constants.emailNotifyInc[email_notification!! - 1], PostboxSettingsItemType.SELECT, PostboxSettingOptionType.EMAIL_NOTIFY_INC
            )
        )
        // VIEW rows only display their value. The contract end date is shown as stored, or "N/A"
        // when null.
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.current_contract_postbox_till), end_contract_date ?: "N/A", PostboxSettingsItemType.VIEW, PostboxSettingOptionType.CONTRACT_POSTBOX_DATE
            )
        )
        // The contract term is passed through getCapitalize, and "N/A" stands in when it is null.
        list.add(
            ItemPostboxSetting(
                LanguageUtil.getString(R.string.contract_term_for_this_postbox),
                contract_term?.getCapitalize() ?: "N/A",
                PostboxSettingsItemType.VIEW,
                PostboxSettingOptionType.CONTRACT_POSTBOX_TERM
            )
        )
        //trash state
        if (is_show_auto_trash_flag==1){
            // The value has the form "flag:days", and the days appear only when the flag is 1 and
            // a day count exists. Flag 1 with 30 days gives "1:30", flag 0 with 30 gives "0:0",
            // and flag null gives "0:0".
            val trashLetterValue = "${letter_auto_trash_flag?: 0}:${if(letter_auto_trash_flag==1 && letter_trash_after_day!= null) letter_trash_after_day else 0}"
            list.add(ItemPostboxSetting(
                LanguageUtil.getString(R.string.auto_trash_all_incoming_letters_after),
                trashLetterValue,
                PostboxSettingsItemType.SWITCH_INPUT,
                PostboxSettingOptionType.AUTO_TRASH_INC_LETTER
            ))

            // The package value uses the same "flag:days" encoding as letters. Flag 1 with null
            // days gives "1:0".
            val trashPackageValue = "${package_auto_trash_flag?: 0}:${if(package_auto_trash_flag ==1 && package_trash_after_day != null) package_trash_after_day  else 0}"
            list.add(ItemPostboxSetting(
                LanguageUtil.getString(R.string.auto_trash_all_incoming_packages_after),
                trashPackageValue,
                PostboxSettingsItemType.SWITCH_INPUT,
                PostboxSettingOptionType.AUTO_TRASH_INC_PACKAGE
            ))
        }

        // The order of the add calls is the order of the rows. A fresh list is built on each call,
        // so callers get no shared state apart from the weekday fields written above.
        return list
    }
}
