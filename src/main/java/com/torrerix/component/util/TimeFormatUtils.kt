package com.torrerix.component.util

/** Time spans between two time stamps. */
object TimeFormatUtils {
    class TimeSpan(val millis: Long) {
        val minute: Long get() = millis / 60_000
    }

    fun getTimeStampBetween(start: Long, end: Long) = TimeSpan(end - start)
}
