/*
 * Checks DiceView under Robolectric with native graphics, so drawing into a real Bitmap gives
 * pixel colours that can be read back. One test drives the fill sequence through both listeners
 * and then changes the point count. The other reads the centre pixel before and after a dot is
 * filled. JUnit builds a new test instance for each method, so each test starts from a new view.
 */
package com.torrerix.education.view

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GamesDiceViewTest {
    private val dice = DiceView(RuntimeEnvironment.getApplication())

    /**
     * Lays the view out as a 100 by 100 square, draws it into an ARGB bitmap and returns the pixel
     * at (50, 50). With one point set, the dot is expected to cover that pixel.
     */
    private fun centre(): Int {
        dice.measure(0, 0)
        dice.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        dice.draw(Canvas(bitmap))
        return bitmap.getPixel(50, 50)
    }

    @Test
    fun dotsFillOneByOneAndReportThroughTheListeners() {
        val filled = mutableListOf<Int>()
        var completed = 0
        dice.setOnDotFilledListener(object : DiceView.OnDotFilledListener {
            override fun onDotFilled(currentFilledCount: Int) { filled.add(currentFilledCount) }
        })
        dice.setOnFillCompleteListener(object : DiceView.OnFillCompleteListener {
            override fun onComplete() { completed++ }
        })
        dice.setPointCount(3)
        // Four calls against three points: the dot listener still records only 1, 2, 3 and
        // completion fires once, so a call past full reports nothing.
        repeat(4) { dice.fillDot() }
        assertEquals(listOf(1, 2, 3), filled)
        assertEquals(1, completed)
        assertTrue(dice.isAllFilled())

        dice.setPointCount(5) // outside 1..4: unchanged
        assertEquals(3, dice.filledCount)
        // An accepted count resets the filled count to 0, even though all dots were filled before.
        dice.setPointCount(2)
        assertEquals(0, dice.filledCount)
        assertFalse(dice.isAllFilled())
    }

    @Test
    fun aFilledDotIsDrawnInTheDotColour() {
        dice.setPointCount(1)
        assertEquals(0xFFF8DFE0.toInt(), centre())
        dice.fillDot()
        assertEquals(0xFFFF747B.toInt(), centre())
    }
}
