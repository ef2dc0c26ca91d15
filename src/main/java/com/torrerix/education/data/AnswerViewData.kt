package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** The exam widgets' data: whether the exam screen shows star and tips. */
open class AnswerViewData : BaseJsonViewData() {
    var canStar: Boolean = true
    var canTip: Boolean = true
    var hasNote: Boolean = true
    var hasStar: Boolean = true
    var hasWrong: Boolean = true
    /**
     * Nullable, unlike the flags above, so unset is told apart from any value.
     */
    var isDetail: Int? = null
}
