package com.torrerix.component.util

import java.util.Calendar

object CalendarUtil {
    /** The start (00:00:00.000, local time) of the day that holds the given time. */
    fun getFormatTimestamp(timeMillis: Long): Long = Calendar.getInstance().run {
        timeInMillis = timeMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
