/*
 * Keeps the displayed month as a timestamp in LiveData, steps it one month back or forward, and
 * copies each result into nowDate. getMonthDate lists the weekday-labelled days of today's month.
 * Task lists keyed by Long are saved to and loaded from key-value storage as one JSON string under
 * a shared key.
 */
package com.torrerix.education.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.data.TaskData
import com.torrerix.education.data.WeeksData
import com.relax.game.utils.util.KVUtil

import java.util.Calendar

import unnamed.StringDecoder

class ZhiZhiViewModel : ViewModel() {
    //当前显示月份的时间戳
    val dateMYLiveData = MutableLiveData(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    /**
     * Fallback used when the LiveData holds null; both step methods overwrite it.
     */
    var nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    //上一个月
    fun dateMYBack() {
        val instance = Calendar.getInstance()
        // Calendar.add carries into the year, so stepping back from January lands on December of
        // the previous year.
        instance.timeInMillis = dateMYLiveData.value ?: nowDate
        instance.add(Calendar.MONTH, -1)
        // If the value is null it stays null here.
        dateMYLiveData.value = dateMYLiveData.value?.let { instance.timeInMillis }
        nowDate = (dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        dateMYLiveData.postValue(nowDate)
    }

    //下一个月
    fun dateMYUp() {
        val instance = Calendar.getInstance()
        instance.timeInMillis = (dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        instance.add(Calendar.MONTH, 1)
        dateMYLiveData.value = dateMYLiveData.value?.let { instance.timeInMillis }
        nowDate = (dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        dateMYLiveData.postValue(nowDate)
    }

    fun getMonthDate(): MutableList<WeeksData> {
        val instance = Calendar.getInstance()
        instance.timeInMillis = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // Always uses today's month, not dateMYLiveData; the month is shifted by one because
        // Calendar.MONTH counts from 0.
        val initCalendarList = CalendarUtil.initCalendarList(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1)
        val list = mutableListOf<WeeksData>()
        val key = mapOf(
            1 to StringDecoder.huren("FBsJ"),
            2 to StringDecoder.huren("CgEJ"),
            3 to StringDecoder.huren("ExsC"),
            4 to StringDecoder.huren("EAsD"),
            5 to StringDecoder.huren("EwYS"),
            6 to StringDecoder.huren("ARwO"),
            7 to StringDecoder.huren("FA8T")
        )
        initCalendarList.forEach {
            // Entries flagged isGrey are dropped, so only the remaining days of the list are
            // returned.
            if (it.isGrey) return@forEach
            val instance = Calendar.getInstance()
            instance.timeInMillis = it.date
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the map keys; an
            // unmatched day gets an empty label.
            list.add(WeeksData(it.day, it.date, key[instance.get(Calendar.DAY_OF_WEEK)] ?: "", 1))
        }
        return list
    }

    fun getMonthOfDay(year: Int, month: Int): Int {
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            // Gregorian rule: 2024 and 2000 give 29, 1900 gives 28; months outside 1..12 fall
            // through to 0.
            2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
            else -> 0
        }
    }

    //获取任务列表状态
    fun getTaskMap(context: Context): MutableMap<Long, MutableList<TaskData>> {
        val kvUtil = KVUtil.getInstance(context)
        val taskStr = kvUtil.getString(StringDecoder.huren("PQYOOxkbJQMUCzdfWxQ0aTMPFCo="), "") ?: ""
        var taskMap = mutableMapOf<Long, MutableList<TaskData>>()
        if (taskStr.isNotBlank())
            // Blank input yields an empty map; the TypeToken lets Gson parse the JSON object keys
            // back into Long.
            taskMap = Gson().fromJson(taskStr, object : TypeToken<MutableMap<Long, MutableList<TaskData>>>() {}.type)
        return taskMap
    }

    //保存数据
    fun saveTaskMap(context: Context, map: MutableMap<Long, MutableList<TaskData>>) {
        val json = Gson().toJson(map)
        // Overwrites the whole stored map under the same key that getTaskMap reads.
        KVUtil.getInstance(context).putString(StringDecoder.huren("PQYOOxkbJQMUCzdfWxQ0aTMPFCo="), json)
    }
}
