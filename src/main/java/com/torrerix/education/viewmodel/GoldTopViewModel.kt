/*
 * Stores the countdown goal list in KV as JSON. Both write methods read the whole list, change one
 * entry and write it back, so each call costs a full parse and write.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.GoldTopTimerData

/** The countdown goals, kept as JSON in KV. */
class GoldTopViewModel : ViewModel() {
    /**
     * An absent or blank value gives an empty list.
     */
    fun getTaskList(context: Context): MutableList<GoldTopTimerData> {
        val json = KVUtil.getInstance(context).getString(KEY, "")
        if (json.isNullOrBlank()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<GoldTopTimerData>>() {}.type)
    }

    /**
     * Appends data at the end of the stored list.
     */
    fun saveLikeList(context: Context, data: GoldTopTimerData) =
        save(context, getTaskList(context).apply { add(data) })

    /**
     * position must be an index of the stored list; MutableList.set throws otherwise, and nothing
     * is saved.
     */
    fun updateList(context: Context, data: GoldTopTimerData, position: Int) =
        save(context, getTaskList(context).apply { set(position, data) })

    /**
     * Replaces the whole stored list.
     */
    private fun save(context: Context, list: List<GoldTopTimerData>) {
        KVUtil.getInstance(context).putString(KEY, Gson().toJson(list))
    }

    private companion object {
        const val KEY = "gold_top_task_list"
    }
}
