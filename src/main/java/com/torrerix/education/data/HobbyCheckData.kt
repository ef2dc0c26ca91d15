package com.torrerix.education.data

/**
 * A hobby to keep: its name, weekly (slicing holds weekdays 0-6) or monthly (slicing holds dates 1-31),
 * the part of the day (1 morning, 2 afternoon, 3 night) and the start date; map holds, per day start,
 * 1 when it was done that day.
 */
class HobbyCheckData(
    var name: String,
    var isWeek: Boolean,
    var startTime: String,
    var during: Int,
    var slicing: MutableList<Int>
) {
    /**
     * Keyed by day start. A day missing from the map counts as not done.
     */
    var map: MutableMap<Long, Int> = mutableMapOf()
}
