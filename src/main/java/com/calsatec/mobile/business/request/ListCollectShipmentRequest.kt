/*
 * Holds an included-all flag and postbox ids as one string; neither has a default.
 */
package com.calsatec.mobile.business.request

data class ListCollectShipmentRequest(var included_all_flag:Int?,var postbox_ids:String?)
