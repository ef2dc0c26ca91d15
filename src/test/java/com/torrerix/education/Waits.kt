package com.torrerix.education

import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done() holds (or 10 s pass); the content server answers on other threads. */
fun waitUntil(done: () -> Boolean) {
    // The deadline stops a condition that never holds from hanging the test. The loop then just
    // returns, and the caller's next assertion fails.
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        // Sleeping before draining gives the other threads time to post their results to the main
        // looper.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Runs the main looper until liveData has been given `count` values (null included), and returns them. */
fun <T> LiveData<T>.awaitValues(count: Int = 1): List<T?> {
    val values = mutableListOf<T?>()
    // observeForever needs no lifecycle owner. A value already set is delivered at once and counts
    // toward count.
    observeForever { values.add(it) }
    waitUntil { values.size >= count }
    return values
}

/** Measures the view 1000 px wide and up to 20000 px high, and lays it out, as a screen would. */
fun View.layoutAll() {
    // AT_MOST lets the view wrap its content. Layout then uses the measured height, not the full
    // 20000.
    measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1000, measuredHeight)
}

/** The list's row at position, once the list is laid out. */
fun RecyclerView.item(position: Int): View {
    layoutAll()
    // Children are only the rows laid out, so position matches the adapter position only while the
    // first row is on screen.
    return getChildAt(position)
}

/** The list's rows, once it is laid out. */
fun RecyclerView.rows(): List<View> {
    layoutAll()
    return (0 until childCount).map { getChildAt(it) }
}
