/*
 * Holds one location's address, country and shipping-service fields; every field is nullable and
 * defaults to null, so a record can be built from any subset of them.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, and only the first three fields are var, so only these
 * can change after construction.
 */
@Parcelize
data class CMLocation (
	var id: Int?=null,
	var location_id: Int?=null,
	var location_name: String?=null,
	val available_shipping_services: String?=null,
	val city: String?=null,
	val country_id: Int?=null,
	val image_path: String?=null,
	val partner_id: String?=null,
	val postcode: String?=null,
	val region: String?=null,
	val shipping_factor_fl: String?=null,
	val standard_international_parcel_service: String?=null,
	val standard_national_parcel_service: String?=null,
	val street: String?=null,
	val location_type: Int?=null,
	val country_name: String?=null
): Parcelable
