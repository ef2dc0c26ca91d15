package com.torrerix.component.dialog

import android.content.Context

/** Picks a day (today at first) and hands it to onPick; monthOfYear counts from 0. */
class DatePickerDialog(context: Context, onPick: (DateInfo) -> Unit) : android.app.DatePickerDialog(context) {
    data class DateInfo(val year: Int, val monthOfYear: Int, val dayOfMonth: Int)

    init {
        /**
         * This runs when the user confirms. The month counts from 0, so March arrives as 2.
         */
        setOnDateSetListener { _, year, month, day -> onPick(DateInfo(year, month, day)) }
    }
}
