/*
 * Adds dateImgUrl and a private docColor read through getDocColor; both start empty.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class CheckInDiaryViewData : BaseJsonViewData() {
    var dateImgUrl: String = ""
    private var docColor: String = ""

    fun getDocColor() = docColor
}
