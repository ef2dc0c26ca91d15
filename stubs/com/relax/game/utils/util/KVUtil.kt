package com.relax.game.utils.util

import android.content.Context
import com.tencent.mmkv.MMKV

/** Replacement for the maker's key-value helper (not served): the app's one MMKV store. */
object KVUtil {
    @JvmStatic
    fun getInstance(context: Context): MMKV =
        MMKV(context.applicationContext.getSharedPreferences("kv", Context.MODE_PRIVATE))

    /** The store named id (MMKV's mmkvWithID), kept apart from the default one. */
    @JvmStatic
    fun getInstance(context: Context, id: String): MMKV =
        MMKV(context.applicationContext.getSharedPreferences("kv_$id", Context.MODE_PRIVATE))
}
