package com.page.travel.util

import android.view.View

/** Stand-in for the maker's helper library (not served): sets a view's background image as the app's own GlideUtils does. */
object GlideUtils {
    fun setBackgroundImg(url: String?, view: View) = com.torrerix.component.util.GlideUtils.setBackgroundImg(url, view)
}
