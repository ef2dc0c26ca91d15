/*
 * BaseJsonViewData plus lowImgUrl, middleImgUrl and highImgUrl, each an empty string by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class RhythmPracticeViewData : BaseJsonViewData() {
    var lowImgUrl: String = ""
    var middleImgUrl: String = ""
    var highImgUrl: String = ""
}
