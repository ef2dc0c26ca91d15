/*
 * Keeps a displayed month as a millisecond timestamp in LiveData and moves it one month at a time.
 * It also stores a map of day timestamps to integer codes as JSON in KVUtil. Both month methods
 * read the LiveData value, or the formatted current time if that value is null. They shift it with
 * Calendar, set it synchronously, copy it into nowDate and then post it again. saveHistoryMap
 * reads the whole map through getHistoryMap, changes one entry and writes the whole map back.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.CalendarUtil
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder
import java.util.Calendar

class EmotionTestViewModel:ViewModel() {
    /**
     * Starts at CalendarUtil.getFormatTimestamp of the current time, and Calendar reads this value
     * as milliseconds.
     */
    val dateMYLiveData=MutableLiveData(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    var nowDate=CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    /**
     * 前一月
     */
    fun dateMYBack(){
        //当前显示的日期
        var instanceY = Calendar.getInstance()
        instanceY.timeInMillis=dateMYLiveData.value?:CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // Steps back one calendar month: the 31st of March lands on the 28th of February.
        instanceY.add(Calendar.MONTH, -1)
        // setValue runs synchronously and must be called on the main thread; a null value stays
        // null instead of taking the shifted time.
        dateMYLiveData.value= dateMYLiveData.value?.let { instanceY.timeInMillis }
        nowDate= dateMYLiveData.value?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // Posts the same value again, so observers may be notified a second time once the main
        // thread handles the post.
        dateMYLiveData.postValue(nowDate)
    }

    /**
     * 后一月
     */
    fun dateMYUp(){
        //当前显示的日期
        var instanceY = Calendar.getInstance()
        instanceY.timeInMillis=dateMYLiveData.value?:CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // Moves forward one calendar month: the 31st of January lands on the 28th of February in a
        // non-leap year.
        instanceY.add(Calendar.MONTH, 1)
        dateMYLiveData.value= dateMYLiveData.value?.let { instanceY.timeInMillis }
        nowDate= dateMYLiveData.value?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        dateMYLiveData.postValue(nowDate)
    }

    fun getHistoryMap(context: Context): MutableMap<Long,Int>{
        val jsonStr = KVUtil.getInstance(context).getString(StringDecoder.decode("IgMINRgdFCwMDypFbRcyRg=="), "")?:""
        var historyMap: MutableMap<Long,Int> = mutableMapOf()
        // A missing or blank string gives an empty map without calling Gson.
        if (jsonStr.isNotBlank()){
            historyMap = Gson().fromJson(jsonStr, object : TypeToken<MutableMap<Long,Int>>() {}.type)
        }
        return historyMap
    }

    fun saveHistoryMap(context: Context,code:Int){
        var historyMap = getHistoryMap(context)
        // The key is the formatted current time, so a second save with the same key value replaces
        // the earlier code instead of adding an entry.
        historyMap[CalendarUtil.getFormatTimestamp(System.currentTimeMillis())] = code
        val json = Gson().toJson(historyMap)
        KVUtil.getInstance(context).putString(StringDecoder.decode("IgMINRgdFCwMDypFbRcyRg=="), json)
    }

    /**
     * month is 1-based: month 2 of 2000 gives 29, of 1900 gives 28 (divisible by 100 but not by
     * 400) and of 2024 gives 29; any month outside 1 to 12 gives 0.
     */
    fun getMonthOfDay(year: Int,month:Int): Int{
        var second: Int
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            second = 29
        } else {
            second = 28
        }
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> second
            else->0
        }
    }

}
