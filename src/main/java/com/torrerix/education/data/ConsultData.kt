package com.torrerix.education.data

import com.torrerix.component.data.BaseJsonViewData

/** A consult item: its title and content, grouped into tabs by classify. */
data class ConsultData(val title: String? = null, val content: String? = null, val classify: String = "")

/** The consult widget's data: whether the content screen offers collecting (1). */
class ConsultSearchViewData : BaseJsonViewData() {
    /**
     * Defaults to 0, so collecting stays off unless the data sets 1.
     */
    var isCollect: Int = 0
}
