package com.torrerix.education.utils

/** Handed to a setSingleClickable action: load() blocks further taps until complete(). */
interface SingleClickableScope {
    fun load()
    /**
     * Must follow load(), or taps stay blocked.
     */
    fun complete()
}
