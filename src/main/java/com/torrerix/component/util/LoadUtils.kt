package com.torrerix.component.util

import android.content.Context
import com.google.gson.Gson

object LoadUtils {
    /** Reads the asset at fileName as JSON of type clazz. */
    fun <T> loadJSONFromAsset(context: Context, fileName: String, clazz: Class<T>): T =
        Gson().fromJson(context.assets.open(fileName).bufferedReader().use { it.readText() }, clazz)
}
