package com.relax.game.utils.util

import com.torrerix.component.util.CalendarUtil

/** Replacement for the maker's date helper (not served). */
object DateTimeUtil {
    /** Whether the time stamp (ms) falls on today's date. */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean =
        CalendarUtil.getFormatTimestamp(timeMillis) == CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    /** Whether the time stamp (ms) falls on the same date as now. */
    @JvmStatic
    fun isSameDay(timeMillis: Long): Boolean = isToday(timeMillis)
}
