package com.torrerix.education

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done() holds (or 10 s pass); the content server answers on other threads. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Runs the main looper until liveData has been given `count` values (null included), and returns them. */
fun <T> LiveData<T>.awaitValues(count: Int = 1): List<T?> {
    val values = mutableListOf<T?>()
    observeForever { values.add(it) }
    waitUntil { values.size >= count }
    return values
}
