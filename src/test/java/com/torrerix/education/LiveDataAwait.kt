package com.torrerix.education

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until liveData has been given `count` values (null included), and returns them. */
fun <T> LiveData<T>.awaitValues(count: Int = 1): List<T?> {
    val values = mutableListOf<T?>()
    observeForever { values.add(it) }
    val end = System.currentTimeMillis() + 10_000
    while (values.size < count && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return values
}
