package com.torrerix.component.dialog

import android.content.Context
import java.util.Calendar

/** The platform 24-hour time picker, starting at now; on OK it hands the chosen time to callback. */
class TimePickerDialog(context: Context, callback: (TimeInfo) -> Unit) : android.app.TimePickerDialog(
    context, { _, hour, minute -> callback(TimeInfo(hour, minute)) },
    Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true
) {
    // hour runs from 0 to 23, because the picker is set to 24-hour mode.
    data class TimeInfo(val hour: Int, val minute: Int)
}
