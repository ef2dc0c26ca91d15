/*
 * Reads and writes the seating event list as one JSON string in KV; the save overwrites the whole
 * list.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.Event

/** The guest-seating events, kept as JSON in KV. */
class GuestsSeatedViewModel : ViewModel() {
    /**
     * A null, absent or blank value gives an empty list.
     */
    fun getEventList(context: Context): MutableList<Event> {
        val json = KVUtil.getInstance(context).getString(KEY, "") ?: ""
        if (json.isBlank()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<Event>>() {}.type)
    }

    /**
     * Overwrites the stored event list with the given one.
     */
    fun saveEventList(context: Context, list: List<Event>) {
        KVUtil.getInstance(context).putString(KEY, Gson().toJson(list))
    }

    private companion object {
        const val KEY = "guests_seated_events"
    }
}
