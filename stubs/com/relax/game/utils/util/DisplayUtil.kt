package com.relax.game.utils.util

import android.content.Context

/** Stands in for the maker's display helper (not served). */
object DisplayUtil {
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
