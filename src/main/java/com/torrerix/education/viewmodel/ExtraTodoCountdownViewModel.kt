/*
 * Holds UI state for a dropdown: its list of WrongNotesDefaultData items, whether it is shown
 * (starting false) and a chosen type string. Each state has a private MutableLiveData, a public
 * read-only LiveData and a setter that uses setValue, so every setter must be called on the main
 * thread.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torrerix.education.data.WrongNotesDefaultData

class ExtraTodoCountdownViewModel : BaseViewModel() {

    private val _dropdownMenuList = MutableLiveData<List<WrongNotesDefaultData>>()
    val dropdownMenuList: LiveData<List<WrongNotesDefaultData>> = _dropdownMenuList

    private val _dropdownMenuShowState = MutableLiveData(false)
    val dropdownMenuShowState: LiveData<Boolean> =_dropdownMenuShowState

    /**
     * Has no initial value, so observers receive nothing until chooseType is called; null is
     * accepted as a choice.
     */
    private val _chooseType = MutableLiveData<String?>()
    val chooseType: LiveData<String?> =_chooseType

    fun chooseType(type:String?){
        _chooseType.value = type
    }

    fun setDropdownMenuList(data: List<WrongNotesDefaultData>) {
        _dropdownMenuList.value = data
    }

    fun setDropdownMenuShowState(state: Boolean) {
        _dropdownMenuShowState.value = state
    }

}
