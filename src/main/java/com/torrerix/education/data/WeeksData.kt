package com.torrerix.education.data

/** A day of the month row: day of the month, its start, its weekday label and its state. */
data class WeeksData(val day: Int, val date: Long, val week: String, val state: Int)
