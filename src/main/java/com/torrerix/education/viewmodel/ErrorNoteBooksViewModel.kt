/*
 * Keeps error-notebook entries as one JSON list per KV key, three of which are given here, and
 * filters lists by a chosen time span. Saving appends to the stored list and deleting removes one
 * index, both rewriting the whole list. setFilterMill only records the span; filterDate and
 * filterMistakesDate read it when called and publish the filtered lists through LiveData.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.MistakesData
import com.torrerix.component.util.CalendarUtil
import java.util.Calendar

/** The error notebook: one JSON list of notes per source in the KV store, and its date filter. */
class ErrorNoteBooksViewModel : ViewModel() {
    /**
     * Instance fields, so callers need a ViewModel instance to reach these keys.
     */
    val NATIVE_LOAD = "error_notebooks_native"
    val KNOWLEDGE_RUN_GAME = "error_notebooks_knowledge_run"
    val IDIOM_PICK_GAME = "error_notebooks_idiom_pick"

    /** How far back the notes shown may go. */
    enum class FilterTimeMill(val days: Int) { All(-1), Today(0), Day3(3), Week(7), Mouth(30) }

    /**
     * Starts at All, so filtering before any choice keeps everything.
     */
    private val _filter = MutableLiveData(FilterTimeMill.All)
    val filter: LiveData<FilterTimeMill> = _filter
    private val _filterList = MutableLiveData<List<ErrorNoteBooksData>>()
    val filterList: LiveData<List<ErrorNoteBooksData>> = _filterList
    private val _filterMistakesList = MutableLiveData<List<MistakesData>>()
    val filterMistakesList: LiveData<List<MistakesData>> = _filterMistakesList

    /**
     * An absent key gives an empty string.
     */
    fun getErrorNoteBooksList(context: Context, key: String): String =
        KVUtil.getInstance(context).getString(key, "") ?: ""

    private fun readList(context: Context, key: String): MutableList<ErrorNoteBooksData> {
        val json = getErrorNoteBooksList(context, key)
        // Empty storage gives a new empty list instead of parsing.
        if (json.isEmpty()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<ErrorNoteBooksData>>() {}.type)
    }

    fun saveErrorNoteBooksList(context: Context, key: String, data: ErrorNoteBooksData) {
        // Appended at the end, so the stored list runs oldest first.
        val list = readList(context, key).apply { add(data) }
        KVUtil.getInstance(context).putString(key, Gson().toJson(list))
    }

    fun deleteErrorNoteBooksItem(context: Context, key: String, index: Int) {
        val list = readList(context, key)
        // An index outside the list leaves the stored list unwritten.
        if (index !in list.indices) return
        list.removeAt(index)
        KVUtil.getInstance(context).putString(key, Gson().toJson(list))
    }

    /**
     * Does not refilter; call filterDate or filterMistakesDate again to apply it.
     */
    fun setFilterMill(filter: FilterTimeMill) {
        _filter.value = filter
    }

    /** The earliest time the filter lets through: midnight, `days` days ago. */
    private fun since(): Long {
        // Today is 0 days back, Week 7; All's -1 is handled below.
        val days = (_filter.value ?: FilterTimeMill.All).days
        // Long.MIN_VALUE lets every timestamp through.
        if (days < 0) return Long.MIN_VALUE
        // Week, for example, steps the calendar back 7 days and passes that time to
        // getFormatTimestamp, whose result is the cut-off.
        return CalendarUtil.getFormatTimestamp(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.timeInMillis)
    }

    fun filterDate(list: List<ErrorNoteBooksData>) {
        val since = since()
        // Entries at or after the cut-off pass.
        _filterList.value = list.filter { it.recordDate >= since }
    }

    fun filterMistakesDate(list: List<MistakesData>) {
        val since = since()
        // Same cut-off as filterDate, applied to MistakesData.time.
        _filterMistakesList.value = list.filter { it.time >= since }
    }
}
