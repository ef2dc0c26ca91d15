package com.torrerix.component.util

import android.content.res.Resources

object SizeUtils {
    /** dp in pixels at the screen's density. */
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
