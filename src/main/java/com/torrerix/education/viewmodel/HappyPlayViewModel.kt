/*
 * Appends scoreboards to a JSON list in KV: each save reads the list, adds one entry at the end
 * and writes it all back.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.lifecycle.ViewModel
import com.relax.game.utils.util.KVUtil
import com.torrerix.education.view.HappyPlayScoreView

/** Keeps the saved scoreboards, newest last, as a JSON list in KV. */
class HappyPlayViewModel : ViewModel() {
    /**
     * An absent key is read as "[]", so the first save starts an empty list.
     */
    fun saveLikeList(context: Context, data: HappyPlayScoreView.countData) {
        val kv = KVUtil.getInstance(context)
        val type = object : TypeToken<MutableList<HappyPlayScoreView.countData>>() {}.type
        val list: MutableList<HappyPlayScoreView.countData> =
            Gson().fromJson(kv.getString(KEY, null) ?: "[]", type)
        list.add(data)
        kv.putString(KEY, Gson().toJson(list))
    }

    companion object {
        /**
         * Public, so other code can read the saved scoreboards under the same key.
         */
        const val KEY = "happy_play_saved"
    }
}
