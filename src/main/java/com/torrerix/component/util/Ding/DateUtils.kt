package com.torrerix.component.util.Ding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Today as yyyy-MM-dd. */
    fun getDateNow(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /** Today as yyyyMMdd. */
    fun getDateNow2(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
}
