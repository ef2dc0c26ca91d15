/*
 * BaseJsonViewData plus three nullable strings, everydayIdiomImg, everydayPoemImg and
 * analysisBgImgUrl, all null by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class EverydayIdiomPoemViewData : BaseJsonViewData() {
    var everydayIdiomImg: String? = null
    var everydayPoemImg: String? = null
    var analysisBgImgUrl: String? = null
}
