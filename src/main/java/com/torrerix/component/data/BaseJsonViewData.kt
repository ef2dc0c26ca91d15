package com.torrerix.component.data

import java.io.Serializable

/** The data every widget of a JSON page may carry: its theme colour and background image. */
open class BaseJsonViewData : Serializable {
    var themeColor: String = ""
    var bgImgUrl: String = ""
    var surfaceColor: String = ""
}
