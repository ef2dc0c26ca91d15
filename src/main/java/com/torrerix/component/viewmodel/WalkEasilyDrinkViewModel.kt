package com.torrerix.component.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.CalendarUtil
import com.relax.game.utils.util.KVUtil

import java.util.Calendar

import unnamed.StringDecoder

class WalkEasilyDrinkViewModel : ViewModel() {
    val dateLiveData = MutableLiveData(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    val dateMYLiveData = MutableLiveData(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    var nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    fun dateMYUp() {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        calendar.add(Calendar.MONTH, 1)
        dateMYLiveData.value = dateMYLiveData.value?.let { calendar.timeInMillis }
        nowDate = dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        dateMYLiveData.postValue(nowDate)
    }

    fun dateMYBack() {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
        calendar.add(Calendar.MONTH, -1)
        dateMYLiveData.value = dateMYLiveData.value?.let { calendar.timeInMillis }
        nowDate = dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        dateMYLiveData.postValue(nowDate)
    }

    fun getMonthOfDay(year: Int, month: Int): Int {
        var day = 0
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> day = 31
            4, 6, 9, 11 -> day = 30
            2 -> day = if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                29
            } else {
                28
            }
        }
        return day
    }


    fun saveHaveDrinkData(haveDrink: Int, context: Context, date: Long) {
        val map = getHistoryMap(context)
        map[date] = haveDrink
        val json = Gson().toJson(map)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)
    }

    fun getHistoryMap(context: Context): MutableMap<Long, Int> {
        val json = KVUtil.getInstance(context).getString(StringDecoder.huren(""), "") ?: ""
        return if (json.isNotBlank()) {
            Gson().fromJson(json, object : TypeToken<MutableMap<Long, Int>>() {}.type)
        } else {
            mutableMapOf()
        }
    }
}
