/*
 * Holds the state of an idiom fill-in exercise: the idiom rows, the currently selected idiom and
 * character, the correct character, the bottom choice list and a drag offset. saveViewModelData
 * packs nine fields into IdiomTrainsViewmodelData and stores its JSON under one KVUtil key.
 * getViewModelData restores them from that key when a value exists. reSetData rewinds the
 * per-question state while keeping idiomList and randomList.
 */
package com.torrerix.education.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.torrerix.education.data.IdiomTrainsViewmodelData
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

class IdiomTrainsViewmodel:ViewModel() {
    var currentIndex = 0  // 当前选中词语的索引
    var currentTextIndex = 0 // 当前选中的文字索引
    var startX = 0f // 拖动的字体资源位置
    var idiomList = mutableListOf<MutableList<String>>(mutableListOf())//整个成语列表
    var currentText = "" // 当前选中的文字
    var correctText = "" // 正确的文字
    var randomList = mutableListOf<String>() // 底部需选择文字表
    var indexList = mutableListOf<Int>()
    var totalList = mutableListOf<Int>()

    /**
     * 获取当前模型数据
     */
    fun getViewModelData(context: Context){
        val data = KVUtil.getInstance(context).getString(StringDecoder.huren("DgoOLhwmCBIRBCpnWx8kWygKAi0uFhsHGQ=="),"")
        // A null or blank stored string means nothing was saved, so the fields keep their
        // defaults.
        if (!data.isNullOrBlank()){
            val backData = Gson().fromJson(data,IdiomTrainsViewmodelData::class.java)
            this.idiomList = if (backData.idiomList.isEmpty()) mutableListOf() else backData.idiomList
            this.randomList = if (backData.randomList.isEmpty()) mutableListOf() else backData.randomList
            this.currentIndex = backData.currentIndex
            this.currentTextIndex = backData.currentTextIndex
            this.currentText = backData.currentText
            this.correctText = backData.correctText
            this.startX = backData.startX
            // Unlike idiomList and randomList, indexList and totalList are taken as stored, with
            // no empty-list substitution.
            this.indexList = backData.indexList
            this.totalList = backData.totalList
        }
    }

    /**
     * 重新设置数据
     */
    fun reSetData() {
        currentIndex = 0  // 当前选中词语的索引
        currentTextIndex = 0 // 当前选中的文字索引
        currentText = "" // 当前选中的文字
        correctText = "" // 正确的文字
        startX = 0f // 拖动的字体资源位置
        // New lists are assigned rather than the old ones cleared, so references held elsewhere
        // keep their old contents.
        indexList = mutableListOf()
        totalList = mutableListOf()
    }

    /**
     * 存储当前模型数据信息
     */
    fun saveViewModelData(context: Context){
        // The argument order must match IdiomTrainsViewmodelData's constructor for the restore to
        // line up.
        val data = IdiomTrainsViewmodelData(idiomList,randomList,currentIndex,currentTextIndex,currentText,correctText,startX,indexList,totalList)
        KVUtil.getInstance(context).putString(StringDecoder.huren("DgoOLhwmCBIRBCpnWx8kWygKAi0uFhsHGQ=="),Gson().toJson(data))
    }
}
