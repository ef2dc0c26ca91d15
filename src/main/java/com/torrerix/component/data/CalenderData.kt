package com.torrerix.component.data

/** The cells of a month grid. */
class CalenderData {
    /** One day: its start (ms), its day of the month, and whether it belongs to a neighbouring month. */
    class Date(val date: Long, val day: Int, val isGrey: Boolean)
}
