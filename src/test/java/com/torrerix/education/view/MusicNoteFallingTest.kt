/*
 * Drives NoteFallingView inside a bare activity at a fixed 1000 by 2000 size and lets the main
 * looper run so the view's frame loop ticks. Two falling images are put straight into the view's
 * private list, and the test checks three things: a tap lights only the image under the finger,
 * that image's tag reaches the click listener, and checkedNumber counts it. setAllLit then
 * switches every image's state at once, in both directions.
 */
package com.torrerix.education.view

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicNoteFallingTest {
    @Test
    fun imagesFallLightWhenTappedAndAllLitIsReported() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val notes = NoteFallingView(activity)
        activity.setContentView(notes)
        // Exact specs fix the view's bounds before layout, and the image spans and touch point
        // below are chosen inside those bounds.
        notes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        notes.layout(0, 0, 1000, 2000)
        notes.addImagePair("note_off", "note_on")
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1000))
        // Every path is taken for a URL (startsWith of a hidden ""), and that load can't run on the
        // main thread, so nothing spawns: the images below stand for two that did.
        @Suppress("UNCHECKED_CAST")
        val falling = NoteFallingView::class.java.getDeclaredField("fallingImages").apply { isAccessible = true }.get(notes) as MutableList<FallingImage>
        assertTrue(falling.isEmpty())
        fun bitmap() = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        falling.add(FallingImage(x = 0f, y = 0f, width = 100f, height = 100f, speed = 5f, tag = 3, unlitBitmap = bitmap(), litBitmap = bitmap()))
        falling.add(FallingImage(x = 500f, y = 0f, width = 100f, height = 100f, speed = 5f, tag = 7, unlitBitmap = bitmap(), litBitmap = bitmap()))
        val tags = mutableListOf<Int>()
        notes.setOnClickListener(object : NoteFallingView.OnClickListener {
            override fun click(tag: Int) { tags.add(tag) }
        })

        // Both images fall at speed 5 from y 0, so after 160 ms the first must be at least 45
        // down, which is nine steps of 5. This holds only if the view keeps moving images on the
        // looper.
        looper.idleFor(Duration.ofMillis(160))
        assertTrue(falling[0].y >= 45f)
        // x 550 lies inside the second image's span of 500 to 600, and y is 10 below its current
        // top, so only tag 7 is hit. The first image spans x 0 to 100 and stays unlit.
        val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 550f, falling[1].y + 10, 0)
        assertTrue(notes.onTouchEvent(down))
        assertEquals(listOf(ImageState.UNLIT, ImageState.LIT), falling.map { it.state })
        assertEquals(listOf(7), tags)
        assertEquals(1, notes.checkedNumber)

        // Both calls overwrite every image's state, the tapped one included, which goes back to
        // UNLIT.
        notes.setAllLit(true)
        assertTrue(notes.isAllLit)
        assertEquals(listOf(ImageState.LIT, ImageState.LIT), falling.map { it.state })
        notes.setAllLit(false)
        assertFalse(notes.isAllLit)
        assertEquals(listOf(ImageState.UNLIT, ImageState.UNLIT), falling.map { it.state })
    }
}
