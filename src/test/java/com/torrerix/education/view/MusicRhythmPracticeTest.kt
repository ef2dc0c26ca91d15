/*
 * Covers the rhythm practice flow under Robolectric. The hub widget on the music page reads the
 * daily practice times stored through RhythmPracticeViewModel. The game activity moves an outline
 * across the dice on the main looper and counts taps only on the outlined die. The end activity
 * adds the session to today's entry, and the speed dialog hands its value to a callback.
 * Activities hand off through intents, which each test pops from the application's queue of
 * started activities.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torrerix.component.PageTest
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.activity.RhythmPracticeActivity
import com.torrerix.education.activity.RhythmPracticeEndActivity
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.dialog.RhythmPracticeDialog
import com.torrerix.education.layoutAll
import com.torrerix.education.viewmodel.RhythmPracticeViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicRhythmPracticeTest : PageTest() {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Stored day keys are built from this value, so they match the key the views compute for the
     * current day.
     */
    private val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    /**
     * Only the theme colour is given in the JSON.
     */
    private val data = Gson().fromJson("""{"themeColor":"#E65100"}""", RhythmPracticeViewData::class.java)

    /**
     * Each call removes the next started intent from the shadow application, so calls must follow
     * the order in which activities were launched.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theHubShowsTodaysAndTotalMinutesAndDaysAndOpensALevel() {
        // Today has 120,000 ms, yesterday 60,000 and two days ago 0. The hub shows 2 and 3, which
        // puts its figures in minutes (120,000 / 60,000 = 2 and 180,000 / 60,000 = 3). It shows 2
        // days, so the zero entry is not counted as a practice day.
        RhythmPracticeViewModel().saveDateMap(context, mutableMapOf(today to 120_000L, today - 86_400_000L to 60_000L, today - 2 * 86_400_000L to 0L))
        val hub = openPage("pages/music.json").widget<RhythmPracticeView>()
        assertEquals("2", hub.findViewById<TextView>(R.id.today_hour)!!.text.toString())
        assertEquals("3", hub.findViewById<TextView>(R.id.total_hour)!!.text.toString())
        assertEquals("2", hub.findViewById<TextView>(R.id.total_day)!!.text.toString())

        hub.findViewById<View>(R.id.container3)!!.performClick()
        val game = nextStarted()
        assertEquals(RhythmPracticeActivity::class.java.name, game.component!!.className)
        // The data and the level go under the same hidden key, so only the level arrives.
        assertEquals(3, game.getIntExtra("", 0))
    }

    @Test
    fun theGameOutlinesADieABeatFillsItsDotsWhenTappedInTimeAndEnds() {
        // Opened with the data alone (the hub's level replaces it): level 1, four dice.
        val game = Robolectric.buildActivity(RhythmPracticeActivity::class.java, Intent().putExtra("", data)).setup().get()
        val dice = game.findViewById<RecyclerView>(R.id.recycler)!!
        game.findViewById<View>(R.id.start)!!.performClick()
        // Lays out the RecyclerView so that getChildAt returns the four die views.
        dice.layoutAll()
        assertEquals(4, dice.childCount)
        val looper = shadowOf(Looper.getMainLooper())
        // One beat of count-in at the default speed of 1000 ms, then the first die's beat.
        looper.idleFor(Duration.ofMillis(1000))
        val first = dice.getChildAt(0)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.stroke)!!.visibility)
        // Five taps within the first die's beat are enough for isAllFilled to be true.
        repeat(5) { first.performClick() }
        val firstDie = first.findViewById<DiceView>(R.id.dice_view)!!
        assertEquals(true, firstDie.isAllFilled())
        // The first die still holds the beat, so a tap on the second die fills none of its dots.
        dice.getChildAt(1).performClick()
        assertEquals(0, dice.getChildAt(1).findViewById<DiceView>(R.id.dice_view)!!.filledCount)

        // Another 1000 ms moves the outline to the next die, so each die's beat lasts one speed
        // interval.
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(View.INVISIBLE, first.findViewById<View>(R.id.stroke)!!.visibility)
        assertEquals(View.VISIBLE, dice.getChildAt(1).findViewById<View>(R.id.stroke)!!.visibility)

        // By now 1000 + 1000 + 3000 = 5000 ms have passed: one count-in beat and four die beats of
        // 1000 ms each. The game then starts the end activity and finishes itself.
        looper.idleFor(Duration.ofMillis(3000))
        val end = nextStarted()
        assertEquals(RhythmPracticeEndActivity::class.java.name, end.component!!.className)
        // data, level, accuracy and speed share one hidden key: the speed, put last, is what arrives.
        assertEquals(1000L, end.getLongExtra("", 0))
        assertEquals(true, game.isFinishing)
    }

    @Test
    fun theEndScreenAddsThePracticeToTodayAndAgainReopensTheGame() {
        // Yesterday's 60,000 ms entry must survive unchanged while a key for today is added.
        RhythmPracticeViewModel().saveDateMap(context, mutableMapOf(today - 86_400_000L to 60_000L))
        // Only the data can arrive under the hidden key: level 1 and speed 0 add 4 × 0 ms for today.
        val end = Robolectric.buildActivity(RhythmPracticeEndActivity::class.java, Intent().putExtra("", data)).setup().get()
        // Today's key is written even though the session adds 0 ms, so the map grows instead of
        // staying as it was.
        assertEquals(mapOf(today - 86_400_000L to 60_000L, today to 0L), RhythmPracticeViewModel().getDateMap(context))

        // The again button relaunches the game, and the level that arrives reads back as 1.
        end.findViewById<View>(R.id.again)!!.performClick()
        val again = nextStarted()
        assertEquals(RhythmPracticeActivity::class.java.name, again.component!!.className)
        assertEquals(1, again.getIntExtra("", 0))
    }

    @Test
    fun theSpeedDialogHandsBackItsSpeedOnYes() {
        val activity = Robolectric.buildActivity(RhythmPracticeActivity::class.java, Intent().putExtra("", data)).setup().get()
        var picked = 0L
        // 800, 1000 and 1200 paint their button with a hidden colour that parseColor rejects; another speed opens.
        val dialog = RhythmPracticeDialog(activity, 900L, data) { picked = it }
        dialog.show()
        // Yes hands the dialog's current speed, still the 900 it was opened with, to the callback
        // and dismisses the dialog.
        dialog.findViewById<View>(R.id.yes)!!.performClick()
        assertEquals(900L, picked)
        assertFalse(dialog.isShowing)
    }
}
