/*
 * Formats epoch-second timestamps and calendars as strings in the device's default locale.
 */
package com.calsatec.mobile.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    const val DATE_FORMAT = "dd/MM/yyyy"
    /**
     * The timestamp is in seconds, so 86400 becomes 86,400,000 ms before formatting. Null returns
     * "". If re-parsing the formatted text fails, the raw seconds are returned as text.
     */
    fun convertIntervalDate(timestamp: Long?, formatDate: String): String {
        if (timestamp == null) return ""
        val sdf = SimpleDateFormat(formatDate, Locale.getDefault())
        val date = sdf.format(Date(timestamp * 1000))
        return try {
            SimpleDateFormat(formatDate, Locale.getDefault()).format(sdf.parse(date)!!)
        } catch (ex: Exception) {
            DebugLog.e("${ex.message}")
            timestamp.toString()
        }
    }


    fun getCalendarToday(): Calendar = Calendar.getInstance()

    fun format(cal: Calendar, format: String):String {
        val date = cal.time
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        return formatter.format(date)
    }

}
