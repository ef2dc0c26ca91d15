/*
 * Six nullable strings, one idiom and one poem image each for primary, junior and high, all
 * starting null.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class StudyColumnViewData : BaseJsonViewData() {
    var primaryIdiomImg: String? = null
    var primaryPoemImg: String? = null
    var juniorIdiomImg: String? = null
    var juniorPoemImg: String? = null
    var highIdiomImg: String? = null
    var highPoemImg: String? = null
}
