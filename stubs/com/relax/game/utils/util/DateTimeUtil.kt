package com.relax.game.utils.util

import android.text.format.DateUtils

/** Stands in for the maker's date helper (not served). */
object DateTimeUtil {
    /** True when time falls on today's date. */
    fun isToday(time: Long): Boolean = DateUtils.isToday(time)

    /** True when time falls on the same date as now. */
    fun isSameDay(time: Long): Boolean = DateUtils.isToday(time)
}
