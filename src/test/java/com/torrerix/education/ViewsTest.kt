/*
 * Checks three view helpers directly on plain views built from the application context: the
 * loading lock of setSingleClickable, the tap delay of setDelayClickable, and the color and size
 * spans that highlightNumber adds.
 */
package com.torrerix.education

import android.graphics.Color
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.torrerix.education.utils.SingleClickableScope
import com.torrerix.education.utils.highlightNumber
import com.torrerix.education.utils.setDelayClickable
import com.torrerix.education.utils.setSingleClickable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun singleClickableIgnoresTapsWhileLoading() {
        val view = View(context)
        var taps = 0
        var scope: SingleClickableScope? = null
        // The handler keeps its SingleClickableScope and calls load(), which blocks further taps
        // until complete() is called on that scope.
        view.setSingleClickable { taps++; scope = this; load() }
        view.performClick()
        view.performClick()
        assertEquals(1, taps)
        scope!!.complete()
        view.performClick()
        assertEquals(2, taps)
    }

    @Test
    fun delayClickableIgnoresTapsInsideTheDelay() {
        val view = View(context)
        var taps = 0
        // A tap inside the first 300 ms is dropped.
        view.setDelayClickable(300) { taps++ }
        view.performClick()
        assertEquals(0, taps)
        // A real sleep, not looper idling, is what lets the delay pass here.
        Thread.sleep(350)
        view.performClick()
        view.performClick()
        // Of two quick taps after the delay, only one counts.
        assertEquals(1, taps)
    }

    @Test
    fun highlightNumberStylesFromStartCharToEndChar() {
        val view = TextView(context)
        // In "score [12] of 20]" the '[' is at index 6 and the first ']' at 9, so both spans run
        // from 6 to 10 with the brackets included, and the later ']' is ignored.
        view.highlightNumber("score [12] of 20]", '[', ']', Color.RED, 20)
        val text = view.text as Spanned
        val color = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        val size = text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(Color.RED, color.foregroundColor)
        assertEquals(listOf(6, 10), listOf(text.getSpanStart(color), text.getSpanEnd(color)))
        assertEquals(20, size.size)
        // The size is given in dp, not pixels.
        assertEquals(true, size.dip)
        assertEquals(listOf(6, 10), listOf(text.getSpanStart(size), text.getSpanEnd(size)))

        // With no start character, no spans are added and the text stays as given.
        view.highlightNumber("no brackets]", '[', ']', Color.RED, 20)
        val plain = view.text as Spanned
        assertFalse(plain.getSpans(0, plain.length, Any::class.java).any { it is ForegroundColorSpan || it is AbsoluteSizeSpan })
        assertEquals("no brackets]", plain.toString())
    }
}
