/*
 * Builds a fresh CalendarAdapter from the view's viewData and viewModel each time it is invoked.
 */
package com.torrerix.education.view

import com.torrerix.education.adapter.CalendarAdapter

internal class CalendarAdapterLambda(
    private val view: ExtraTodoView
) : Function0<CalendarAdapter> {
    override fun invoke(): CalendarAdapter {
        return CalendarAdapter(view.viewData, view.viewModel)
    }
}
