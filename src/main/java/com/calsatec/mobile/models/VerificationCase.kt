/*
 * Groups milestone items under a case id and group name, all nullable.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code for all three properties.
 */
@Parcelize
data class VerificationCase(
    val case_id: Int? = null,
    val group_name: String? = null,
    val list_milestones: List<ItemCase>? = null
) : Parcelable
