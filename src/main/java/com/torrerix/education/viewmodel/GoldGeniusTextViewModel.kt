/*
 * Stores the character list under one KV key as JSON: saveTextList writes a string given by the
 * caller and getTextList parses it back into a list.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.GoldGeniusTextData
import unnamed.StringDecoder

/** The characters to study, cached as JSON in KV under the key GoldGeniusTextView checks. */
class GoldGeniusTextViewModel : ViewModel() {
    /**
     * A missing, blank or null-parsing value gives an empty list.
     */
    fun getTextList(context: Context): MutableList<GoldGeniusTextData> {
        val json = KVUtil.getInstance(context).getString(KEY, "")
        if (json.isNullOrBlank()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<GoldGeniusTextData>>() {}.type) ?: mutableListOf()
    }

    /**
     * The string is stored unchecked; getTextList must be able to parse it as a list.
     */
    fun saveTextList(context: Context, json: String) {
        KVUtil.getInstance(context).putString(KEY, json)
    }

    private companion object {
        /**
         * The key is decoded once, when the companion is first used.
         */
        val KEY = StringDecoder.huren("IAELJS4VHx0RHypuRh8rQhgCDjIF")
    }
}
