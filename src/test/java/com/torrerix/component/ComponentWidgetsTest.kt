/*
 * Drives JSON-page widgets through Robolectric on pages from the content server: the Journey West
 * quiz, the three-image entry row, the water tracker and its history screen. The tests tap views
 * directly and advance the main looper wherever a widget waits before moving on.
 */
package com.torrerix.component

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.activity.WalkEasilyDrinkActivity
import com.torrerix.component.dialog.JourneyWestQueDialog
import com.torrerix.component.dialog.WalkEasilyDrinkChangePlanDialog
import com.torrerix.component.view.JourneyWestQueView
import com.torrerix.component.view.ThreeImgEntryView
import com.torrerix.component.view.WalkEasilyDrinkView
import com.torrerix.component.viewmodel.WalkEasilyDrinkViewModel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ComponentWidgetsTest : PageTest() {
    /**
     * The answer to each quiz question, keyed by question text; the first test expects exactly
     * these three questions.
     */
    private val answers = mapOf(
        "Who travels west with the monk to fetch the scriptures?" to "Sun Wukong",
        "Which weapon does Sun Wukong carry?" to "Golden-hooped staff",
        "Which disciple carries the nine-toothed rake?" to "Zhu Bajie"
    )

    /**
     * Lays out the option list so its rows exist, then treats each row as one option's TextView.
     */
    private fun RecyclerView.options(): List<TextView> {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return (0 until childCount).map { getChildAt(it) as TextView }
    }

    /**
     * Reads an option's background colour; it assumes the background is a plain ColorDrawable,
     * otherwise the cast fails.
     */
    private fun TextView.color() = (background as ColorDrawable).color

    @Test
    fun quizMarksAnswersMovesOnAndShowsTheResult() {
        val quiz = openPage("pages/quiz.json").widget<JourneyWestQueView>()
        val recycler = quiz.findViewById<RecyclerView>(R.id.westRecycler)!!
        val question = quiz.findViewById<TextView>(R.id.westQuestion)!!
        val bar = quiz.findViewById<ProgressBar>(R.id.westProgressBar)!!
        // Four options mean the first question has arrived from the server.
        waitUntil { recycler.adapter?.itemCount == 4 }
        val start = bar.progress
        val seen = mutableListOf<String>()
        repeat(3) { round ->
            val answer = answers.getValue(question.text.toString())
            seen.add(question.text.toString())
            val options = recycler.options()
            // The first round picks a wrong option on purpose and the other two pick the right
            // one, so the final score is 2 of 3.
            val pick = if (round == 0) options.first { it.text != answer } else options.first { it.text == answer }
            pick.performClick()
            val marked = recycler.options()
            val right = marked.first { it.text == answer }
            if (round == 0) {
                val picked = marked.first { it.text == pick.text }.color()
                val others = marked.filter { it.text != answer && it.text != pick.text }.map { it.color() }.toSet()
                // Three distinct colours: the right option, the wrong pick and the untouched
                // options each look different, and all untouched ones share one colour.
                assertEquals(3, setOf(right.color(), picked, others.single()).size)
            }
            // Advances the main looper by a second so work the quiz posted with a delay runs,
            // moving to the next question or to the result dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals(answers.keys, seen.toSet())
        val dialog = ShadowDialog.getLatestDialog() as JourneyWestQueDialog
        assertEquals("2", dialog.binding.correctCount.text.toString())

        // A new round starts its progress where the first one did.
        val last = recycler.adapter
        dialog.binding.again.performClick()
        // A restart is detected by the quiz giving the list a new adapter.
        waitUntil { recycler.adapter !== last }
        assertEquals(start, bar.progress)
    }

    @Test
    fun entryRowWithoutDataShowsAndIgnoresTaps() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val row = ThreeImgEntryView(activity, null)
        // An empty data string leaves the row without links, so a tap must start nothing.
        row.setDataJson("")
        row.onCreate()
        row.findViewById<View>(R.id.img1)!!.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun waterTrackerCountsCupsChangesPlanAndOpensHistory() {
        val page = openPage("pages/water.json")
        val water = page.widget<WalkEasilyDrinkView>()
        val cups = water.binding.drinkRecycler
        // The cup grid is laid out by hand so its first cup view exists to be tapped.
        cups.measure(0, 0)
        cups.layout(0, 0, 1000, 200)
        cups.getChildAt(0).findViewById<android.view.View>(R.id.cup)!!.performClick()
        // The text reads drunk/target; one tap adds 200 towards a target of 1200.
        assertEquals("200/1200", water.binding.drinkHave.text.toString())

        water.binding.drinkChangePlan.performClick()
        val dialog = ShadowDialog.getLatestDialog() as WalkEasilyDrinkChangePlanDialog
        dialog.binding.cups.setText("8")
        dialog.binding.ml.setText("250")
        dialog.binding.confirm.performClick()
        // A new plan of 8 cups of 250 ml gives a target of 2000 and a drunk amount of 0, and the
        // grid then holds 8 cups.
        assertEquals("0/2000", water.binding.drinkHave.text.toString())
        assertEquals(8, cups.adapter!!.itemCount)

        water.binding.drinkHistory.performClick()
        assertEquals(WalkEasilyDrinkActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun waterHistoryStepsIntoTheNextAndPreviousCalendarMonth() {
        val history = Robolectric.buildActivity(WalkEasilyDrinkActivity::class.java).setup().get()
        val model = ViewModelProvider(history)[WalkEasilyDrinkViewModel::class.java]
        val month = history.findViewById<TextView>(R.id.month)!!
        // Starting on the last day of a long month checks that next lands in the following month
        // instead of skipping one; the later start on a month's first day checks previous the same
        // way.
        model.dateMYLiveData.value = Calendar.getInstance().apply { set(2025, Calendar.JANUARY, 31) }.timeInMillis
        history.findViewById<View>(R.id.next)!!.performClick()
        assertEquals("2025-02", month.text.toString())
        model.dateMYLiveData.value = Calendar.getInstance().apply { set(2025, Calendar.MARCH, 1) }.timeInMillis
        history.findViewById<View>(R.id.previous)!!.performClick()
        assertEquals("2025-02", month.text.toString())
    }
}
