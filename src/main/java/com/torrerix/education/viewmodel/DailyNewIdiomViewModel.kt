/*
 * Stores two idiom lists, the mastered ones and the rest, each as JSON under its own KV key. The
 * four public methods share one reader and one writer that differ only in the key.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.DailyIdiomData

/** The daily new idioms mastered and not yet mastered, kept in KV. */
class DailyNewIdiomViewModel : ViewModel() {
    fun getControlList(context: Context) = get(context, CONTROL)

    fun saveControlList(context: Context, list: List<DailyIdiomData>) = save(context, CONTROL, list)

    fun getUnControlList(context: Context) = get(context, UNCONTROL)

    fun saveUnControlList(context: Context, list: List<DailyIdiomData>) = save(context, UNCONTROL, list)

    /**
     * Each call parses a fresh list; changes to it are kept only when passed to a save method.
     */
    private fun get(context: Context, key: String): MutableList<DailyIdiomData> {
        val json = KVUtil.getInstance(context).getString(key, "")
        // An absent or blank value gives an empty list.
        return if (json.isNullOrBlank()) mutableListOf()
        else Gson().fromJson(json, object : TypeToken<MutableList<DailyIdiomData>>() {}.type)
    }

    /**
     * Replaces the whole stored list under the key.
     */
    private fun save(context: Context, key: String, list: List<DailyIdiomData>) =
        KVUtil.getInstance(context).putString(key, Gson().toJson(list))

    private companion object {
        const val CONTROL = "daily_new_idiom_control"
        const val UNCONTROL = "daily_new_idiom_uncontrol"
    }
}
