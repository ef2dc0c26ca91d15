package com.torrerix.component.data

/** Cells of a month grid, as CalendarUtil.initCalendarList gives them. */
class CalenderData {
    /** One day: its start in millis, its day of the month, and whether it belongs to a neighbouring month. */
    data class Date(val date: Long, val day: Int, @get:JvmName("grey") val isGrey: Boolean) {
        /** Callers read isGrey as a property and as a function. */
        fun isGrey() = isGrey
    }
}
