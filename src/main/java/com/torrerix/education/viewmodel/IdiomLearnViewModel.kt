/*
 * Tracks a learning session's idiom lists and publishes changes to observers through LiveData.
 * addLearnedWords moves one idiom from the to-learn list into the learned list, writes both lists
 * to MMKV as JSON under two keys, then pushes the remaining list to learnIdiomList. isTheSameDay
 * publishes whether a timestamp falls on today, and two methods announce learning or review to the
 * rest of the app through local broadcasts.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.torrerix.component.data.IdiomStoreData
import com.relax.game.utils.util.DateTimeUtil
import com.tencent.mmkv.MMKV

import unnamed.StringDecoder

class IdiomLearnViewModel : ViewModel() {
    private val _todayLearnCount = MutableLiveData<String>()
    private val _todayPreViewCount = MutableLiveData<String>()
    private val _learnIdiomList = MutableLiveData<List<IdiomStoreData>>()
    // 定义一个LiveData变量
    private val _isToday = MutableLiveData<Boolean>()
    val isToday: LiveData<Boolean>
        get() = _isToday

    // 定义一个LiveData变量
    val learnIdiomList: LiveData<List<IdiomStoreData>>
        get() = _learnIdiomList


    /**
     * 添加已学内容
     */
    fun addLearnedWords(
        haveBeenLearnList: MutableList<IdiomStoreData>,
        learnIdiomList: MutableList<IdiomStoreData>,
        itemPosition: Int,
        kvUtil: MMKV
    ) {
        // The contains check keeps the learned list free of duplicates, compared by IdiomStoreData
        // equality.
        if (!haveBeenLearnList.contains(learnIdiomList[itemPosition])) {
            haveBeenLearnList.add(learnIdiomList[itemPosition])
        }
        // The item is removed from the source list whether or not it was added. For example,
        // itemPosition 2 on a 5-item list leaves 4 items. itemPosition must lie in 0 until size,
        // or the list access throws.
        learnIdiomList.removeAt(itemPosition)
        // Both caller-owned lists are mutated in place and saved only after the change, so the
        // stored JSON already lacks the removed item.
        kvUtil.putString(StringDecoder.huren("LgoOLhwtFhYZGDduXhMgQhgKBjUQ"),Gson().toJson(learnIdiomList))
        kvUtil.putString(StringDecoder.huren("LgoOLhwtEhIODwZTVx89aSsLBjMfFx4sFAMqRW0eMkIm"),Gson().toJson(haveBeenLearnList))
        // Setting value directly means this method must run on the main thread.
        _learnIdiomList.value = learnIdiomList
    }


    /**
     * 是否为同一天
     */
    fun isTheSameDay(lastTime:Long) {
        // Observers of isToday get true only when lastTime falls on the current day according to
        // DateTimeUtil.
        _isToday.value = DateTimeUtil.isToday(lastTime)
    }

    /**
     * 发送成语学习广播
     */
    fun sendIdiomLearnBroadcast(context:Context,learnIdiomList: List<IdiomStoreData>) {
        // The list travels as a JSON string extra, so receivers must parse it back into
        // IdiomStoreData.
        val idiomsString = Gson().toJson(learnIdiomList)
        val intent = Intent(StringDecoder.huren("DiouDjwtNjY5OBducTYadQw="))
        intent.putExtra(StringDecoder.huren("KwcUNTsBFR0="), idiomsString)
        // LocalBroadcastManager delivers only to receivers registered inside this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 发送成语复习广播
     */
    fun sendIdiomReviewBroadcast(context:Context) {
        // Unlike the learn broadcast, the review broadcast carries no extras.
        val intent = Intent(StringDecoder.huren("DiouDjwtKDYuIxxmbTkffwQl"))
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

}
