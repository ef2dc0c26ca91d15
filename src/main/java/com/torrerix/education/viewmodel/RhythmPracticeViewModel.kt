/*
 * Keeps the per-day practice map as one JSON string in KV; getDateMap parses a fresh map that the
 * caller updates and passes back to saveDateMap, which overwrites it whole.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil

/** Practice time in milliseconds per day (the day's start, CalendarUtil.getFormatTimestamp). */
class RhythmPracticeViewModel {
    /**
     * The TypeToken lets Gson rebuild the Long keys, which JSON stores as strings.
     */
    fun getDateMap(context: Context): MutableMap<Long, Long> =
        KVUtil.getInstance(context).getString(DATE_MAP, null)
            ?.let { Gson().fromJson<MutableMap<Long, Long>>(it, object : TypeToken<MutableMap<Long, Long>>() {}.type) }
            ?: mutableMapOf()

    fun saveDateMap(context: Context, map: MutableMap<Long, Long>) {
        KVUtil.getInstance(context).putString(DATE_MAP, Gson().toJson(map))
    }

    private companion object {
        const val DATE_MAP = "rhythm_practice_date_map"
    }
}
