package com.torrerix.education.activity

import android.app.Activity
import android.view.View
import com.torrerix.education.activity.ExamCheckoutActivity.Companion.checkout
import com.torrerix.education.data.AnswerViewData
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamResult
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.TitleType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExamCoreExamTest {
    /**
     * Every question offers the same options x, y and z, each paired with null.
     */
    private fun question(text: String, answers: List<String>) =
        ExamQuestion(text, answers, listOf("x", "y", "z").map { it to null })

    /**
     * "a" and "b" expect x and y, while "c" expects only z.
     */
    private val exam = Exam(
        "Word", ExamType.Computer, ExamAction.Answer,
        listOf(question("a", listOf("x", "y")), question("b", listOf("x", "y")), question("c", listOf("z")))
    )

    /**
     * A plain platform Activity acts as the caller, so intents it starts are recorded by its
     * shadow instead of being launched.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun startExamOpensTheExamScreenButItsExtrasShareOneHiddenName() {
        ExamActivity.startExam(host, exam, AnswerViewData(), TitleType.TextDocuments)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, intent.component!!.className)
        // exam, view data, title type and code all go under StringDecoder.decode(""): the code is what is left
        assertEquals(setOf(""), intent.extras!!.keySet())
        // Each putExtra overwrites the same name, so only the last value, the Int code 1,
        // survives.
        assertEquals(1, intent.getIntExtra("", 0))

        // Without its exam the screen says so and closes; then the database named "" can't be built.
        val controller = Robolectric.buildActivity(ExamActivity::class.java, intent)
        val error = assertThrows(IllegalArgumentException::class.java) { controller.create() }
        assertTrue(error.message!!.contains("empty name"))
        assertTrue(controller.get().isFinishing)
        assertNotNull(ShadowToast.getLatestToast())
    }

    @Test
    fun theResultCountsAnswersAsMultisetsAndEachQuestionOpensItsReview() {
        // "a" right in another order, "b" wrong with a repeated option, "c" unanswered
        val result = ExamResult(exam, mapOf(0 to listOf("y", "x"), 1 to listOf("x", "x")))
        host.checkout(result, AnswerViewData(), 1)
        val checkout = Robolectric.buildActivity(ExamCheckoutActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Word", checkout.binding.title.text.toString())
        // Only "a" matches its expected {x, y} as a multiset. "b" has x twice and "c" has no
        // entry, which gives 1 of 3.
        assertEquals("1 / 3 题答对", checkout.binding.score.text.toString())

        val list = checkout.binding.list
        // The fixed 2000 px height holds all three rows, which the childCount check relies on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        assertEquals(3, list.childCount)
        // Row 1 is question "b". Any row starts the review screen.
        list.getChildAt(1).performClick()
        val review = shadowOf(checkout).nextStartedActivity
        assertEquals(ExamDetailedActivity::class.java.name, review.component!!.className)

        // The review's four extras share the hidden name too: the title type (null) is what is left, so it stops at its first read.
        assertEquals(setOf(""), review.extras!!.keySet())
        assertThrows(NullPointerException::class.java) { Robolectric.buildActivity(ExamDetailedActivity::class.java, review).create() }
    }
}
