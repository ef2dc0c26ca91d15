package com.torrerix.education.utils

import com.torrerix.component.util.CalendarUtil

/** Whether both times fall on the same local day. */
fun isSameDayCompat(first: Long, second: Long): Boolean =
    CalendarUtil.getFormatTimestamp(first) == CalendarUtil.getFormatTimestamp(second)

/** Whether both times fall on the same local day. */
fun oneDay(first: Long, second: Long): Boolean = isSameDayCompat(first, second)

/** The first and last millisecond of this time's local day. */
fun Long.getDayInterval(): Pair<Long, Long> {
    val start = CalendarUtil.getFormatTimestamp(this)
    // From midnight, 36 hours always lands on the next day, even on 23- or 25-hour days. That
    // day's midnight minus 1 ends this day.
    return start to CalendarUtil.getFormatTimestamp(start + 36 * 60 * 60 * 1000L) - 1
}
