package com.torrerix.education.data

/** A study plan: title, date and state as shown. */
data class StudyPlanData(val planTitle: String, val planDate: String, val planState: String)
