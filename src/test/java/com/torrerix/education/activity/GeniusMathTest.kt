/*
 * Plays the number-pair game in GoldGeniusMathActivity. The game shows a grid of 16 number cells
 * and a target in ans. Tapping two cells that reach the target by sum, difference or product wins
 * the level, a wrong pair is spent after half a second, and tip solves the level for the player.
 * Each win stores the next level in KVUtil, up to 14, and the win dialog hides its next button on
 * level 14. The page view's level buttons start the game with the page's data.
 */
package com.torrerix.education.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.relax.game.utils.util.KVUtil
import com.torrerix.component.PageTest
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.dialog.GoldGeniusDialog
import com.torrerix.education.view.GoldGeniusMathView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GeniusMathTest : PageTest() {
    /**
     * A new KVUtil handle on each read; the tests read the stored level from it.
     */
    private val kv get() = KVUtil.getInstance(RuntimeEnvironment.getApplication())

    // The view puts the level and the data both under the hidden key "", so the data wins and every level starts at 1.
    private fun open(): GoldGeniusMathActivity {
        val data = BaseJsonViewData().apply { themeColor = "#FB8C00" }
        val intent = Intent(RuntimeEnvironment.getApplication(), GoldGeniusMathActivity::class.java).putExtra("", data)
        return Robolectric.buildActivity(GoldGeniusMathActivity::class.java, intent).setup().get()
    }

    /**
     * Lays the grid out 1000 px wide with an unspecified height, so every cell gets a holder, then
     * clicks the cell at that adapter position.
     */
    private fun GoldGeniusMathActivity.tap(position: Int) {
        binding.recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        binding.recycler.layout(0, 0, 1000, 2000)
        binding.recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Null while no dialog has been shown, as after a wrong pair.
     */
    private fun shownDialog() = ShadowDialog.getLatestDialog() as GoldGeniusDialog?

    @Test
    fun rightPairWinsAndUnlocksTheNextLevel() {
        val activity = open()
        assertEquals(16, activity.binding.recycler.adapter!!.itemCount)
        // The last two cells are the pair the target was made from, in the order that also fits subtraction.
        activity.tap(15)
        activity.tap(14)
        val dialog = shownDialog()!!
        assertEquals(View.VISIBLE, dialog.binding.next.visibility)
        // After level 1 is won, the stored level is 2.
        assertEquals(2, kv.getInt("", 0))

        // next moves index to 2 and clears number1 for the new level.
        dialog.binding.next.performClick()
        assertEquals(2, activity.index)
        assertEquals("", activity.binding.number1.text.toString())
    }

    @Test
    fun wrongPairIsSpentAfterHalfASecond() {
        val activity = open()
        val target = activity.binding.ans.text.toString().toInt()
        // Looks through cells 0 to 13 for two different cells whose sum, difference and product
        // all miss the target. Cells 14 and 15 are left out because they hold the pair the target
        // was made from.
        val (a, b) = (0 until 14).flatMap { i -> (0 until 14).map { i to it } }.first { (i, j) ->
            val x = activity.list[i].number
            val y = activity.list[j].number
            i != j && x + y != target && x - y != target && x * y != target
        }
        activity.tap(a)
        activity.tap(b)
        // Right after the second tap the first cell is still clickable. After 500 ms both cells
        // are spent and cell a has state 1, with no dialog shown and no level stored.
        assertEquals(true, activity.list[a].clickable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(activity.list[a].clickable || activity.list[b].clickable)
        assertEquals(1, activity.list[a].state)
        assertNull(shownDialog())
        assertEquals(1, kv.getInt("", 1))
    }

    @Test
    fun tipsClimbTheLevelsUpToFourteen() {
        val activity = open()
        repeat(13) {
            // Each tip marks cell 14 with state 2, stores index+1 and opens the win dialog, so 13
            // rounds go from level 1 to level 14.
            activity.binding.tip.performClick()
            assertEquals(2, activity.list[14].state)
            assertEquals(activity.index + 1, kv.getInt("", 0))
            shownDialog()!!.binding.next.performClick()
        }
        assertEquals(14, activity.index)
        // On level 14 the tip stores 14, not 15, and hides next, which leaves finish1 as the only
        // way out.
        activity.binding.tip.performClick()
        val last = shownDialog()!!
        assertEquals(14, kv.getInt("", 0))
        assertEquals(View.GONE, last.binding.next.visibility)
        last.binding.finish1.performClick()
        assertEquals(true, activity.isFinishing)
    }

    // With fewer than 14 levels unlocked the view colours the locked buttons with the hidden colour "" and throws.
    @Test
    fun unlockedLevelButtonOpensTheGame() {
        // With 14 stored, every level button is unlocked, so num14 starts the game and passes the
        // page's theme colour.
        kv.putInt("", 14)
        val page = openPage("pages/genius-math.json")
        val view = page.widget<GoldGeniusMathView>()
        view.findViewById<View>(com.torrerix.education.R.id.num14)!!.performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(GoldGeniusMathActivity::class.java.name, started.component!!.className)
        assertEquals("#FB8C00", (started.getSerializableExtra("") as BaseJsonViewData).themeColor)
    }
}
