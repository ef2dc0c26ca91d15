/*
 * BaseJsonViewData plus two nullable image strings and a nullable takePhotoCount, all null by
 * default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class SearchQuestionsViewData : BaseJsonViewData() {
    var photoSearchImgUrl: String? = null
    var textSearchImgUrl: String? = null
    var takePhotoCount: Int? = null
}
