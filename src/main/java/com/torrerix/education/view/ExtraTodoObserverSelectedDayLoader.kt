package com.torrerix.education.view

import android.view.View
import com.torrerix.education.utils.getDayInterval
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class ExtraTodoObserverSelectedDayLoader(
    private val view: ExtraTodoView
) {
    suspend operator fun invoke() {
        val date = view.viewModel.selectedDay.value ?: System.currentTimeMillis()
        // The pair from getDayInterval supplies the start and end bounds of the DAO query.
        val (startMillis, endMillis) = date.getDayInterval()
        // Key 0 stores the single day in the same map shape that the week loader fills.
        val data = mapOf(0 to runBlocking {
            view.dao.getTodosOnDay(startMillis, endMillis).map {
                it.startMillis to it.endMillis
            }
        })
        withContext(Dispatchers.Main) {
            view.binding.extraTodoDateView.setData(data)
            view.binding.emptyText.visibility = View.GONE
        }
    }
}
