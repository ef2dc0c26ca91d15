/* Stands in for the maker's image helper (com.page.travel.util, not served): the app's own GlideUtils does the work. */
package com.page.travel.util

import android.view.View

object GlideUtils {
    /** Loads the image at url as the view's background. */
    fun setBackgroundImg(url: String?, view: View) = com.torrerix.component.util.GlideUtils.setBackgroundImg(url, view)
}
