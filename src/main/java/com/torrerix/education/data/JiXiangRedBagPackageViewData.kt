package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** The red-envelope widget's page data: theme, background and the preview's button images. */
class JiXiangRedBagPackageViewData : BaseJsonViewData() {
    /**
     * Empty strings by default, never null, unlike the nullable URLs elsewhere.
     */
    var lastImgUrl: String = ""
    var nextImgUrl: String = ""
    var download: String = ""
}
