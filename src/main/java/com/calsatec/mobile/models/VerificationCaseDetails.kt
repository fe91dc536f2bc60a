/*
 * Bundles a case's documents, address, postbox, country list, terms text and several CaseDocument
 * lists into one parcelable value.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so the object can be built with any subset of fields, and
 * readers must null-check each one.
 */
@Parcelize
data class VerificationCaseDetails(
    val case_document: CaseDocument? = null,
    val case_resource: CaseDocument? = null,
    val customer_addresses: UserAddress? = null,
    val postbox: CMPostBox? = null,
    val countries: List<CMCountry>? = null,
    val term_condition: String? = null,
    val mail_receivers: List<CaseDocument>? = null,
    val officers: List<CaseDocument>? = null,
    val business_licenses: List<CaseDocument>? = null
) : Parcelable
