/*
 * Plays the genius page's two-card games from start to finish. openFromHub taps a hub tile and
 * captures the intent it starts. play launches TopGeniusTwoGamesActivity with that intent and
 * clears the board by pairing cards under a given rule. The tests then inspect the win or time-out
 * dialog and what its buttons do. Pairs are chosen from the adapter's own card types, so the
 * shuffle order does not matter. After each pair the main looper is advanced one second, so the
 * game's delayed handling runs before the next taps.
 */
package com.torrerix.education.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.relax.game.utils.util.KVUtil
import com.torrerix.component.PageTest
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.activity.TopGeniusCountActivity
import com.torrerix.education.adapter.TopGeniusIn10Adapter
import com.torrerix.education.adapter.TopGeniusRememberAdapter
import com.torrerix.education.activity.TopGeniusTwoGamesActivity
import com.torrerix.education.data.TopGeniusGameViewData
import com.torrerix.education.dialog.TopGeniusGameDialog
import com.torrerix.education.viewmodel.JsonViewLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GeniusGamesTest : PageTest() {
    /**
     * KV key for the minutes counted today: a fixed prefix joined with CalendarUtil's formatted
     * form of the current time, built once per test instance.
     */
    private val minutesKey = "AA8KJCUbFxY+GDhWXx89QhgeFS4WAB8ACzUtWF8f" + CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    /** Taps a game on the hub of the genius page and returns the intent it started. */
    private fun openFromHub(id: Int): Intent {
        val page = openPage("pages/genius.json")
        // widget<TopGeniusGameView>() finds the hub widget; the id picks which game tile is
        // tapped.
        page.widget<TopGeniusGameView>().findViewById<View>(id)!!.performClick()
        return shadowOf(page).nextStartedActivity
    }

    /**
     * Measures at an exact 1200 px width and lays out 4000 px tall so the tapped positions get
     * bound holders. findViewHolderForAdapterPosition returns null for a position that is not laid
     * out, and !! then throws.
     */
    private fun RecyclerView.tap(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 1200, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Plays the game the intent opens, matching pairs by the rule, until the win dialog shows. */
    private fun play(intent: Intent, matches: (Int, Int) -> Boolean): Pair<TopGeniusTwoGameView, TopGeniusGameDialog> {
        val activity = Robolectric.buildActivity(TopGeniusTwoGamesActivity::class.java, intent).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TopGeniusTwoGameView
        val recycler = view.binding.topGeniusRecycler
        // The memory game uses TopGeniusRememberAdapter and make-ten uses TopGeniusIn10Adapter.
        // The as? cast gives null for the In10 adapter, so the elvis branch reads that adapter's
        // list instead.
        val types = (recycler.adapter as? TopGeniusRememberAdapter)?.list?.map { it.type }
            ?: (recycler.adapter as TopGeniusIn10Adapter).list.map { it.type }
        // Positions still on the board. Each pass takes the lowest one and its first partner under
        // the rule. For example, with types [3, 7, 5, 5] and the make-ten rule, 0 pairs with 1 (3
        // + 7) and then 2 pairs with 3 (5 + 5).
        val open = types.indices.toMutableList()
        while (open.isNotEmpty()) {
            val first = open.removeAt(0)
            // first throws NoSuchElementException when no remaining card matches, which fails the
            // test.
            val second = open.first { matches(types[first], types[it]) }
            open.remove(second)
            recycler.tap(first)
            recycler.tap(second)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // The newest dialog once the last pair is handled is taken as the result dialog.
        return view to ShadowDialog.getLatestDialog() as TopGeniusGameDialog
    }

    @Test
    fun hubOpensEachGame() {
        // The memory tile starts the two-game activity with 1 in its int extra and the hub's theme
        // colour in the view data. The make-ten tile sends 2, and the count tile opens its own
        // activity.
        val remember = openFromHub(R.id.top_genius_game_remember)
        assertEquals(TopGeniusTwoGamesActivity::class.java.name, remember.component!!.className)
        assertEquals(1, remember.getIntExtra("IQIGJg==", 0))
        assertEquals("#8E24AA", (remember.getSerializableExtra("Iw8TIA==") as TopGeniusGameViewData).themeColor)
        assertEquals(2, openFromHub(R.id.top_genius_game_in10).getIntExtra("IQIGJg==", 0))
        assertEquals(TopGeniusCountActivity::class.java.name, openFromHub(R.id.top_genius_game_count).component!!.className)
    }

    @Test
    fun memoryPairsWinPostsTheRewardAndCountsTheMinutes() {
        // Today's minutes are seeded at 5 before playing; the last assertion expects the same 5
        // after onDestroy.
        KVUtil.getInstance(RuntimeEnvironment.getApplication()).putInt(minutesKey, 5)
        val (view, dialog) = play(openFromHub(R.id.top_genius_game_remember)) { a, b -> a == b }
        // 16 cards, so the loop matches 8 pairs of equal types.
        assertEquals(16, view.binding.topGeniusRecycler.adapter!!.itemCount)
        // Flag 1 marks the win dialog; the make-ten test shows the time-out dialog carrying 2.
        assertEquals(1, dialog.flag)
        dialog.binding.topGeniusDialogBack.performClick()
        // idle runs the work the back tap queued before the reward and finishing are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, JsonViewLiveData.onRewardLiveData.value)
        assertEquals(true, view.requireActivity().isFinishing)
        view.onDestroy()
        assertEquals(5, KVUtil.getInstance(RuntimeEnvironment.getApplication()).getInt(minutesKey, 0))
    }

    @Test
    fun aClearedMemoryPairTakesNoMoreTaps() {
        val activity = Robolectric.buildActivity(TopGeniusTwoGamesActivity::class.java, openFromHub(R.id.top_genius_game_remember)).setup().get()
        val recycler = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TopGeniusTwoGameView).binding.topGeniusRecycler
        val adapter = recycler.adapter as TopGeniusRememberAdapter
        // Finds the first card whose type matches position 0. The same pair is then tapped in two
        // rounds, and the adapter's winFlag must read 1 after both.
        val partner = (1 until adapter.itemCount).first { adapter.list[it].type == adapter.list[0].type }
        repeat(2) {
            recycler.tap(0)
            recycler.tap(partner)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(1, adapter.winFlag)
    }

    @Test
    fun makeTenWinsThenAgainRunsOutOfTime() {
        val (view, dialog) = play(openFromHub(R.id.top_genius_game_in10)) { a, b -> a + b == 10 }
        // 36 cards, cleared as 18 pairs whose types add up to ten.
        assertEquals(36, view.binding.topGeniusRecycler.adapter!!.itemCount)
        assertEquals(1, dialog.flag)
        dialog.binding.topGeniusDialogRestart.performClick()
        // Restart begins a new round. With no taps, 32 seconds on the looper let its timer run
        // out, and the newest dialog then carries flag 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32))
        assertEquals(2, (ShadowDialog.getLatestDialog() as TopGeniusGameDialog).flag)
    }
}
