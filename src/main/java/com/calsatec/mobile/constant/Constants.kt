/*
 * Holds app-wide values: package names, scan file names, two integer limits, default units, and
 * localized option lists built from string resources. Each val is computed once, on first access
 * to the object, so later language or account changes do not refresh them. getPostboxType reads
 * its label again on every call.
 */
package com.calsatec.mobile.constant

import com.calsatec.mobile.R
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

object Constants {
    const val ClevverNotification = "CMNotification"
    const val ClevverTodoPackage = "io.clevver.todoapp"
    const val CalsaTecPackage = "com.calsatec.mobile"
    const val ClevverNumberPackage = "io.clevver.phone"

    const val ENVELOPE_SCAN_NAME = "envelope.pdf"
    const val ITEM_SCAN_NAME = "items.pdf"

    const val SetupCompletedEvent = "setup_completed"

    const val limitRow = 18
    const val visibleThreshold = 2

    /**
     * These are read from CMUserUtils.accountStatus on first access. If it is null then, "EUR" and
     * "€" stay for the rest of the process.
     */
    val DEFAULT_CURRENCY_SHORT = CMUserUtils.accountStatus?.accountCurrencyShort ?: "EUR"
    val DEFAULT_CURRENCY_SIGN = CMUserUtils.accountStatus?.accountCurrencySign ?: "€"

    const val DefaultInputDimension = "cm"
    const val DefaultInputWeight = "g"

    val emailNotifyInc = arrayOf(
        LanguageUtil.getString(R.string.immediately),
        LanguageUtil.getString(R.string.daily),
        LanguageUtil.getString(R.string.weekly),
        LanguageUtil.getString(R.string.monthly),
        LanguageUtil.getString(R.string.none)
    )
    /**
     * Array order is the index order. twice_a_week comes after none, so positions 0 to 5 run
     * daily, weekly, monthly, quarterly, none, twice a week.
     */
    val forwardingFrequencies = arrayOf(
            LanguageUtil.getString(R.string.daily),
            LanguageUtil.getString(R.string.weekly),
            LanguageUtil.getString(R.string.monthly),
            LanguageUtil.getString(R.string.quarterly),
            LanguageUtil.getString(R.string.none),
            LanguageUtil.getString(R.string.twice_a_week),
        )

     /**
      * Indexes 0, 1 and 2 match getPostboxType codes 1, 2 and 3. The enterprise label for code 5
      * is not in this array.
      */
     val postboxTypes = arrayOf(
            LanguageUtil.getString(R.string.as_you_go),
            LanguageUtil.getString(R.string.private_type),
            LanguageUtil.getString(R.string.business_type)
        )

     val paymentTypes = arrayOf(
            LanguageUtil.getString(R.string.credit_card),
            LanguageUtil.getString(R.string.invoice_deposit)
        )

    // Maps a postbox type code to its localized name; unknown codes give "Zero"
    fun getPostboxType(type: Int): String {
        return when (type) {
            1 -> LanguageUtil.getString(R.string.as_you_go)
            2 -> LanguageUtil.getString(R.string.private_type)
            3 -> LanguageUtil.getString(R.string.business_type)
            5 -> LanguageUtil.getString(R.string.enterprise_type)
            else -> "Zero"
        }
    }

    const val N_A = "N/A"
}
