package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** The notebooks widget's data: the icons of the grid and list layouts besides the theme. */
class PlanningNoteViewData : BaseJsonViewData() {
    /**
     * Icons of the grid and list layouts. Empty by default, not null.
     */
    var gridImgUrl: String = ""
    var lineImgUrl: String = ""
}
