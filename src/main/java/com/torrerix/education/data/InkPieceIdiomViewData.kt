/*
 * The same four nullable strings as InkImgIdiomViewData, declared separately on BaseJsonViewData,
 * each null by default.
 */
package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

class InkPieceIdiomViewData : BaseJsonViewData() {
    var titleColor: String? = null
    var containerImgUrl: String? = null
    var itemImgUrl: String? = null
    var itemPickedImgUrl: String? = null
}
