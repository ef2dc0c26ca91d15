package com.torrerix.component.util

import android.content.Context
import com.google.gson.Gson
import java.io.IOException

/** Reads JSON files bundled in the app's assets. */
object LoadUtils {
    /** The asset named fileName parsed as clazz; an asset that can't be opened gives an empty clazz. */
    fun <T> loadJSONFromAsset(context: Context, fileName: String, clazz: Class<T>): T = try {
        Gson().fromJson(context.assets.open(fileName).bufferedReader().use { it.readText() }, clazz)
    } catch (e: IOException) {
        clazz.getDeclaredConstructor().newInstance()
    }
}
