package com.torrerix.component.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Formats times for headings and holds the time whose year, month and day yearMonthDay gives. */
object TimeFormatUtils {
    private val calendar = Calendar.getInstance()

    /** Year and month, e.g. 2024-03. */
    fun getFormatDateYM(timeMillis: Long): String = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date(timeMillis))

    fun setCalendarTimeMillis(timeMillis: Long) {
        calendar.timeInMillis = timeMillis
    }

    /** Year, month (1-12) and day of the time last set. */
    val yearMonthDay: Triple<Int, Int, Int>
        get() = Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
}
