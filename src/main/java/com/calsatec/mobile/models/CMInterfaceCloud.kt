/*
 * Parcelable cloud interface settings where every field is nullable and defaults to null, so an
 * instance can be created empty and filled partly.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMInterfaceCloud(
    val auto_save_flag: Int? = null,
    val cloud_id: Int? = null,
    val customer_id : Int? = null,
    val postbox_id : Int? = null,
    val interface_type : String? = null,
    val cloud_name: String? = null,
    val customer_code: String? = null,
    val email : String? = null
) :Parcelable
