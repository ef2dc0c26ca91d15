/*
 * BaseJsonViewData with one nullable string, frontImgUrl, defaulting to null.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class AIIdiomViewData : BaseJsonViewData() {
    var frontImgUrl: String? = null
}
