package com.torrerix.component.dialog

import android.content.Context

/** The platform date picker; on OK it hands the chosen date (monthOfYear 0-11) to callback. */
class DatePickerDialog(context: Context, callback: (DateInfo) -> Unit) : android.app.DatePickerDialog(context) {
    data class DateInfo(val year: Int, val monthOfYear: Int, val dayOfMonth: Int)

    init {
        setOnDateSetListener { _, year, month, day -> callback(DateInfo(year, month, day)) }
    }
}
