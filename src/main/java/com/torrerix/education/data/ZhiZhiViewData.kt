package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** The daily tasks widget's data: the "add" picture besides the theme. */
class ZhiZhiViewData : BaseJsonViewData() {
    /**
     * Stays at its default when the JSON lacks the field.
     */
    var addImgUrl: String = ""
}
