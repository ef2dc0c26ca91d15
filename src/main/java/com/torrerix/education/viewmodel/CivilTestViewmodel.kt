package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.education.data.CivilQuestionData
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

/**
 * 公考数据仓库
 */
class CivilTestViewmodel : ViewModel() {
    // 常识判断题库
    fun saveCivilList(context: Context, civilList: MutableList<CivilQuestionData>) {
        val json: String = Gson().toJson(civilList)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)

    }

    fun getCivilList(context: Context): MutableList<CivilQuestionData> {
        val civilJsonString =
            KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")?:""
        var civilList = mutableListOf<CivilQuestionData>()
        if (!civilJsonString.isNullOrBlank()) {
            civilList = Gson().fromJson(
                civilJsonString,
                object : TypeToken<List<CivilQuestionData?>?>() {}.type
            )
        }
        return civilList
    }

    fun setCivilPosition(context: Context, position: Int) {
        KVUtil.getInstance(context).putInt(StringDecoder.huren(""), position)
    }

    fun getCivilPosition(context: Context): Int {
        return KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 0)
    }

    // 数量关系题库
    fun saveNumberList(context: Context, numberList: MutableList<CivilQuestionData>) {
        val json: String = Gson().toJson(numberList)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)
    }

    fun getNumberList(context: Context): MutableList<CivilQuestionData> {
        val numberJsonString =
            KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")?:""
        var numberList = mutableListOf<CivilQuestionData>()
        if (!numberJsonString.isNullOrBlank()) {
            numberList = Gson().fromJson(
                numberJsonString,
                object : TypeToken<List<CivilQuestionData?>?>() {}.type
            )
        }
        return numberList
    }

    fun setNumberPosition(context: Context, position: Int) {
        KVUtil.getInstance(context).putInt(StringDecoder.huren(""), position)
    }

    fun getNumberPosition(context: Context): Int {
        return KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 0)
    }

    // 时政题库
    fun savePoliticsList(context: Context, politicsList: MutableList<CivilQuestionData>) {
        val json: String = Gson().toJson(politicsList)
        KVUtil.getInstance(context).putString(StringDecoder.huren(""), json)

    }

    fun getPoliticsList(context: Context): MutableList<CivilQuestionData> {
        val politicsJsonString =
            KVUtil.getInstance(context).getString(StringDecoder.huren(""), "")?:""
        var politicsList = mutableListOf<CivilQuestionData>()
        if (!politicsJsonString.isNullOrBlank()) {
            politicsList = Gson().fromJson(
                politicsJsonString,
                object : TypeToken<List<CivilQuestionData?>?>() {}.type
            )
        }
        return politicsList
    }

    fun setPoliticsPosition(context: Context, position: Int) {
        KVUtil.getInstance(context).putInt(StringDecoder.huren(""), position)
    }

    fun getPoliticsPosition(context: Context): Int {
        return KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 0)
    }
}
