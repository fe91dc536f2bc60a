/*
 * Parcelable setting entry of mutable nullable strings; only ActualValue defaults to empty rather
 * than null.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnvelopeCategory(
    var SettingKey:String?=null,
    var SettingCode:String? = null,
    var ActualValue:String? = "",
    var LabelValue:String? = null,
    var SettingOrder:String?=null
):Parcelable
