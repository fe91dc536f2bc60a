/*
 * Carries the values for a postbox settings save request as one mutable data class. Every property
 * is nullable and defaults to null, so a caller can build an instance with only the settings it
 * knows and leave the rest null. All properties are Int except contract_term and
 * new_contract_term, which are String.
 */
package com.calsatec.mobile.business.request

/**
 * As a data class, equals, hashCode, toString and copy are built from all twenty-nine constructor
 * properties. copy lets a caller change a few settings while keeping the others.
 */
data class SavePostboxSettingRequest (
    var postbox_setting_id: Int? = null,
    var always_scan_envelope: Int? = null,
    var always_scan_incomming: Int? = null,
    var envelope_scan: Int? = null,
    var scans: Int? = null,
    var email_scan_notification: Int? = null,
    var always_forward_directly: Int? = null,
    var always_forward_collect: Int? = null,
    var inform_email_when_item_trashed: Int? = null,
    var inform_email_when_item_has_storage_fee: Int? = null,
    var always_mark_invoice: Int? = null,
    var email_notification: Int? = null,
    var collect_mail_cycle: Int? = null,
    var weekday_shipping: Int? = null,
    var weekday_shipping2: Int? = null,
    var standard_service_national_letter: Int? = null,
    var standard_service_international_letter: Int? = null,
    var standard_service_national_package: Int? = null,
    var standard_service_international_package: Int? = null,
    var contract_term: String? = null,
    var new_contract_term: String? = null,
    var allow_pickup_process_flag: Int? = null,
    var across_collect_process_flag: Int? = null,
    var hours_for_shipping: Int? = null,
    var mins_for_shipping: Int? = null,
    var letter_auto_trash_flag: Int? = null,
    var letter_trash_after_day: Int? = null,
    var package_auto_trash_flag: Int? = null,
    var package_trash_after_day: Int? = null
)
