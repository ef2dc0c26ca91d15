package com.page.travel.util

import android.view.View

/** Stands in for the maker's image helper (not served): the app's own background loader. */
object GlideUtils {
    fun setBackgroundImg(url: String?, view: View) = com.torrerix.component.util.GlideUtils.setBackgroundImg(url, view)
}
