package com.torrerix.component.data

import java.io.Serializable

/** The data every widget of a JSON page may carry: its theme colour and background image. */
open class BaseJsonViewData : Serializable {
    /**
     * JvmName frees the getThemeColor name for the explicit getter below. bgImgUrl does the same.
     */
    @get:JvmName("themeColor")
    var themeColor: String = ""
    @get:JvmName("bgImgUrl")
    var bgImgUrl: String = ""
    var surfaceColor: String = ""

    /** The callers read these as properties and as getters. */
    fun getThemeColor() = themeColor
    fun getBgImgUrl() = bgImgUrl
}
