package com.torrerix.component.util.Ding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Today as yyyy-MM-dd. */
    fun getDateNow(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /** The time (ms) as yyyy-MM-dd. */
    fun getDateFormatYMD(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
    /** Today as yyyy/MM/dd. */
    fun getDateNow2(): String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date())
}
