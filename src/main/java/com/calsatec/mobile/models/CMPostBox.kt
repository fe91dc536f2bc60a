package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a partial postbox (only postbox_id or location_available_id)
 * can be passed as an extra and matched against the loaded list later.
 */
@Parcelize
data class CMPostBox(
    var postbox_id: Int? = null,
    var postbox_name: String? = null,
    var postbox_type: String? = null,
    var type: Int? = null,
    var customer_id: Int? = null,
    var user_name: String? = null,
    var name: String? = null,
    var company: String? = null,
    var location_available_id: Int? = null,
    var location_name: String? = null,
    var is_main_postbox: Int? = null,
    var first_location_flag: Int? = null,
    var number_new_item: Int? = null,
    var allow_pickup_process_flag: Int? = null,
    var allow_customer_pickup_process_flag: Int? = null,
    var name_verification_flag: Int? = null,
    var company_verification_flag: Int? = null,
    var standard_service_national_letter: Int? = null,
    var standard_service_international_letter: Int? = null,
    var standard_service_national_package: Int? = null,
    var standard_service_international_package: Int? = null
) : Parcelable
