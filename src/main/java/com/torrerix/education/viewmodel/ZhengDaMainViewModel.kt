/*
 * Exposes the ZhengDa main screen's list items as observable LiveData for UI observers.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.MutableLiveData

import com.torrerix.education.data.ZhengDaMainItemData

class ZhengDaMainViewModel : BaseViewModel() {
    //适配列表
    val itemViewDataState = MutableLiveData<List<ZhengDaMainItemData>>()
}
