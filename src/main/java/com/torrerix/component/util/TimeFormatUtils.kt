package com.torrerix.component.util

object TimeFormatUtils {
    /** The time from start to end (milliseconds since the epoch). */
    fun getTimeStampBetween(start: Long, end: Long) = TimeSpan(end - start)

    class TimeSpan(val millis: Long) {
        val minute: Long get() = millis / 60_000
    }
}
