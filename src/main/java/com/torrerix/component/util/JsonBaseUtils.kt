package com.torrerix.component.util

import android.view.View
import com.torrerix.component.data.BaseJsonViewData

object JsonBaseUtils {
    /** Shows the widget's background image (bgImgUrl) behind view, when it has one. */
    fun setBackGround(data: BaseJsonViewData, view: View) {
        if (data.bgImgUrl.isNotBlank()) GlideUtils.setBackgroundImg(data.bgImgUrl, view)
    }
}
