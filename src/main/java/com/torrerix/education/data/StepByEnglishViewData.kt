/*
 * BaseJsonViewData plus three nullable image strings and a bgColorStart and bgColorEnd pair, all
 * null until set.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class StepByEnglishViewData : BaseJsonViewData() {
    var stepByImgUrl: String? = null
    var clozeImgUrl: String? = null
    var translateImgUrl: String? = null
    var bgColorStart: String? = null
    var bgColorEnd: String? = null
}
