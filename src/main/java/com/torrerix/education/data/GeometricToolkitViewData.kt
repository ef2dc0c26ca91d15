/*
 * BaseJsonViewData with four nullable strings, mainTitleUrl, mainIconUrl, mainUrl and mainBgColor,
 * each null by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class GeometricToolkitViewData : BaseJsonViewData() {
    var mainTitleUrl: String? = null
    var mainIconUrl: String? = null
    var mainUrl: String? = null
    var mainBgColor: String? = null
}
