package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A file of a verification case, named as VerificationRequest refers to it.
 */
@Parcelize
data class CaseDocument(
    val file_id: Int? = null,
    val client_file_name: String? = null,
    val seq_number: String? = null
) : Parcelable
