package com.torrerix.education.data

/** A plan of one section (type 0-3) for a day; planDate is when it was marked done (0: not yet). */
data class ExcellencePlanData(var content: String, var type: Int, var planDate: Long = 0L) {
    /** The day (its start) the plan belongs to. */
    var day: Long = 0L

    /**
     * Sets day only. planDate still marks when the plan was done.
     */
    fun setNowDate(date: Long) {
        day = date
    }
}
