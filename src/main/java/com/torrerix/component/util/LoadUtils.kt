package com.torrerix.component.util

import android.content.Context
import com.google.gson.Gson

object LoadUtils {
    /** The JSON asset read as the given class, or null when it can't be read. */
    fun <T> loadJSONFromAsset(context: Context, fileName: String, clazz: Class<T>): T? = try {
        context.assets.open(fileName).bufferedReader().use { Gson().fromJson(it, clazz) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
