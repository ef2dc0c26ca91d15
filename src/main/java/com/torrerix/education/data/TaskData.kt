package com.torrerix.education.data

/** A task of a day at its time; iconId indexes the icon list, whose last entry (15) is the "add" picture. */
class TaskData(var time: String) {
    var name: String = ""
    var isFinished: Boolean = false
    /**
     * Starts at 15, the "add" picture, so a new task shows it.
     */
    var iconId: Int = 15
}
