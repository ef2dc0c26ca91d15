package com.torrerix.component.util.Ding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Today as yyyy-MM-dd. */
    fun getDateNow(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /** Today as the date pickers write it, e.g. 2024年3月9日. */
    fun getDateNow2(): String = SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(Date())
}
