/*
 * Keeps a list of opened step-music sheets in KV as JSON, most recent first. saveBrowseRecord puts
 * the sheet at the front with the current time and drops its earlier entries; getGroupedHistory
 * reads the same list and sorts it into today, yesterday and earlier by day. The list is rewritten
 * whole on each save and has no size limit.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.data.StepMusicSheetData

/** The sheets the user opened, newest first, each with the time it was last opened. */
object BrowseHistoryManager {
    private const val HISTORY = "step_music_sheet_history"
    /**
     * These three strings are the keys of the map getGroupedHistory returns.
     */
    const val TODAY = "today"
    const val YESTERDAY = "yesterday"
    const val EARLIER = "earlier"

    class BrowseRecord(val stepMusicData: StepMusicSheetData, val time: Long)

    fun saveBrowseRecord(context: Context, data: StepMusicSheetData) {
        /**
         * Earlier entries equal to data are dropped, so reopening a sheet moves it to the front
         * instead of adding a second entry.
         */
        val history = listOf(BrowseRecord(data, System.currentTimeMillis())) + getHistory(context).filter { it.stepMusicData != data }
        KVUtil.getInstance(context).putString(HISTORY, Gson().toJson(history))
    }

    /** The history under TODAY, YESTERDAY and EARLIER, by the day each record was last opened. */
    fun getGroupedHistory(context: Context): Map<String, List<BrowseRecord>> {
        val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // Passes the millisecond just before today's formatted value, so when that value is a
        // day's start, this lands in the previous day.
        val yesterday = CalendarUtil.getFormatTimestamp(today - 1)
        // groupBy keeps the list's order inside each group, so each stays newest first; a group
        // with no records has no key in the map.
        return getHistory(context).groupBy {
            when (CalendarUtil.getFormatTimestamp(it.time)) {
                today -> TODAY
                yesterday -> YESTERDAY
                else -> EARLIER
            }
        }
    }

    /**
     * An absent key gives an empty list.
     */
    private fun getHistory(context: Context): List<BrowseRecord> =
        KVUtil.getInstance(context).getString(HISTORY, null)
            ?.let { Gson().fromJson<List<BrowseRecord>>(it, object : TypeToken<List<BrowseRecord>>() {}.type) }
            ?: emptyList()
}
