/*
 * Drives the scoreboard screens through Robolectric. Each test reaches a two-, three- or four-team
 * board, either by tapping the scoreboard entry on a games page or by building the board straight
 * from a JSON team list. It then taps, swipes and idles the main looper, and checks the score
 * texts, teamList and the stopwatch. A tap adds a point, and a long enough swipe takes one away,
 * with scores kept between -99 and 99. Reset, save and edit each pass through a dialog that
 * confirm() accepts, and the saved board is read back through KVUtil and Gson.
 */
package com.torrerix.education.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.relax.game.utils.util.KVUtil
import com.torrerix.component.PageTest
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.education.view.HappyPlayScoreView
import com.torrerix.education.viewmodel.HappyPlayViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GamesScoreboardTest : PageTest() {
    /**
     * Extra key under which the four-team board gets its JSON team list, and under which the edit
     * action hands teamList on to the editor.
     */
    private val team = "KwcUNQ=="

    /** Opens a games page and taps the scoreboard entry, as the app does; returns the scoreboard it starts. */
    private inline fun <reified T : Activity> openScoreboard(link: String = "pages/games.json"): T {
        val page = openPage(link)
        page.widget<HappyPlayScoreView>().binding.start.performClick()
        // nextStartedActivity pops the intent that the entry tap started. The class-name assert
        // fails before anything is built if the tap opened another board, so T must match the
        // page: three teams for games.json, two for games-two.json.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(T::class.java.name, started.component!!.className)
        // setup() runs create, start and resume, so the binding is ready to take clicks.
        return Robolectric.buildActivity(T::class.java, started).setup().get()
    }

    /**
     * Sends a down at x=100 and an up at x=100+dx 50 ms later, with no move events in between, so
     * only the two end points are given. A dx of -120 or 120 counts as a swipe, while 30 does not.
     */
    private fun swipe(view: View, dx: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100f + dx, 20f, 0))
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every task due in that span;
     * board.time only moves through this.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Taps yes on the newest dialog and casts it to BaseDialog, so it must be called right after
     * the action that opens a confirmation.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as BaseDialog<*>).findViewById<TextView>(com.torrerix.education.R.id.yes)!!.performClick()

    @Test
    fun tapAddsAndSwipeTakesAPointWithin99() {
        val board = openScoreboard<HappyPlay3Activity>()
        assertEquals(listOf("Red", "Blue", "Green"), listOf(board.binding.name1, board.binding.name2, board.binding.name3).map { it.text.toString() })
        board.binding.team1.performClick()
        board.binding.team1.performClick()
        swipe(board.binding.team2, -120f)
        swipe(board.binding.team3, 30f) // too short for a swipe: no change
        assertEquals(listOf("2", "-1", "0"), listOf(board.binding.score1, board.binding.score2, board.binding.score3).map { it.text.toString() })
        // Setting the scores directly on teamList puts them at the limits. The following tap and
        // swipe then show that the scores stay at 99 and -99 instead of reaching 100 and -100.
        board.teamList[0].score = 99
        board.teamList[1].score = -99
        board.binding.team1.performClick()
        swipe(board.binding.team2, 120f)
        assertEquals(listOf(99, -99), board.teamList.take(2).map { it.score })
    }

    @Test
    fun fourTeamBoardCountsTheFourthTeam() {
        // Four zero-score teams are serialised with Gson and sent under the team key, so the
        // four-team board starts from them without a games page.
        val teams = List(4) { HappyPlayScoreView.teamData("T${it + 1}", 0, 0, "#37474F") }
        val board = Robolectric.buildActivity(HappyPlay4Activity::class.java, Intent().putExtra(team, Gson().toJson(teams))).setup().get()
        board.binding.team4.performClick()
        swipe(board.binding.team3, -120f)
        assertEquals(listOf("0", "0", "-1", "1"), listOf(board.binding.score1, board.binding.score2, board.binding.score3, board.binding.score4).map { it.text.toString() })
    }

    @Test
    fun twoTeamBoardScoresTimesAndResets() {
        val board = openScoreboard<HappyPlay2Activity>("pages/games-two.json")
        board.binding.team1.performClick()
        swipe(board.binding.team2, -120f)
        assertEquals(listOf("1", "-1"), listOf(board.binding.score1, board.binding.score2).map { it.text.toString() })
        board.binding.img.performClick()
        // img starts the stopwatch, and two idle seconds make board.time 2.
        idle(2)
        assertEquals(2, board.time)
        // refresh opens HappyResetDialog; choosing its score option and confirming sets every
        // team's score to 0.
        board.binding.refresh.performClick()
        (ShadowDialog.getLatestDialog() as com.torrerix.education.dialog.HappyResetDialog).binding.score.performClick()
        confirm()
        assertEquals(listOf(0, 0), board.teamList.map { it.score })
    }

    @Test
    fun entryDialogShowsUntilNever() {
        openPage("pages/games.json")
        val entry = ShadowDialog.getLatestDialog() as com.torrerix.education.dialog.HappyEntryDialog
        entry.binding.never.performClick()
        assertTrue(!entry.isShowing)
        // reset() clears the record of earlier dialogs, so a null latest dialog after the second
        // open proves that no entry dialog was shown.
        ShadowDialog.reset()
        openPage("pages/games.json")
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun stopwatchPausesAndResumesWithoutGainingASecond() {
        val board = openScoreboard<HappyPlay3Activity>()
        board.binding.img.performClick()
        idle(3)
        // minutes and seconds are padded with a hidden literal ("dw==") where "0" is meant
        assertEquals("dw==0:dw==3", board.binding.timer.text.toString())
        board.binding.img.performClick() // pause
        idle(5)
        board.binding.img.performClick() // resume
        // The 5 paused seconds are not counted. idle(0) runs only the tasks already due without
        // moving the clock, so time is still 3, and two more seconds make it 5.
        idle(0)
        assertEquals(3, board.time)
        idle(2)
        assertEquals(5, board.time)
    }

    @Test
    fun resetSaveAndEdit() {
        val board = openScoreboard<HappyPlay3Activity>()
        board.binding.team1.performClick()
        board.binding.refresh.performClick()
        (ShadowDialog.getLatestDialog() as com.torrerix.education.dialog.HappyResetDialog).binding.score.performClick()
        confirm()
        assertEquals(0, board.teamList[0].score)

        // After the reset only team 2 gains a point, so the saved board holds the scores 0, 1, 0.
        board.binding.team2.performClick()
        board.binding.save.performClick()
        confirm()
        val kv = KVUtil.getInstance(board)
        // The counter under this key reads 2 after one save; the default 1 would come back only if
        // nothing had been stored.
        assertEquals(2, kv.getInt("Lw8XMQgtCh8ZEwZCUww2aS4AAyQJ", 1))
        // HappyPlayViewModel.KEY holds a JSON array of countData, and single() fails unless
        // exactly one board was saved.
        val saved = Gson().fromJson(kv.getString(HappyPlayViewModel.KEY, null), Array<HappyPlayScoreView.countData>::class.java).single()
        assertEquals("ocHzqcTp1", saved.name)
        assertEquals(listOf(0, 1, 0), saved.teamList.map { it.score })

        // edit starts HappyPlayEditActivity with teamList as Gson JSON under the team key, and the
        // board finishes.
        board.binding.edit.performClick()
        val started = shadowOf(board).nextStartedActivity
        assertEquals(HappyPlayEditActivity::class.java.name, started.component!!.className)
        assertEquals(Gson().toJson(board.teamList), started.getStringExtra(team))
        assertTrue(board.isFinishing)
    }
}
