/*
 * Tracks a displayed month as a millisecond timestamp and stores plans as JSON in KVUtil, as a map
 * from a Long date to a list of ExcellencePlanData. Callers observe the read-only dateLiveData,
 * while dateBack, dateUp and updateData change it and keep nowDate in step. Each save reads and
 * rewrites the whole stored map.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.data.ExcellencePlanData
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder
import java.util.Calendar

class ExcellenceViewmodel: ViewModel() {
    val _dateLiveData = MutableLiveData(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    val dateLiveData: LiveData<Long> = _dateLiveData
    var nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    //后退一个月
    fun dateBack(){
        // A null value stays null, and nowDate then falls back to the formatted current time;
        // otherwise Calendar moves one month and clamps the day to the length of the shorter
        // month.
        _dateLiveData.value = _dateLiveData.value?.let { Calendar.getInstance().apply { timeInMillis = it; add(Calendar.MONTH, -1) }.timeInMillis }
        nowDate = _dateLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    }

    //前进一个月
    fun dateUp(){
        _dateLiveData.value = _dateLiveData.value?.let { Calendar.getInstance().apply { timeInMillis = it; add(Calendar.MONTH, 1) }.timeInMillis }
        nowDate=_dateLiveData.value?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    }

    fun getPlanMap(context: Context): MutableMap<Long,MutableList<ExcellencePlanData>> {
        val jsonStr = KVUtil.getInstance(context).getString(StringDecoder.decode("IhYEJB0eHx0bDwZHWx8kWygKAi0uAhYSFjU0UEI="), "")?:""
        var planMap: MutableMap<Long,MutableList<ExcellencePlanData>> = mutableMapOf()
        // A missing or blank string gives an empty map.
        if (jsonStr.isNotBlank()){
            planMap = Gson().fromJson(jsonStr, object : TypeToken<MutableMap<Long,MutableList<ExcellencePlanData>>>() {}.type)
        }
        return planMap
    }

    fun savePlanMap(excellencePlanData: ExcellencePlanData, date:Long, context: Context){
        var planMap = getPlanMap(context)
        var plans = planMap[date]
        // The first plan for a date starts a new list, and later plans for the same date are
        // appended in order.
        if (plans == null) plans = mutableListOf()
        plans.add(excellencePlanData)
        planMap[date] = plans
        val json = Gson().toJson(planMap)
        KVUtil.getInstance(context).putString(StringDecoder.decode("IhYEJB0eHx0bDwZHWx8kWygKAi0uAhYSFjU0UEI="), json)
    }

    /**
     * Replaces everything under the key, so the map passed in must be the complete set, such as
     * one read with getPlanMap and then edited.
     */
    fun saveThePlanMap(planMap: MutableMap<Long,MutableList<ExcellencePlanData>>, context: Context){
        val json = Gson().toJson(planMap)
        KVUtil.getInstance(context).putString(StringDecoder.decode("IhYEJB0eHx0bDwZHWx8kWygKAi0uAhYSFjU0UEI="), json)
    }

    fun updateData(date: Long){
        nowDate = date
        // nowDate changes at once, but the LiveData changes only when the posted value is
        // delivered on the main thread, so the two can briefly differ.
        _dateLiveData.postValue(date)
    }

}
