/*
 * BaseJsonViewData plus titleColor, container1Color and two button image strings, all nullable and
 * null by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class InkBindBoxViewData : BaseJsonViewData() {
    var titleColor: String? = null
    var container1Color: String? = null
    var buttonImgUrl1: String? = null
    var buttonImgUrl2: String? = null
}
