package com.torrerix.education.utils

import com.torrerix.component.util.CalendarUtil
import java.util.Calendar

object DateUtils {
    /** Midnight of today, in milliseconds. */
    fun getStartOfDayTimestamp(): Long = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    /** The month of time, 0 for January. */
    fun getMonthFromTimestamp(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.MONTH)

    /**
     * Day of the month, 1 to 31, in the device's time zone.
     */
    fun getDayFromTimestamp(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH)
}
