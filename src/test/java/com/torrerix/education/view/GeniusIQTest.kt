/*
 * Tests TopGeniusIQView on the genius page. The first test waits for the server's questions, then
 * answers, changes the answer and steps forward and back. The others add a second quiz by hand:
 * one taps next before the questions arrive, and one stops the server first. RecyclerView rows are
 * measured and laid out explicitly so holders exist for the taps.
 */
package com.torrerix.education.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.component.jsonview.JsonPageFragment
import com.torrerix.education.R
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeniusIQTest : PageTest() {
    // The test asks for the hidden data code "", whose records here are three questions; the adapter then marks a
    // chosen option with the hidden colour "ZFpUAjdFOQ==", which throws at the next layout, so none is run after a tap.
    @Test
    fun rightAnswerScoresFiveAndAnswersCanBeChanged() {
        val iq = openPage("pages/genius.json").widget<TopGeniusIQView>()
        waitUntil { iq.queList.isNotEmpty() }
        val question = iq.findViewById<TextView>(R.id.top_genius_question)!!
        val recycler = iq.findViewById<RecyclerView>(R.id.top_genius_recycler)!!
        val first = iq.queList[0]
        assertEquals("1.${first.question}", question.text.toString())
        // An exact 1000 px width and a 2000 px height bind all four option rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        recycler.layout(0, 0, 1000, 2000)
        val rows = (0 until 4).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        // The right row is where the answer sits in options. (right + 1) % 4 always picks a
        // different row; for example, 3 wraps to 0.
        val right = first.options.indexOf(first.answer)
        rows[right].performClick()
        // The right pick scores 5, switching to a wrong one drops it to 0, and switching back
        // restores 5. answeredCount stays 1 because all three taps are on the same question.
        assertEquals(5, iq.score)
        rows[(right + 1) % 4].performClick()
        assertEquals(0, iq.score)
        rows[right].performClick()
        assertEquals(5, iq.score)
        assertEquals(1, iq.answeredCount)

        // Next shows question 2 with its "2." prefix and makes img2 visible. Tapping img2 returns,
        // and only the first question's right option is still selected.
        iq.findViewById<View>(R.id.top_genius_next1)!!.performClick()
        assertEquals("2.${iq.queList[1].question}", question.text.toString())
        assertEquals(View.VISIBLE, iq.findViewById<View>(R.id.top_genius_img2)!!.visibility)
        iq.findViewById<View>(R.id.top_genius_img2)!!.performClick()
        assertEquals(listOf(right), iq.currentOptions.indices.filter { iq.currentOptions[it].isSelected })
    }

    /** Adds another quiz to the page as the page adds its widgets; its questions are not back when this returns. */
    private fun addQuiz(fragment: JsonPageFragment) = TopGeniusIQView(fragment.requireContext(), null).also {
        fragment.container.addView(it)
        it.setDataJson("""{"itemColor": "#FFFFFF", "docImgUrl": "", "containerImgUrl": "", "progressBackColor": "#E0E0E0",
            "progressColor": "#43A047", "themeColor": "#3949AB", "button1ImgUrl": "", "button2ImgUrl": ""}""")
        fragment.viewLifecycleOwner.lifecycle.addObserver(it)
    }

    /**
     * single() fails the test unless the page holds exactly one JsonPageFragment.
     */
    private fun page() = openPage("pages/genius.json").supportFragmentManager.fragments.filterIsInstance<JsonPageFragment>().single()

    @Test
    fun nextTappedBeforeTheQuestionsArriveWaitsForThem() {
        val iq = addQuiz(page())
        // Next is tapped while queList is still empty. Once the questions land, the first question
        // is the one shown.
        iq.findViewById<View>(R.id.top_genius_next1)!!.performClick()
        waitUntil { iq.queList.isNotEmpty() }
        assertEquals("1.${iq.queList[0].question}", iq.findViewById<TextView>(R.id.top_genius_question)!!.text.toString())
    }

    @Test
    fun unreachableServerLeavesTheQuizWithoutQuestions() {
        val fragment = page()
        // The server stops before the quiz is added, so its request cannot be answered. Half a
        // second and an idle main looper let the outcome arrive before queList is checked.
        server.stop()
        val iq = addQuiz(fragment)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, iq.queList.size)
    }
}
