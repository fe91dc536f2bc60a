package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Serves both the dashboard product rows and the booked products of a registration. Fees and
 * totals are Doubles; vat_rate is a fraction, e.g. 0.19.
 */
@Parcelize
data class CMProduct(
    var id: Int? = null,
    var product_id: Int? = null,
    var product_type: Int? = null,
    var product_name: String? = null,
    var name: String? = null,
    var country: String? = null,
    var country_code: String? = null,
    var location: String? = null,
    var location_id: Int? = null,
    var location_name: String? = null,
    var postbox_name: String? = null,
    var postbox_type_label: String? = null,
    var image_path: String? = null,
    var contract_period: String? = null,
    var rx_address_contract_period: String? = null,
    var product_deposit_contract_period: String? = null,
    var postbox_fee: Double? = null,
    var location_setup_fee: Double? = null,
    var additional_service_fee: Double? = null,
    var legal_address_fee: Double? = null,
    var untouchable_deposit: Double? = null,
    var net_total: Double? = null,
    var vat_rate: Double? = null,
    var gross_total: Double? = null
) : Parcelable
