package com.torrerix.education.utils

/** Runs onClick for a click, or onFastClick when it comes within 500 ms of the last one run. */
object ClicksUtils {
    private var lastClick = 0L

    fun setOnClick(onClick: () -> Unit, onFastClick: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastClick < 500) return onFastClick()
        lastClick = now
        onClick()
    }
}
