package com.relax.game.utils.util

import java.util.Calendar

/** Replacement for the maker's date helper (not served). */
object DateTimeUtil {
    /** Whether the time stamp (ms) falls on today's date. */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    /** Whether the time stamp (ms) falls on the same date as now. */
    @JvmStatic
    fun isSameDay(timeMillis: Long): Boolean = isToday(timeMillis)
}
