/*
 * Adds leftEyeImg and rightEyeImg, empty by default, and dragImg, dragBgImg and guideFinger, null
 * by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class DragIdiomViewData : BaseJsonViewData() {
    var leftEyeImg: String = ""
    var rightEyeImg: String = ""
    var dragImg: String? = null
    var dragBgImg: String? = null
    var guideFinger: String? = null
}
