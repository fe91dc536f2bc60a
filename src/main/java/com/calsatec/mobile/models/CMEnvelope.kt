package com.calsatec.mobile.models

import android.content.Context
import android.os.Parcelable
import com.calsatec.mobile.R
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.DateTimeUtil
import kotlinx.parcelize.Parcelize

/**
 * One mail item. Activity flags read null = no action, 0 = pending, 1 = done, 2 = prepayment
 * needed, 3 = red; the forwarding, scan and tender flags are changed locally after a 1033 reply.
 */
@Parcelize
data class CMEnvelope(
    var id: Int? = null,
    var envelope_id: Int? = null,
    var envelope_code: String? = null,
    var postbox_id: Int? = null,
    var location_id: Int? = null,
    var shipping_address_id: Int? = null,
    var package_id: Int? = null,
    var pickup_package_id: Int? = null,
    var from_customer_name: String? = null,
    var envelope_type_label: String? = null,
    var category_type: String? = null,
    var incomming_date: String? = null,
    var weight: String? = null,
    var new_notification_flag: Int? = null,
    var violation_flag: Int? = null,
    var envelope_scan_flag: Int? = null,
    var item_scan_flag: Int? = null,
    var direct_shipping_flag: Int? = null,
    var collect_shipping_flag: Int? = null,
    var pickup_flag: Int? = null,
    var prepare_pickup_flag: Int? = null,
    var can_ship_mail_flag: Int? = null,
    var is_allow_pickup_flag: Int? = null,
    var is_direct_forwarding_customs_flag: Int? = null,
    var is_collect_forwarding_customs_flag: Int? = null,
    var trash_flag: Int? = null,
    var sync_cloud_flag: Int? = null,
    var invoice_interface_flag: Int? = null,
    var invoice_interface_message: String? = null,
    var tender_check_flag: Int? = null,
    var tender_check_price: Double? = null,
    var tender_comment: String? = null,
    var allow_tender_check_flag: Int? = null,
    var enable_cancel_envelope_scan_flag: Int? = null,
    var enable_cancel_item_scan_flag: Int? = null,
    var enable_cancel_direct_shipping_flag: Int? = null,
    var enable_cancel_collect_shipping_flag: Int? = null,
    var enable_cancel_request_pickup_flag: Int? = null
) : Parcelable {

    /**
     * True once the item has left the postbox (a forwarding or the pickup is done, flag 1); it
     * then shows why no further activity can be requested.
     */
    fun isItemSent(context: Context): Boolean {
        if (pickup_flag == 1) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_item_scheduled_pickup)
            return true
        }
        if (direct_shipping_flag == 1 || collect_shipping_flag == 1) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_item_will_sent_shortly)
            return true
        }
        return false
    }

    /**
     * incomming_date is in epoch seconds, shown as dd/MM/yyyy; null gives an empty string.
     */
    fun displayIncommingDate(): String {
        return DateTimeUtil.convertIntervalDate(incomming_date?.toLongOrNull(), DateTimeUtil.DATE_FORMAT)
    }

    /**
     * The weight in grams, e.g. "250 g"; "N/A" when the server sent none.
     */
    fun displayWeight(): String {
        return if (weight.isNullOrBlank()) Constants.N_A else "$weight ${Constants.DefaultInputWeight}"
    }
}
