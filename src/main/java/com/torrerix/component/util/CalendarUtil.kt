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

    /**
     * The grid of the month (1-12) of year in whole weeks from Sunday: the month's days, and grey
     * days of the months before and after to fill the first and last week.
     */
    fun initCalendarList(year: Int, month: Int): MutableList<CalenderData.Date> {
        val calendar = Calendar.getInstance()
        // Midnight comes first, so each cell's date is a day start. set(year, month, day) keeps
        // the time of day.
        calendar.timeInMillis = getFormatTimestamp(calendar.timeInMillis)
        calendar.set(year, month - 1, 1)
        // This steps back to the Sunday on or before the 1st.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK))
        val list = mutableListOf<CalenderData.Date>()
        // The loop goes on until a whole week ends outside the month. isEmpty starts it when the
        // first cell lies in the month before. A 30-day month starting on a Saturday gives 6 grey
        // cells plus 30, which is 36, padded to 42.
        while (list.size % 7 != 0 || calendar.get(Calendar.MONTH) == month - 1 || list.isEmpty()) {
            list.add(CalenderData.Date(calendar.timeInMillis, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) != month - 1))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }
}
