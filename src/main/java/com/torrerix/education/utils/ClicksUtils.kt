package com.torrerix.education.utils

/** Tells a tap from a repeated tap. */
object ClicksUtils {
    /**
     * Shared by every caller, so a tap on one button counts against a tap on another.
     */
    private var lastClick = 0L

    /** Runs onClick, or onFastClick when the last tap was under half a second ago. */
    fun setOnClick(onClick: () -> Unit, onFastClick: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastClick < 500) onFastClick() else onClick()
        lastClick = now
    }
}
