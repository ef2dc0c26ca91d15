/*
 * Robolectric tests for the exam entry widgets on several JSON pages. Most tests open a page
 * through PageTest, find a widget by type, wait for its questions or rows to load, then click and
 * check the intent recorded on the page's shadow. Others build a widget on a bare
 * FragmentActivity, feed it JSON and lifecycle events by hand, and assert where it throws. The
 * answer scaffold test lets setup throw, then keeps using the same controller's activity and that
 * view's view model.
 */
package com.torrerix.education.view

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.component.jsonview.JsonPageActivity
import com.torrerix.component.jsonview.JsonPageFragment
import com.torrerix.education.R
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.activity.ZhengDaContentActivity
import com.torrerix.education.activity.ExamCheckoutActivity
import com.torrerix.education.data.CivilQuestionData
import com.torrerix.education.data.ExamResult
import com.torrerix.education.layoutAll
import com.torrerix.education.viewmodel.CivilTestViewmodel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExamEntriesPageTest : PageTest() {
    /** Waits until the widget's question pool (its private queList) holds count questions. */
    private fun View.awaitQuestions(count: Int): List<*> {
        // getDeclaredField looks only at the view's own runtime class, so queList is found only
        // when that class declares it, not a superclass.
        val field = javaClass.getDeclaredField("queList").apply { isAccessible = true }
        // Polls until the pool holds exactly count questions.
        waitUntil { (field.get(this) as List<*>).size == count }
        return field.get(this) as List<*>
    }

    @Test
    fun goldTopFetchesItsQuestionsThenStartsTheExamAndCloses() {
        val page = openPage("pages/exam-entries-gold-top.json")
        // The widget finishes the page itself after starting the exam, so the test waits for
        // isFinishing.
        waitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals(ExamActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun musicExamStartsAnExamOnceItsFewerThan50QuestionsArrive() {
        val page = openPage("pages/exam-entries.json")
        val view = page.widget<MusicExamView2>()
        // The pool is filled with three questions before the exam button is pressed.
        assertEquals(3, view.awaitQuestions(3).size)
        view.findViewById<View>(com.torrerix.education.R.id.toExm)!!.performClick()
        assertEquals(ExamActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun xianFengComputerListsItsAssetBanksAndABankStartsItsExam() {
        val page = openPage("pages/exam-entries.json")
        val list = page.widget<XianFengExamComputerView>().findViewById<RecyclerView>(com.torrerix.education.R.id.list)!!
        // Three asset banks load into the adapter, and after layout each one is a child row.
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        list.layoutAll()
        assertEquals(3, list.childCount)
        val row = list.getChildAt(1)
        // The second bank's subtitle shows its question count, here 2.
        assertEquals("共2题", row.findViewById<android.widget.TextView>(com.torrerix.education.R.id.subtitle)!!.text.toString())
        row.findViewById<View>(com.torrerix.education.R.id.toAnswer)!!.performClick()
        assertEquals(ExamActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun quizMarksAWrongPickAndMovesOnAfterTheRightOne() {
        val quiz = openPage("pages/exam-entries.json").widget<QuizAnsView>()
        val b = quiz.binding
        assertEquals("The sun rises in the?", b.question.text.toString())
        // A wrong pick shows judge marks on both the picked item and the first item, and the
        // question stays.
        b.item2.performClick()
        assertEquals(View.VISIBLE, b.item1Judge.visibility)
        assertEquals(View.VISIBLE, b.item2Judge.visibility)
        assertEquals("The sun rises in the?", b.question.text.toString())
        // Picking the first item moves on to the next question and clears the marks.
        b.item1.performClick()
        assertEquals("2 + 2 = ?", b.question.text.toString())
        assertEquals(View.GONE, b.item1Judge.visibility)

        // With no question list a tap judges nothing.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An empty JSON list plus a create event sent by hand leave the view with no questions, so
        // a tap shows no judge mark.
        val empty = QuizAnsView(activity).apply { setDataListJson("[]"); onStateChanged(activity, Lifecycle.Event.ON_CREATE) }
        empty.binding.item1.performClick()
        assertEquals(View.GONE, empty.binding.item1Judge.visibility)
    }

    @Test
    fun zhengDaItemOpensItsPageInTheContentScreen() {
        val page = openPage("pages/exam-entries.json")
        val list = page.widget<ZhengDaAnswersView>().findViewById<RecyclerView>(com.torrerix.education.R.id.list)!!
        list.layoutAll()
        assertEquals(2, list.childCount)
        list.getChildAt(0).performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ZhengDaContentActivity::class.java.name, intent.component!!.className)
        // The recorded intent is started to check that the content screen hosts exactly one
        // JsonPageFragment.
        val content = Robolectric.buildActivity(ZhengDaContentActivity::class.java, intent).setup().get()
        assertTrue(content.supportFragmentManager.fragments.single() is JsonPageFragment)
    }

    @Test
    fun hyxShowsItsLayoutAndCivilBanksShareOneHiddenKey() {
        val hyx = openPage("pages/exam-entries.json").widget<HYXTestView>()
        assertEquals(1, hyx.childCount)
        val context = RuntimeEnvironment.getApplication()
        val model = CivilTestViewmodel()
        model.saveCivilList(context, mutableListOf(CivilQuestionData()))
        assertEquals(1, model.getCivilList(context).size)
        // every key is StringDecoder.huren(""): the number bank overwrites the common-sense one
        model.saveNumberList(context, mutableListOf())
        assertEquals(0, model.getCivilList(context).size)
        // A civil position of 3 is read back as the number position.
        model.setCivilPosition(context, 3)
        assertEquals(3, model.getNumberPosition(context))
    }

    @Test
    fun musicHubStartsARandomExamWhileItsListsNeedTheUnnamedExamDatabase() {
        val page = openPage("pages/exam-entries-step-music.json")
        val hub = page.widget<StepMusicExmView>()
        // The hub's pool of three questions must arrive before its exam button is pressed.
        hub.awaitQuestions(3)
        hub.binding.toExm.performClick()
        assertEquals(ExamActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // The exam database's name is hidden (""), so Room refuses to build it and the note history opens nothing.
        hub.binding.history.performClick()
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun answerScaffoldMovesGivesTipsAndChecksOutThroughTheDialog() {
        // Built from the answer scaffold JSON through the LINK extra instead of openPage, so that
        // setup can run inside the assertion below.
        val controller = Robolectric.buildActivity(JsonPageActivity::class.java, Intent().putExtra(JsonPageActivity.LINK, "pages/exam-entries-answer-scaffold.json"))
        // Once the questions arrive, ExamListAdapter parses its hidden colours ("") and the option list stops.
        assertThrows(StringIndexOutOfBoundsException::class.java) { controller.setup(); waitUntil { false } }
        // The controller still holds the activity created before the exception, and the rest of
        // the test uses it.
        val page = controller.get()
        val view = page.widget<AnswerScaffoldView>()
        val model = view.viewModel
        assertEquals("Which of these are primary colours of light?", model.currentQuestion.value!!.question)
        // next moves from the first question to the second.
        view.findViewById<View>(R.id.next)!!.performClick()
        assertEquals("Water boils at sea level at?", model.currentQuestion.value!!.question)
        view.findViewById<View>(R.id.tips)!!.performClick()
        assertEquals(true, model.isTipsState.value)
        // Question index 1 is answered with one option before checkout.
        model.answerQuestion(1, listOf("100 °C"))
        view.findViewById<View>(R.id.checkout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AnswerCheckoutDialog).binding.retry.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ExamCheckoutActivity::class.java.name, intent.component!!.className)
        // The result extra carries the answered map, while the model's answered state is reset to
        // empty.
        assertEquals(mapOf(1 to listOf("100 °C")), (intent.getSerializableExtra("result") as ExamResult).answered)
        assertEquals(emptyMap<Int, List<String>>(), model.answeredState.value)
    }

    @Test
    fun springCloudZhuangYuanAndLianXiStopAsTheyOpen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The rows' default colour is hidden, so the adapter cannot be built.
        assertThrows(IllegalArgumentException::class.java) { SpringCloudExercisesView(activity) }
        // hasNumber 1 and a theme colour are set, yet the create event throws with a message
        // containing "empty name".
        val zhuangYuan = ZhuangYuanAnswerView(activity).apply { setDataJson("""{"hasNumber":1,"themeColor":"#E53935"}""") }
        val error = assertThrows(IllegalArgumentException::class.java) { zhuangYuan.onStateChanged(activity, Lifecycle.Event.ON_CREATE) }
        assertTrue(error.message!!.contains("empty name"))
        // The tabs' colours are hidden: the first tab position throws as the view starts.
        val tabs = XianFengLianXiExamView(activity).apply { setDataJson("""{"computerTabUrl":"pages/quiz.json","teacherTabUrl":"pages/exam.json","englishTabUrl":"pages/music.json","driverTabUrl":"pages/water.json"}""") }
        // The create event goes through; only the start event throws.
        tabs.onStateChanged(activity, Lifecycle.Event.ON_CREATE)
        assertThrows(IllegalArgumentException::class.java) { tabs.onStateChanged(activity, Lifecycle.Event.ON_START) }
    }
}
