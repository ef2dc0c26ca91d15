package com.torrerix.education.data

/** One slice of a pie chart: its colour, its share of the whole (0..1) and its label. */
data class PieChartData(val color: Int, val weight: Float, val text: String)
