/*
 * Plays the mental-sum game in TopGeniusCountActivity. Two numbers are shown, and each answer is
 * checked against the sum of the pair shown one step earlier, so the player has to remember the
 * previous pair. The start tap brings up the next pair. Five right answers give a dialog with flag
 * 1, while a wrong answer, or letting the time run out with no answer, gives a dialog with flag 2.
 */
package com.torrerix.education.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.torrerix.education.data.TopGeniusGameViewData
import com.torrerix.education.dialog.TopGeniusGameDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GeniusCountTest {
    // The hub sends its data under "Iw8TIA==", the game reads it under the hidden key "".
    private fun open(): TopGeniusCountActivity {
        val data = TopGeniusGameViewData("", "", "", "#8E24AA", "#F3E5F5", "", "", "", "", "#FFFFFF")
        val intent = Intent(RuntimeEnvironment.getApplication(), TopGeniusCountActivity::class.java).putExtra("", data)
        return Robolectric.buildActivity(TopGeniusCountActivity::class.java, intent).setup().get()
    }

    /**
     * Sum of the two numbers now on screen, read back from their TextViews.
     */
    private fun TopGeniusCountActivity.shownSum() =
        binding.topGeniusNumber1.text.toString().toInt() + binding.topGeniusNumber2.text.toString().toInt()

    private fun TopGeniusCountActivity.answer(sum: Int) {
        binding.topGeniusEdit.setText(sum.toString())
        binding.topGeniusBtm.performClick()
    }

    private fun shownDialog() = ShadowDialog.getLatestDialog() as TopGeniusGameDialog

    @Test
    fun fiveSumsAnsweredOneStepBackWin() {
        val activity = open()
        // previous is the sum shown before the start tap. Each loop answers it and then remembers
        // the pair now on screen, so every answer lags the screen by one step.
        var previous = activity.shownSum()
        activity.binding.topGeniusBtm.performClick()
        repeat(4) {
            val current = activity.shownSum()
            activity.answer(previous)
            previous = current
        }
        // The fourth answer hides the question. The fifth answer comes after 4 idle seconds and
        // gives the win dialog.
        assertEquals(View.INVISIBLE, activity.binding.topGeniusQuestion.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        activity.answer(previous)
        val dialog = shownDialog()
        assertEquals(1, dialog.flag)
        // The dialog shows 30 minus activity.time with an S; if time were 4, the text would read
        // 26S.
        assertEquals("${30 - activity.time}S", dialog.binding.topGeniusDialogTime.text.toString())
        dialog.binding.topGeniusDialogBack.performClick()
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun wrongSumOrTimeOutLoses() {
        val activity = open()
        val first = activity.shownSum()
        activity.binding.topGeniusBtm.performClick()
        activity.answer(first + 1)
        val lost = shownDialog()
        assertEquals(2, lost.flag)

        // Restart shows the tip again. Then 32 idle seconds with no answer bring up a new lose
        // dialog, not the closed one.
        lost.binding.topGeniusDialogRestart.performClick()
        assertEquals(View.VISIBLE, activity.binding.topGeniusTip.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        assertNotSame(lost, shownDialog())
        assertEquals(2, shownDialog().flag)
    }
}
