/*
 * BaseJsonViewData plus two nullable strings, iconImgUrl and lineImgUrl, both null by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class DailyNewIdiomViewData : BaseJsonViewData() {
    var iconImgUrl: String? = null
    var lineImgUrl: String? = null
}
