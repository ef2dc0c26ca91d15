package com.torrerix.education.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The selected tab of XianFengLianXiExamView; the first tab at start. */
class XianFengExamViewModel : ViewModel() {
    /**
     * Setting the value through value = requires the main thread.
     */
    val framePosition = MutableLiveData(0)

    fun setFramePosition(position: Int) {
        framePosition.value = position
    }
}
