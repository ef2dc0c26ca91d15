package com.torrerix.education.data

/** A to-do of the check-in diary: read as finish by the view and through isFinish()/getTask() by its adapter. */
class CheckInDiary(var finish: Boolean, private var task: String) {
    fun isFinish() = finish
    fun getTask() = task
    /**
     * task is private, so this setter is the only way to change it.
     */
    fun setTask(task: String) {
        this.task = task
    }
}
