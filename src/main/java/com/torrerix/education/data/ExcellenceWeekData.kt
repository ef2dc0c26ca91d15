package com.torrerix.education.data

/** A day of the week strip: year, month (1-12), day of the month and the day's start. */
data class ExcellenceWeekData(val year: Int, val month: Int, val day: Int, val date: Long)
