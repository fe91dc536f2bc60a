/*
 * Parcelable shipping service with an id, a name and descriptions, every field nullable and null
 * by default.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingService(
    val id: Int? = null,
    val name: String? = null,
    val short_desc: String? = null,
    val long_desc: String? = null
) : Parcelable
