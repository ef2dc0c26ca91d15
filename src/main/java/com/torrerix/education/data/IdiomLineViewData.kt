/*
 * BaseJsonViewData plus a nullable code string that starts as null.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class IdiomLineViewData : BaseJsonViewData() {
    var code: String? = null
}
