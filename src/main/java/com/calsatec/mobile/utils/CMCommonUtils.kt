/*
 * Formats currency amounts, renders HTML strings, parses JSON objects and lists localized weekday
 * names. The weekday list is built from the language in the stored account status. It is cached
 * after the first call, so later calls reuse it.
 */
package com.calsatec.mobile.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object CMCommonUtils {

    // Cached weekday names from Monday to Friday
    private var weeklyForwarding: ArrayList<String>? = null



    /**
     * The "." separator selects US grouping (1,234.50) and any other value selects German grouping
     * (1.234,50). A null value counts as 0. For example, value 1234.5, quality 2.0 and "." give
     * "2,469.00", which is prefixed by the rendered currency sign when one is given.
     */
    fun formatCurrency(value: Double?, quality: Double = 1.0, currencySign: String? = null, decimalSeparator: String="."): String {
        val formatter = if (decimalSeparator == ".") NumberFormat.getInstance(Locale.US) as DecimalFormat else NumberFormat.getInstance(Locale.GERMANY) as DecimalFormat
        formatter.applyPattern("#,###,##0.00")
        // A quality of 0.0 (passed by callers that only add a currency sign) means no conversion.
        val rate = if (quality == 0.0) 1.0 else quality
        return if (currencySign != null) "${fromHtml(currencySign)}${formatter.format((value ?: 0.0) * rate)}" else formatter.format((value ?: 0.0) * rate)
    }

    @Suppress("DEPRECATION")
    fun fromHtml(source: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    /**
     * Any exception during parsing yields null, including valid JSON that is not an object,
     * because asJsonObject throws for arrays and primitives.
     */
    fun getJsonObjectFromString(data: String?): JsonObject? {
        return try {
            JsonParser.parseString(data).asJsonObject
        } catch (ex: Exception) {
            null
        }
    }

    fun isHtml(text: String): Boolean {
        return DetectHtml.isHtml(text)
    }

    /**
     * Requires accountStatus to be set, or the !! throws. Once the list is built, it is returned
     * whatever language later calls read. DateFormatSymbols.weekdays has eight entries: index 0 is
     * empty and 1 to 7 run Sunday to Saturday. So the range 2 until 7 picks indexes 2 to 6, Monday
     * to Friday.
     */
    fun weeklyShippings(): ArrayList<String> {
        val setting = CMUserUtils.accountStatus!!
        val language = setting.language
        // Language is stored as "ll-CC", e.g. "EN-GB"
        val locale = if (language.isNullOrEmpty()) {
            Locale.ENGLISH
        } else {
            language.split("-").let {
                // "EN-GB" becomes Locale("en", "GB"). A value without "-" uses the same part
                // twice, so "DE" becomes Locale("de", "DE").
                Locale(it.first().lowercase(Locale.ROOT), it.last())
            }
        }

        DebugLog.d("Language ${locale.country}")
        val dfs = DateFormatSymbols(locale)
        val weekdays = dfs.weekdays
        weeklyForwarding?.let {
            return it
        }
        weeklyForwarding = ArrayList()
        (2 until weekdays.size-1).forEach { index ->
            weeklyForwarding?.add(weekdays[index])
        }
        return weeklyForwarding!!
    }

}
