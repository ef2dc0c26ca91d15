package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** The excellence plan widget's data: background gradient and the icons of its four sections. */
class ExcellencePlanViewData : BaseJsonViewData() {
    var bgColorStart: String = ""
    var bgColorEnd: String = ""
    /**
     * One icon per section, four in all. Each is null when not set.
     */
    var type1: String? = null
    var type2: String? = null
    var type3: String? = null
    var type4: String? = null
}
