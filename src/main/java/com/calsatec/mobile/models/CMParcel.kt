/*
 * Holds one Parcelable parcel entry, where quanlity defaults to one and the dimension and weight
 * strings default to empty.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMParcel (var quanlity: Int = 1, var length: String = "", var width: String = "", var height: String = "", var weight: String = "") : Parcelable
