package com.torrerix.component.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    /** The time from start to end (milliseconds since the epoch). */
    fun getTimeStampBetween(start: Long, end: Long) = TimeSpan(end - start)

    class TimeSpan(val millis: Long) {
        val minute: Long @JvmName("minute") get() = millis / 60_000

        /** The same, as the getter that some callers use. */
        fun getMinute() = minute
    }

    /** The time as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    fun timesFormatTimeToYMDMMmmSS(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
    private val calendar = Calendar.getInstance()

    /** The time as "yyyy-MM" in the device's zone. */
    fun getFormatDateYM(time: Long): String = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date(time))

    /** Sets the time that getYearMonthDay reads. */
    fun setCalendarTimeMillis(time: Long) {
        calendar.timeInMillis = time
    }

    /** Year, month (1-12) and day of the month of the time last set. */
    fun getYearMonthDay(): Triple<Int, Int, Int> =
        Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))

    /** The same, read as a property (the callers use both forms). */
    val yearMonthDay: Triple<Int, Int, Int>
        @JvmName("yearMonthDay") get() = getYearMonthDay()
}
