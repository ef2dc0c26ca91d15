package com.torrerix.component.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    /** The time from start to end (milliseconds since the epoch). */
    fun getTimeStampBetween(start: Long, end: Long) = TimeSpan(end - start)

    class TimeSpan(val millis: Long) {
        val minute: Long get() = millis / 60_000
    }

    /** The time as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    fun timesFormatTimeToYMDMMmmSS(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
}
