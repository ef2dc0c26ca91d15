/*
 * Exercises the music theory widgets on the music page and one adapter. Theory and study cards
 * launch StepMusicKnowledgeActivity with a lesson index, and symbol tiles and the more button
 * launch StepMusicIconActivity. The lesson widget needs a quiz size picked before its start button
 * launches ComputeQuestionActivity. StepMusicKnowledgeNextAdapter must restore row visibility when
 * a ViewHolder is rebound. Each launch is checked through assertOpens, which pops the next intent
 * and checks its target class and int index.
 */
package com.torrerix.education.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torrerix.component.PageTest
import com.torrerix.component.activity.ComputeQuestionActivity
import com.torrerix.education.R
import com.torrerix.education.activity.StepMusicIconActivity
import com.torrerix.education.activity.StepMusicKnowledgeActivity
import com.torrerix.education.adapter.StepMusicKnowledgeNextAdapter
import com.torrerix.education.data.NextData
import com.torrerix.education.data.StepMusicStudyViewData
import com.torrerix.education.layoutAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicTheoryChartsLessonTest : PageTest() {
    /**
     * Nullable so that a test can assert that no activity was started.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Throws when nothing was started. The default of -1 makes a missing index fail even when 0 is
     * expected.
     */
    private fun assertOpens(activity: Class<*>, id: Int): Intent {
        val intent = nextStarted()!!
        assertEquals(activity.name, intent.component!!.className)
        assertEquals(id, intent.getIntExtra("JAEDJA==", -1))
        return intent
    }

    @Test
    fun theoryCardsOpenTheirLessons() {
        val page = openPage("pages/music.json")
        // The card ver3 yields index 2 and ver5 yields 4, so each card's index is one less than
        // the number in its id.
        page.widget<MusicTheoryView>().findViewById<View>(R.id.ver3)!!.findViewById<View>(R.id.btn)!!.performClick()
        assertOpens(StepMusicKnowledgeActivity::class.java, 2)
        page.widget<StepMusicStuView>().findViewById<View>(R.id.ver5)!!.findViewById<View>(R.id.btn)!!.performClick()
        assertOpens(StepMusicKnowledgeActivity::class.java, 4)
    }

    @Test
    fun symbolTilesOpenOneSymbolAndMoreOpensTheGrid() {
        val page = openPage("pages/music.json")
        val charts = page.widget<MusicChartsView>()
        charts.layoutAll()
        val grid = charts.findViewById<RecyclerView>(R.id.recycler)!!
        // There are nine tiles, and tile 5 sends index 5, so a tile's position and its symbol
        // index match.
        assertEquals(9, grid.adapter!!.itemCount)
        grid.getChildAt(5).performClick()
        assertOpens(StepMusicIconActivity::class.java, 5)

        val study = page.widget<StepMusicStuView>()
        study.layoutAll()
        // The study widget's second tile sends index 1, again its adapter position.
        study.findViewById<RecyclerView>(R.id.recycler)!!.getChildAt(1).performClick()
        assertOpens(StepMusicIconActivity::class.java, 1)
        study.findViewById<View>(R.id.more)!!.performClick()
        // More sends 9, one past the last of the nine tiles (0 to 8), together with the study
        // widget's own view data.
        val more = assertOpens(StepMusicIconActivity::class.java, 9)
        assertEquals("#3949AB", (more.getSerializableExtra("Iw8TIA==") as StepMusicStudyViewData).themeColor)
    }

    @Test
    fun theQuizSizeIsPickedBeforeTheQuizStarts() {
        val lesson = openPage("pages/music.json").widget<LessonAnsView>()
        // Start does nothing until a size is picked, so no intent is started.
        lesson.findViewById<View>(R.id.compute_start)!!.performClick()
        assertNull(nextStarted())
        lesson.findViewById<View>(R.id.compute_four)!!.performClick()
        // Picking twenty after four leaves only the second marker visible: the markers are
        // exclusive and the last pick wins.
        lesson.findViewById<View>(R.id.compute_twenty)!!.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.compute_click, R.id.compute_click2, R.id.compute_click3).map { lesson.findViewById<View>(it)!!.visibility })
        lesson.findViewById<View>(R.id.compute_start)!!.performClick()
        val quiz = nextStarted()!!
        assertEquals(ComputeQuestionActivity::class.java.name, quiz.component!!.className)
        // The count sent is the last pick, 20, not the earlier 4.
        assertEquals(20, quiz.getIntExtra("KRsKIxQA", 0))
        assertEquals(1, quiz.getIntExtra("MxcXJA==", 0))
        // Launching the quiz with the same intent shows that count as the first child of the
        // content view.
        val shown = Robolectric.buildActivity(ComputeQuestionActivity::class.java, quiz).setup().get()
        assertEquals("20", (shown.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aNextPageRowShowsAgainTheSlotsAndPictureAnEarlierRowHid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = StepMusicKnowledgeNextAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Row 0 has one earlier entry, nothing after it and no picture. Row 1 has three earlier
        // entries, one after and a picture. Binding both to one holder checks that rebinding turns
        // hidden parts back on.
        adapter.setList(listOf(NextData(listOf("Pitch"), emptyList(), ""), NextData(listOf("Pitch", "Rhythm", "Metre"), listOf("Harmony"), "metre.png")))
        val holder = adapter.onCreateViewHolder(list, 0)
        val row = holder.binding
        // Binding row 0 first hides the second earlier slot, the after slot and the picture.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(row.pre2.root, row.after.root, row.img).map { it.visibility })
        adapter.onBindViewHolder(holder, 1)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(row.pre2.root, row.pre3.root, row.after.root, row.img).map { it.visibility })
        // The third earlier slot shows the third entry of row 1.
        assertEquals("Metre", row.pre3.text.text.toString())
    }
}
