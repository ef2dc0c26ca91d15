package com.torrerix.component.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    /** The time as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    fun timesFormatTimeToYMDMMmmSS(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(time))
}
