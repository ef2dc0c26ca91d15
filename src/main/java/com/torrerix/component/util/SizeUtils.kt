package com.torrerix.component.util

import android.content.res.Resources

/** Converts dp to pixels with the screen density. */
object SizeUtils {
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
