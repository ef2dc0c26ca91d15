package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.data.CheckInDate
import com.torrerix.education.data.CheckInDiary
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder
import java.util.Calendar

/**
 * 打卡日记viewmodel
 */
class CheckInDiaryViewModel : ViewModel() {
    val dateMYLiveData = MutableLiveData<Long>(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    var nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    /**
     * 月份向前切换
     */
    fun dateMYBack() {
        val now: Calendar = Calendar.getInstance()
        now.setTimeInMillis(dateMYLiveData.value?:CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        now.add(Calendar.MONTH, -1)

        dateMYLiveData.value = dateMYLiveData.value?.let { now.timeInMillis }
        nowDate = dateMYLiveData.value?:CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        dateMYLiveData.postValue(nowDate)
    }

    /**
     * 月份向后切换
     */
    fun dateMYUp() {
        val now: Calendar = Calendar.getInstance()
        now.setTimeInMillis(dateMYLiveData.value?:CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        now.add(Calendar.MONTH, 1)

        dateMYLiveData.value = dateMYLiveData.value?.let { now.timeInMillis }
        nowDate = dateMYLiveData.value?:CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        dateMYLiveData.postValue(nowDate)
    }

    /**
     * 一年中的某个月有多少天
     */
    fun getMonthOfDay(year: Int, month: Int): Int {
        var day = 0
        //判断闰年
        val leapYear = year % 4 == 0 && year % 100 != 0 || year % 400 == 0
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> day = 31
            4, 6, 9, 11 -> day = 30
            2 -> day = if (leapYear) 29 else 28
        }
        return day
    }

    /**
     * 获取本地记录的日记字典
     */
    fun getDateMap(context: Context): MutableMap<Long, CheckInDate> {
        val dateMapJsonString =
            KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")?:""
        var dateMap: MutableMap<Long, CheckInDate> = mutableMapOf()
        if (dateMapJsonString.isNotBlank()) {
            dateMap = Gson().fromJson(
                dateMapJsonString,
                object : TypeToken<MutableMap<Long, CheckInDate>>() {}.type
            )
        }
        return dateMap
    }

    /**
     * 保存本地记录的日记字典
     */
    fun saveDateMap(context: Context, map: MutableMap<Long, CheckInDate>) {
        val json: String = Gson().toJson(map)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)

    }

    /**
     * 获取日记数据 已完成列表
     */
    fun getFinishTask(context: Context): MutableList<CheckInDiary> {
        val finishTaskJsonString =
            KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")?:""
        var finishTaskList: MutableList<CheckInDiary> = mutableListOf()
        if (finishTaskJsonString.isNotBlank()) {
            finishTaskList = Gson().fromJson(
                finishTaskJsonString,
                object : TypeToken<List<CheckInDiary?>?>() {}.type
            )
        }
        return finishTaskList
    }

    /**
     * 保存日记数据 已完成列表
     */
    fun saveFinishTask(context: Context, list: MutableList<CheckInDiary>) {
        val json: String = Gson().toJson(list)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)
    }

    /**
     * 获取日记数据 未完成列表
     */
    fun getUnFinishTask(context: Context): MutableList<CheckInDiary> {
        val noFinishTaskJsonString =
            KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")?:""
        var noFinishTaskList: MutableList<CheckInDiary> = mutableListOf()
        if (noFinishTaskJsonString.isNotBlank()) {
            noFinishTaskList = Gson().fromJson(
                noFinishTaskJsonString,
                object : TypeToken<List<CheckInDiary?>?>() {}.type
            )
        }
        return noFinishTaskList
    }

    /**
     * 保存日记数据 未完成列表
     */
    fun saveUnFinishTask(context: Context, list: MutableList<CheckInDiary>) {
        val json: String = Gson().toJson(list)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)
    }
}
