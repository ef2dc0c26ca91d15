package com.relax.game.utils.util

import android.content.Context

/** Replacement for the maker's display helper (not served): dp and sp to pixels. */
object DisplayUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context, sp: Int): Int = (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}
