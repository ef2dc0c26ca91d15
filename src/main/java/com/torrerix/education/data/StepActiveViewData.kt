/*
 * BaseJsonViewData with four imgUrl strings and four matching unImgUrl strings, numbered 1 to 4;
 * all eight start empty.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class StepActiveViewData : BaseJsonViewData() {
    var imgUrl1: String = ""
    var imgUrl2: String = ""
    var imgUrl3: String = ""
    var imgUrl4: String = ""
    var unImgUrl1: String = ""
    var unImgUrl2: String = ""
    var unImgUrl3: String = ""
    var unImgUrl4: String = ""
}
