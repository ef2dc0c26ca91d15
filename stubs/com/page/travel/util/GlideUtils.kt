package com.page.travel.util

import android.view.View

/** Replacement for the maker's image helper (not served): the app's own GlideUtils does the work. */
object GlideUtils {
    fun setBackgroundImg(url: String?, view: View) = com.torrerix.component.util.GlideUtils.setBackgroundImg(url, view)
}
