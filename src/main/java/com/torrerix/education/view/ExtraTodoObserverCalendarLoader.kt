package com.torrerix.education.view

import android.view.View
import com.torrerix.education.utils.getDayInterval
import com.torrerix.education.utils.oneDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExtraTodoObserverCalendarLoader(
    private val view: ExtraTodoView
) {
    suspend operator fun invoke() {
        val list = view.viewModel.calendarList.value ?: emptyList()
        val selectedMonth = view.viewModel.selectedDay.value ?: System.currentTimeMillis()
        // When no entry matches the selected day, index 0 is used, which selects the first week.
        val selectedIndex = list.indexOfFirst {
            oneDay(it.date, selectedMonth)
        }.takeIf { it >= 0 } ?: 0
        // For example, selected index 9 gives week 1, which covers list entries 7 to 13.
        val weekIndex = selectedIndex / 7
        val weekData = list.chunked(7)[weekIndex]
        val data: Map<Int, List<Pair<Long, Long>>> = weekData.withIndex().associate { (index, dayData) ->
            val (startMillis, endMillis) = dayData.date.getDayInterval()
            val todos = view.dao.getTodosOnDay(startMillis, endMillis)
            index to todos.map { it.startMillis to it.endMillis}
        }
        // The DAO queries above run in the caller's context, and only the view updates switch to
        // the main thread.
        withContext(Dispatchers.Main) {
            view.binding.extraTodoDateView.setData(data)
            view.binding.emptyText.visibility = View.GONE
        }
    }
}
