package com.torrerix.component.data

/** A plan: its title and the days (start of day, millis) ticked on its calendar. */
data class PlanData(val title: String, val checkedDays: MutableList<Long>)
