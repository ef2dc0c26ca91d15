/*
 * Singleton holding two Boolean LiveData flags that any code can set or observe.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.MutableLiveData

object JsonViewLiveData {
    val leanPlanLiveData = MutableLiveData<Boolean>()
    val onRewardLiveData = MutableLiveData<Boolean>()
}
