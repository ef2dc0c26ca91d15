/*
 * Keeps the liked sheets as one JSON list in KV; saveLikeList reads the current list, appends the
 * new sheet and writes the whole list back, so entries pile up in call order.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.data.StepMusicSheetData

/** The sheets the user liked, newest last. */
class StepMusicSheetViewModel {
    fun getLikeList(context: Context): MutableList<StepMusicSheetData> =
        KVUtil.getInstance(context).getString(LIKE_LIST, null)
            ?.let { Gson().fromJson<MutableList<StepMusicSheetData>>(it, object : TypeToken<MutableList<StepMusicSheetData>>() {}.type) }
            ?: mutableListOf()

    fun saveLikeList(context: Context, data: StepMusicSheetData) {
        // The same sheet passed twice is stored twice, because nothing is compared before the add.
        KVUtil.getInstance(context).putString(LIKE_LIST, Gson().toJson(getLikeList(context).apply { add(data) }))
    }

    private companion object {
        const val LIKE_LIST = "step_music_sheet_like_list"
    }
}
