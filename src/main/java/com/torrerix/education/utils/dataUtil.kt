/*
 * Holds shared study state as a singleton: observable LiveData counters, plus plain fields with no
 * change notifications.
 */
package com.torrerix.education.utils

import androidx.lifecycle.MutableLiveData
import com.torrerix.education.data.IdiomStudy

object dataUtil {



   val progress = MutableLiveData<Int>()

   val todayStudy = MutableLiveData<Int>()

   /**
    * Only this LiveData starts with a value, 0. The others hold null until set.
    */
   val NeedRestudy = MutableLiveData<Int>(0)

   val todayRestudy = MutableLiveData<Int>()

   val todayStudyModel = MutableLiveData<Int>()

  var pjjj: Any? = null

    val map: Map<Int, Boolean> = emptyMap()

    val readyDo = MutableLiveData<List<IdiomStudy>>()

    var counts =0

    var itemm= 0

}
