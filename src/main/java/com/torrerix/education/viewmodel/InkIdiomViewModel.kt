/*
 * Keeps a per-date record of question-type flags in KVUtil as a JSON map. saveHistoryMap reads the
 * whole map through getHistoryMap, sets today's entry and writes the map back.
 */
package com.torrerix.education.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.Ding.DateUtils
import com.relax.game.utils.util.KVUtil

import unnamed.StringDecoder

class InkIdiomViewModel : ViewModel() {

    /**
     * 获取题目类型历史记录
     */
    fun getHistoryMap(context: Context): MutableMap<String, Int> {
        // The elvis operator turns a null read into an empty string, so a missing value yields a
        // new empty map.
        val mapStr = KVUtil.getInstance(context).getString(StringDecoder.huren("LgAMHhgWExwVNTFYQQ48RD4="), "") ?: ""
        return if (mapStr.isNotBlank()) {
            val typeOf = object : TypeToken<Map<String, Int>>() {}.type
            Gson().fromJson(mapStr, typeOf)
        } else {
            mutableMapOf()
        }
    }

    /**
     * 添加当前题目类型到历史记录
     */
    fun saveHistoryMap(context: Context, flag: Int) {
        with(getHistoryMap(context)) {
            // The key is the date string from DateUtils.getDateNow2, so a second save on the same
            // date replaces that day's flag.
            this[DateUtils.getDateNow2()] = flag
            val newStr = Gson().toJson(this)
            KVUtil.getInstance(context).putString(StringDecoder.huren("LgAMHhgWExwVNTFYQQ48RD4="), newStr)
        }
    }
}
