/*
 * Keeps the notebooks as one Gson JSON list under a single KV key: callers read the whole list,
 * change it and pass it all to saveAllNoteBook, which overwrites the stored value.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.PlanNoteBookData

/** The notebooks with their notes, kept in KV as JSON. */
class PlanningNoteViewModel : ViewModel() {
    fun getNoteBooks(context: Context): MutableList<PlanNoteBookData> {
        val json = KVUtil.getInstance(context).getString(KEY, "") ?: ""
        // A missing or blank value yields a fresh empty list instead of being parsed.
        if (json.isBlank()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<PlanNoteBookData>>() {}.type)
    }

    fun saveAllNoteBook(context: Context, list: List<PlanNoteBookData>) =
        KVUtil.getInstance(context).putString(KEY, Gson().toJson(list))

    companion object {
        private const val KEY = "planning_note_books"
    }
}
