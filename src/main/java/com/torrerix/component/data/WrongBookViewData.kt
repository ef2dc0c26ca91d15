package com.torrerix.component.data

/** The wrong-book widget's JSON, handed on to WrongBookFragment. */
class WrongBookViewData : BaseJsonViewData() {
    /**
     * The title is empty when the JSON has none, and WrongBookFragment then shows blank text.
     */
    var title: String = ""
}
