/*
 * BaseJsonViewData plus eight nullable strings, from statisticsBgImg to trophyImg, each null until
 * set.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class IdiomDataStatisticsViewData : BaseJsonViewData() {
    var statisticsBgImg: String? = null
    var lineBgImg: String? = null
    var achieveImg: String? = null
    var timeIcon: String? = null
    var idiomIcon: String? = null
    var poemIcon: String? = null
    var trophyGrayImg: String? = null
    var trophyImg: String? = null
}
