package com.torrerix.component.util

import com.torrerix.component.data.CalenderData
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

    /** The weeks (Monday first) that hold the month (1-12) of the year; days of the months around it are grey. */
    fun initCalendarList(year: Int, month: Int): MutableList<CalenderData.Date> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = getFormatTimestamp(calendar.timeInMillis)
        calendar.set(year, month - 1, 1)
        val end = (calendar.clone() as Calendar).apply { add(Calendar.MONTH, 1) }.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        val list = mutableListOf<CalenderData.Date>()
        while (calendar.timeInMillis < end || list.size % 7 != 0) {
            val grey = calendar.get(Calendar.MONTH) != month - 1
            list.add(CalenderData.Date(calendar.timeInMillis, calendar.get(Calendar.DAY_OF_MONTH), grey))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }
}
