/*
 * Stores two lists in KV as JSON, hobbies under one key and photo strings under another. Both
 * readers share one generic read that takes the list type as a TypeToken, and each save overwrites
 * the whole list.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.HobbyCheckData

/** The hobbies and the photos of the good-deeds record, kept in KV as JSON. */
class GoodDeedsRecordViewModel : ViewModel() {
    /**
     * The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
     * builds HobbyCheckData items.
     */
    fun getHobbyList(context: Context): MutableList<HobbyCheckData> =
        read(context, HOBBY_KEY, object : TypeToken<MutableList<HobbyCheckData>>() {})

    fun saveHobbyList(context: Context, list: MutableList<HobbyCheckData>) =
        KVUtil.getInstance(context).putString(HOBBY_KEY, Gson().toJson(list))

    fun getPhotoList(context: Context): MutableList<String> =
        read(context, PHOTO_KEY, object : TypeToken<MutableList<String>>() {})

    /**
     * Overwrites the stored photo list with the given one.
     */
    fun savePhotoList(context: Context, list: MutableList<String>) =
        KVUtil.getInstance(context).putString(PHOTO_KEY, Gson().toJson(list))

    private fun <T> read(context: Context, key: String, type: TypeToken<MutableList<T>>): MutableList<T> {
        // A null read and an absent key both become an empty string.
        val json = KVUtil.getInstance(context).getString(key, "") ?: ""
        // Blank storage gives a new empty list; otherwise Gson parses with the caller's type.
        return if (json.isBlank()) mutableListOf() else Gson().fromJson(json, type.type)
    }

    companion object {
        private const val HOBBY_KEY = "good_deeds_hobby_list"
        private const val PHOTO_KEY = "good_deeds_photo_list"
    }
}
