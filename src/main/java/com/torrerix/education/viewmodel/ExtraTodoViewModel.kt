package com.torrerix.education.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrerix.component.data.CalenderData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.data.ExtraTodoEntity
import com.torrerix.education.db.todo.ExtraTodoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

/** The extra to-do calendar: the month grid shown, the day selected, and removal of to-dos. */
class ExtraTodoViewModel(private val dao: ExtraTodoDao) : ViewModel() {
    /**
     * Only its year and month matter. add carries across years, so December + 1 is January of the
     * next year.
     */
    private val month = Calendar.getInstance()
    val calendarList = MutableLiveData<List<CalenderData.Date>>()
    /**
     * Starts on today's formatted timestamp.
     */
    val selectedDay = MutableLiveData(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))

    init {
        loadMonth()
    }

    private fun loadMonth() {
        // Calendar.MONTH counts from 0, and initCalendarList takes 1–12, so January becomes 1.
        calendarList.value = CalendarUtil.initCalendarList(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)
    }

    fun nextMonth() {
        month.add(Calendar.MONTH, 1)
        loadMonth()
    }

    fun previousMonth() {
        month.add(Calendar.MONTH, -1)
        loadMonth()
    }

    fun selectDay(day: Long) {
        selectedDay.value = day
    }

    /** Deletes the to-do, then gives the selected day again so that its views reload. */
    fun removeTodo(todo: ExtraTodoEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.delete(todo)
            // postValue because this runs on the IO dispatcher. Posting the same day still
            // notifies observers, so the list reloads.
            selectedDay.postValue(selectedDay.value)
        }
    }
}
