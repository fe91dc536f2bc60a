/*
 * Carries one case milestone: its task name, comment text and date, and a status that defaults to
 * 0.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an instance can be put into a Bundle or an Intent.
 */
@Parcelize
data class ItemCase(
    var case_id: Int?=null,
    val base_taskname: String?=null,
    val milesonte_name: String?=null,
    val comment_content: String?=null,
    val comment_date: String?=null,
    val milestone_status: Int=0
):Parcelable
