package com.torrerix.education.adapter

/** The consult classes as tabs; the selected one in mColor. */
class ConsultTabAdapter : CommonTabStyle2Adapter() {
    /**
     * Takes a ready colour int rather than a string; nothing is redrawn here.
     */
    fun setMColor(color: Int) {
        mThemeColor = color
    }
}
