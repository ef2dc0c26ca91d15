/*
 * Tests ExamViewModel against an in-memory ExamDatabase that allows main-thread queries. The tests
 * cover walking questions and keeping answers, checking an exam out into wrong and note rows plus
 * the learning report, and toggling stars and the collection map. The model is made through its
 * factory with the same DAO the tests query, and the database is closed after each test.
 */
package com.torrerix.education.viewmodel

import android.database.DatabaseUtils
import androidx.room.Room
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.TitleCollectData
import com.torrerix.education.data.TitleType
import com.torrerix.education.database.LearningReport.LearningReportDataBase
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExamCoreStatisticsTest {
    private val app = RuntimeEnvironment.getApplication()

    // ExamDatabase.getInstance names its file with a hidden string (""), which Room refuses; the same database in memory.
    private val db = Room.inMemoryDatabaseBuilder(app, ExamDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.dao()
    private val model = ExamViewModelFactory(dao, app).create(ExamViewModel::class.java)

    /**
     * Every question offers options x, y and z, each paired with null; answers lists the expected
     * options.
     */
    private fun question(text: String, answers: List<String>) =
        ExamQuestion(text, answers, listOf("x", "y", "z").map { it to null })

    /**
     * Questions a and b both expect x and y; question c expects z.
     */
    private val exam = Exam(
        "Word", ExamType.Computer, ExamAction.Answer,
        listOf(question("a", listOf("x", "y")), question("b", listOf("x", "y")), question("c", listOf("z")))
    )

    @After
    fun close() = db.close()

    @Test
    fun theModelWalksTheQuestionsKeepsAnswersByQuestionAndTogglesTips() {
        model.initQuestions(exam)
        var first = 0
        var last = 0
        // previousQuestion at position 0 calls its callback once and stays put. Two nexts reach 2,
        // the last index, and a third calls its end callback, so both counters are 1 and the
        // position is 2.
        model.previousQuestion { first++ }
        model.nextQuestion()
        model.nextQuestion()
        model.nextQuestion { last++ }
        assertEquals(listOf(1, 1, 2), listOf(first, last, model.positionState.value))
        assertEquals("c", model.currentQuestion.value!!.question)
        model.answerQuestion(2, listOf("z"))
        model.previousQuestion()
        model.answerQuestion(1, listOf("x"))
        // Answers are kept by question index, whatever order they were given in.
        assertEquals(mapOf(2 to listOf("z"), 1 to listOf("x")), model.getAnsweredState().value)
        model.toggleTips()
        assertEquals(true, model.isTipsState.value)
        model.resetTipsState()
        assertEquals(false, model.isTipsState.value)
    }

    @Test
    fun checkOutStoresEachAnsweredQuestionAsWrongOrNoteAndSkipsUnansweredOnes() {
        model.initQuestions(exam)
        // a's answer holds the same options as its key in another order, while b's answer is x, x;
        // c stays unanswered and is not in the result.
        model.answerQuestion(0, listOf("y", "x"))
        model.answerQuestion(1, listOf("x", "x"))
        val result = model.checkOut(exam)
        assertEquals(exam.questions, result.exam.questions)
        assertEquals(setOf(0, 1), result.answered.keys)

        // The check-out writes do not finish at once, so the test waits for both note rows. b is
        // then stored as Wrong with its answers and options, a only as Note, and
        // getExamNoteQuestions returns both.
        waitUntil { runBlocking { dao.getExamNoteQuestions(ExamType.Computer)!!.size == 2 } }
        runBlocking {
            val wrong = dao.getExamQuestions(ExamType.Computer, ExamAction.Wrong)!!.single()
            assertEquals("b", wrong.question)
            assertEquals(listOf("x", "y"), wrong.answers)
            assertEquals(listOf("x", "y", "z").map { it to null }, wrong.options)
            assertEquals(listOf("a"), dao.getExamQuestions(ExamType.Computer, ExamAction.Note)!!.map { it.question })
            assertEquals(setOf("a", "b"), dao.getExamNoteQuestions(ExamType.Computer)!!.map { it.question }.toSet())
        }
        // An answered computer exam also writes the learning report.
        assertEquals(2, DatabaseUtils.queryNumEntries(LearningReportDataBase(app).readableDatabase, "report"))
    }

    @Test
    fun starTogglesTheRowInTbExamAndTheQuestionInTheCollectMap() {
        val question = exam.questions[0]
        // toggleStar inserts the star row on the first call and deletes it on the second; exists
        // returns 1 or 0, and isStarState follows once the write is done.
        model.toggleStar(ExamType.Computer, ExamAction.Star, question)
        waitUntil { model.isStarState.value == true }
        assertEquals(1L, runBlocking { dao.exists(ExamType.Computer, ExamAction.Star, "a") })
        model.toggleStar(ExamType.Computer, ExamAction.Star, question)
        waitUntil { model.isStarState.value == false }
        assertEquals(0L, runBlocking { dao.exists(ExamType.Computer, ExamAction.Star, "a") })

        val collections = TitleCollectViewmodel()
        // saveCollectMap is also a toggle: the first call adds the question under its bank, the
        // second removes it again.
        model.saveCollectMap(app, question, TitleType.TextDocuments)
        assertEquals(listOf(question), collections.getCollectMap(app)[TitleType.TextDocuments])
        model.saveCollectMap(app, question, TitleType.TextDocuments)
        assertTrue(collections.getCollectMap(app)[TitleType.TextDocuments]!!.isEmpty())
        // The bank stays listed in the collections, with no questions left.
        assertEquals(listOf(TitleCollectData(TitleType.TextDocuments)), collections.getComputerList(app))
        assertTrue(collections.getTeacherList(app).isEmpty())
    }
}
