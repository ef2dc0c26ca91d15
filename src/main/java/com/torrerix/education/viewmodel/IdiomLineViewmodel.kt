/*
 * Holds the state of an idiom line-matching exercise: the left and right word lists, the index
 * pair being linked, the drag start and end points and texts, and the links made so far.
 * saveViewmodelState packs all eleven fields into IdiomLineViewmodelData and writes its JSON under
 * one KVUtil key. getViewmodelState reads that key back and overwrites every field, leaving the
 * fields untouched when nothing is stored. reInit clears a round's line and selection state but
 * keeps idiomList, idiomTotalList and totalSelectList.
 */
package com.torrerix.education.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.torrerix.education.data.IdiomLineViewmodelData
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

class IdiomLineViewmodel:ViewModel() {
    var idiomList = mutableListOf<String>()
    var idiomTotalList = mutableListOf<String>()
    var idiomLeftList = mutableListOf<String>()  // 词语左侧字段
    var idiomRightList = mutableListOf<String>() // 词语右侧字段
    /**
     * Pair(-1,-1) marks that no pair is selected, and reInit restores this value.
     */
    var selectPair = Pair(-1,-1) // 连线时选中的对应索引对
    var startPosition = Pair(0f,0f)  // 连线开始位置
    var endPosition = Pair(0f,0f)  // 连线结束位置
    var startText = ""   // 连线时资源文本
    var endText = ""   // 连线时目标文本
    var selectList = mutableListOf<Pair<Int,Int>>() // 已连线且保留的的对应索引对
    var totalSelectList = mutableListOf<Pair<Int,Int>>() // 总连线的的对应索引对
    var isClickable = true // 是否可进行连线功能

    /**
     * 获取当前模型数据
     */
    fun getViewmodelState(context: Context){
        val data = KVUtil.getInstance(context).getString(StringDecoder.huren("DgoOLhw+Ex0dPDBURRc8UiICOCUQBhs="),"")
        // A null or blank stored string means no snapshot exists, so the current field values stay
        // as they are.
        if (!data.isNullOrBlank()){
            val backData = Gson().fromJson(data,IdiomLineViewmodelData::class.java)
            // An empty stored list is swapped for a new empty list. A non-empty one is adopted
            // from backData directly rather than copied.
            this.idiomList = if (backData.idiomList.isEmpty()) mutableListOf() else backData.idiomList
            this.idiomTotalList = if (backData.idiomTotalList.isEmpty()) mutableListOf() else backData.idiomTotalList
            this.idiomLeftList = if (backData.idiomLeftList.isEmpty()) mutableListOf() else backData.idiomLeftList
            this.idiomRightList = if (backData.idiomRightList.isEmpty()) mutableListOf() else backData.idiomRightList
            // Non-list fields are taken from the snapshot as they are, with no fallback.
            this.selectPair = backData.selectPair
            this.startPosition = backData.startPosition
            this.endPosition = backData.endPosition
            this.startText = backData.startText
            this.endText = backData.endText
            this.selectList = if (backData.selectList.isEmpty()) mutableListOf() else backData.selectList
            this.totalSelectList = if (backData.totalSelectList.isEmpty()) mutableListOf() else backData.totalSelectList
        }

    }

    /**
     * 重新进行数初始化
     */
    fun reInit() {
        startText = ""
        endText = ""
        selectPair = Pair(-1,-1)
        startPosition = Pair(0f,0f)
        endPosition = Pair(0f,0f)
        // clear empties the existing list objects in place, so any other holder of these
        // references sees them emptied too.
        idiomLeftList.clear()
        idiomRightList.clear()
        selectList.clear()
    }

    /**
     * 存储当前模型数据信息
     */
    fun saveViewmodelState(context: Context){
        // The arguments must follow IdiomLineViewmodelData's constructor order, or fields get
        // swapped when restored.
        val data = IdiomLineViewmodelData(idiomList,idiomTotalList,idiomLeftList,idiomRightList,selectPair,startPosition,endPosition,startText,endText,
                                            selectList,totalSelectList)
        // This uses the same key that getViewmodelState reads, and each save replaces the previous
        // snapshot.
        KVUtil.getInstance(context).putString(StringDecoder.huren("DgoOLhw+Ex0dPDBURRc8UiICOCUQBhs="),Gson().toJson(data))
    }
}
