package com.torrerix.education.utils

import java.util.Calendar

object DateUtils {
    /** Midnight of today, in milliseconds. */
    fun getStartOfDayTimestamp(): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The month of time, 0 for January. */
    fun getMonthFromTimestamp(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.MONTH)

    fun getDayFromTimestamp(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH)
}
