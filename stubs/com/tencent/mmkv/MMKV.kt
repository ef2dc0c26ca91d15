package com.tencent.mmkv

import android.content.SharedPreferences

/**
 * Stand-in for MMKV, whose native libraries can't load on the JVM: a key-value store over
 * SharedPreferences with the members the app calls. Like MMKV it keeps one value per key whatever
 * its type: every value is stored as text, and a read of another type gives the default.
 */
class MMKV(private val preferences: SharedPreferences) {
    private fun put(key: String, value: Any?): Boolean {
        preferences.edit().putString(key, value?.toString()).apply()
        return true
    }

    private fun text(key: String): String? = preferences.getString(key, null)

    /**
     * Gives true, where MMKV's putString returns the store as its Editor.
     */
    fun putString(key: String, value: String?) = put(key, value)
    fun getString(key: String, defaultValue: String?): String? = text(key) ?: defaultValue

    fun putInt(key: String, value: Int) = put(key, value)
    fun getInt(key: String, defaultValue: Int): Int = text(key)?.toIntOrNull() ?: defaultValue

    fun putLong(key: String, value: Long) = put(key, value)
    fun getLong(key: String, defaultValue: Long): Long = text(key)?.toLongOrNull() ?: defaultValue

    fun putBoolean(key: String, value: Boolean) = put(key, value)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = text(key)?.toBooleanStrictOrNull() ?: defaultValue
}
