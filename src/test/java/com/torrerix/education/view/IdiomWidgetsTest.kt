/*
 * Covers the idiom page's widgets, dialogs and view models: scratch cards, a right-or-wrong quiz,
 * ink image and piece quizzes, a daily card, match-game state kept in KV, a statistics view over
 * DayLearnIdiomPoemDatabase, and daily rotation. Page tests open JSON pages and take widgets from
 * them. Other tests build a widget on a bare activity and drive its lifecycle by hand. Several
 * tests seed KV or the database first, because the widgets read that stored state when they start.
 * Where a widget stops on its assets or colours, the test asserts the exception and checks what
 * was done before it.
 */
package com.torrerix.education.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.component.view.ScratchCardView
import com.torrerix.education.R
import com.torrerix.education.activity.ColumIdiomListActivity
import com.torrerix.education.activity.PoemsListActivity
import com.torrerix.education.activity.SayingTestActivity
import com.torrerix.education.data.ColumnIdiomItem
import com.torrerix.education.data.DayLearnIdiomPoemEntity
import com.torrerix.education.database.DayLearnIdiomPoemDatabase
import com.torrerix.education.databinding.EducationDialogDragIdiomBinding
import com.torrerix.education.databinding.EducationDialogIdiomBannerBinding
import com.torrerix.education.databinding.EducationDialogIdiomDeleteBinding
import com.torrerix.education.databinding.EducationDialogKnowledgeParkourAnswerBinding
import com.torrerix.education.data.IdiomAccViewData
import com.torrerix.education.dialog.IdiomBannerDialog
import com.torrerix.education.dialog.IdiomDeleteDialog
import com.torrerix.education.layoutAll
import com.torrerix.education.viewmodel.EverydayIdiomPoemViewModel
import com.torrerix.education.viewmodel.IdiomLineViewmodel
import com.torrerix.education.viewmodel.InkIdiomViewModel
import com.torrerix.education.waitUntil
import com.torrerix.education.utils.DateUtils
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IdiomWidgetsTest : PageTest() {

    /**
     * Text of a child TextView by id; !! fails the test if the id is absent.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Casts the newest dialog to BaseDialog and its binding to the caller's type. B is erased, so
     * a wrong type only fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B> latestBinding(): B = (ShadowDialog.getLatestDialog() as BaseDialog<*>).binding as B

    @Test
    fun scratchingBothCardsShowsCheckWhichOpensAnIdiomOfTheStore() {
        val drag = openPage("pages/idiom.json").widget<DragIdiomView>()
        val check = drag.findViewById<View>(R.id.tvCheck)!!
        // Calls each card's scratch listener with 1f. One card alone leaves check hidden, and both
        // cards show it.
        drag.findViewById<ScratchCardView>(R.id.scLeft)!!.onScratchListener!!(1f)
        assertTrue(check.visibility != View.VISIBLE)
        drag.findViewById<ScratchCardView>(R.id.scRight)!!.onScratchListener!!(1f)
        assertEquals(View.VISIBLE, check.visibility)
        check.performClick()
        val name = latestBinding<EducationDialogDragIdiomBinding>().tvName.text.toString()
        // The dialog's idiom is one of three names, so the test passes whichever one is drawn.
        assertTrue(name in listOf("画龙点睛", "守株待兔", "对牛弹琴"))
        assertEquals(View.GONE, check.visibility)
    }

    @Test
    fun aVerdictIsJudgedAndARightOneMovesToTheNextIdiom() {
        val adjust = openPage("pages/idiom.json").widget<IdiomAdjustView>()
        val shown = adjust.idiomData[0]
        // The four character cells, read in order, spell the first idiom's name.
        assertEquals(shown.name, (0..3).joinToString("") { adjust.text(listOf(R.id.first, R.id.second, R.id.third, R.id.fourth)[it]) })
        // The shown explanation may or may not belong to the idiom, so the test taps whichever
        // verdict is correct.
        val matches = adjust.text(R.id.tvExplain) == shown.explain
        adjust.findViewById<View>(if (matches) R.id.tvRight else R.id.tvError)!!.performClick()
        val dialog = latestBinding<EducationDialogKnowledgeParkourAnswerBinding>()
        // A right verdict's dialog hides cancel, and confirm moves questionIndex to 1.
        assertEquals(View.GONE, dialog.cancel.visibility)
        dialog.confirm.performClick()
        assertEquals(1, adjust.questionIndex)
        // Here the opposite verdict is chosen. Its dialog shows cancel, and cancelling keeps the
        // index at 1.
        adjust.findViewById<View>(if (adjust.text(R.id.tvExplain) == adjust.idiomData[1].explain) R.id.tvError else R.id.tvRight)!!.performClick()
        val wrong = latestBinding<EducationDialogKnowledgeParkourAnswerBinding>()
        assertEquals(View.VISIBLE, wrong.cancel.visibility)
        wrong.cancel.performClick()
        assertEquals(1, adjust.questionIndex)
    }

    @Test
    fun widgetsWhoseAssetsOrColoursAreHiddenStopAsTheyOpen() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Each widget is built on a plain FragmentActivity and onCreate is called directly; the
        // expected exception shows where each stops. IdiomLineView already throws in its
        // constructor.
        assertThrows(IllegalArgumentException::class.java) { DynastyIdiomView(activity).apply { setDataJson("{\"themeColor\":\"#8D6E63\"}") }.onCreate() }
        assertThrows(IndexOutOfBoundsException::class.java) { EverydayLearnIdiomView(activity).apply { setDataJson("{}") }.onCreate() }
        assertThrows(IllegalArgumentException::class.java) { IdiomBannerView(activity).apply { setDataJson("{\"themeColor\":\"#8D6E63\"}") }.onCreate() }
        assertThrows(android.view.InflateException::class.java) { IdiomLineView(activity) }
    }

    @Test
    fun aBannerIdiomsDialogShowsItsExplanationAndSource() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Shown on a plain Activity with no page around it; the colour is passed as an ARGB int.
        IdiomBannerDialog(activity, "画龙点睛", "点明要旨", "《历代名画记》", 0xFF8D6E63.toInt()).show()
        val dialog = latestBinding<EducationDialogIdiomBannerBinding>()
        assertEquals("画龙点睛", dialog.tvIdiomName.text.toString())
        assertTrue(dialog.tvContent.text.contains("点明要旨") && dialog.tvContent.text.endsWith("《历代名画记》"))
    }

    @Test
    fun theMatchGameStateIsKeptInKv() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Saves the two string lists and the pair list, then reloads them into a new view model
        // from the same context. All three, including the Pair entries, must match after the round
        // trip.
        IdiomLineViewmodel().apply {
            idiomList = mutableListOf("画龙点睛", "一心一意")
            idiomLeftList = mutableListOf("一心", "画龙")
            selectList = mutableListOf(Pair(1, 0))
            saveViewmodelState(context)
        }
        val restored = IdiomLineViewmodel().apply { getViewmodelState(context) }
        assertEquals(listOf("画龙点睛", "一心一意"), restored.idiomList)
        assertEquals(listOf("一心", "画龙"), restored.idiomLeftList)
        assertEquals(listOf(Pair(1, 0)), restored.selectList)
    }

    @Test
    fun inkQuestionsComeFromTheServerAndPicksFillTheSlots() {
        val page = openPage("pages/idiom.json")
        val img = page.widget<InkImgIdiomView>()
        val options = listOf(R.id.inkImgFirst, R.id.inkImgSecond, R.id.inkImgThird, R.id.inkImgForth).map { img.findViewById<View>(it)!! }
        // Waits until all four option labels are filled from the server. One must be the answer,
        // and all four must differ.
        waitUntil { options.all { it.text(R.id.ink_img_item_text).isNotEmpty() } }
        assertTrue(options.any { it.text(R.id.ink_img_item_text) == "画龙点睛" })
        assertEquals(4, options.map { it.text(R.id.ink_img_item_text) }.distinct().size)

        val piece = page.widget<InkPieceIdiomView>()
        val recycler = piece.findViewById<RecyclerView>(R.id.inkPieceRecycler)!!
        // The piece quiz offers ten pieces; layoutAll binds them so they can be tapped.
        waitUntil { recycler.adapter?.itemCount == 10 }
        recycler.layoutAll()
        // Three picks, in tap order, must fill the three slots in the same order.
        val picks = (0..2).map { recycler.getChildAt(it).also { child -> child.performClick() }.text(R.id.ink_piece_item_text) }
        val slots = listOf(R.id.inkPieceFirst, R.id.inkPieceSecond, R.id.inkPieceThird).map { piece.findViewById<View>(it)!!.text(R.id.pieceVerText) }
        assertEquals(picks, slots)
    }

    @Test
    fun savedPositionsPastTheServersListsStartAgainAtTheFirstEntry() {
        val kv = com.relax.game.utils.util.KVUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        // Each stored position lies past its server list, so every widget starts again at the
        // first entry. The card then shows 画龙点睛, and both quizzes include it.
        kv.putInt("LgAMHhMbFBcnCDZJbRM9UiIW", 5) // the daily card's position; the server has three
        kv.putInt("LgAMHgEbHxAdNTBfVh8r", 5) // the piece quiz's question; the server has two
        kv.putInt("LgAMHhgfHSwRBD1USg==", 9) // the image quiz's question; the server has five
        val page = openPage("pages/idiom.json")
        val box = page.widget<InkBindBoxView>()
        val recycler = page.widget<InkPieceIdiomView>().findViewById<RecyclerView>(R.id.inkPieceRecycler)!!
        val options = listOf(R.id.inkImgFirst, R.id.inkImgSecond, R.id.inkImgThird, R.id.inkImgForth).map { page.widget<InkImgIdiomView>().findViewById<View>(it)!! }
        // The three widgets load on their own, so the wait covers all of them together.
        waitUntil { box.text(R.id.idiom).isNotEmpty() && recycler.adapter?.itemCount == 10 && options.all { it.text(R.id.ink_img_item_text).isNotEmpty() } }
        assertEquals("画龙点睛", box.text(R.id.idiom))
        recycler.layoutAll()
        assertTrue((0 until 10).any { recycler.getChildAt(it).text(R.id.ink_piece_item_text) == "画" })
        assertTrue(options.any { it.text(R.id.ink_img_item_text) == "画龙点睛" })
    }

    @Test
    fun anInkImageTapBeforeTheQuestionsArriveIsIgnored() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Created but not started: the server's questions are not delivered yet.
        val img = InkImgIdiomView(activity).apply { setDataJson("{\"themeColor\":\"#8D6E63\",\"titleColor\":\"#3E2723\"}"); onCreate() }
        // Swaps the thread's uncaught-exception handler to collect anything thrown by the tap or
        // the queued work. finally restores the previous handler so later tests keep it.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            img.findViewById<View>(R.id.inkImgFirst)!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        // An empty list means neither the tap nor a second of queued work raised anything.
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun theDailyCardRevealsOnlyOnceTodaysQuizIsDone() {
        val page = openPage("pages/idiom.json")
        val box = page.widget<InkBindBoxView>()
        waitUntil { box.text(R.id.idiom).isNotEmpty() }
        // Before today's quiz is recorded, the reveal tap shows a toast and the card face stays
        // hidden.
        box.findViewById<View>(R.id.inkBindRnd)!!.performClick()
        assertNotNull(ShadowToast.getLatestToast())
        assertTrue(box.findViewById<View>(R.id.inkBindFfff)!!.visibility != View.VISIBLE)

        // Records today's quiz with 1. A newly opened page then reveals the card on the same tap.
        InkIdiomViewModel().saveHistoryMap(page, 1)
        val again = openPage("pages/idiom.json").widget<InkBindBoxView>()
        waitUntil { again.text(R.id.idiom).isNotEmpty() }
        again.findViewById<View>(R.id.inkBindRnd)!!.performClick()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.inkBindFfff)!!.visibility)
    }

    @Test
    fun confirmingADeleteReportsThePosition() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var deleted = -1
        IdiomDeleteDialog(activity, 3, "画龙点睛", IdiomAccViewData().apply { themeColor = "#8D6E63" }, object : IdiomDeleteDialog.DeleteCallback {
            override fun onDelete(position: Int) { deleted = position }
        }).show()
        val dialog = ShadowDialog.getLatestDialog()
        (dialog as BaseDialog<*>).binding.let { (it as EducationDialogIdiomDeleteBinding).sure.performClick() }
        assertEquals(3, deleted)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun statisticsShowTodaysFiguresAndWriteTheLearningTimeBack() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val database = DayLearnIdiomPoemDatabase.getInstance(activity)
        val today = DateUtils.getStartOfDayTimestamp()
        // Empties the tables and inserts today's row carrying the 3 and 2 shown later, plus 10
        // minutes of learning in milliseconds.
        runBlocking(Dispatchers.IO) { database.clearAllTables(); database.dao.insertNewData(DayLearnIdiomPoemEntity(0, 3, 2, 10 * 60_000L, today)) }
        // The last resume was five minutes ago (its KV key is hidden, ""): that time is added to today's ten.
        com.relax.game.utils.util.KVUtil.getInstance(activity).putLong("", System.currentTimeMillis() - 5 * 60_000L)
        val view = IdiomDataStatisticsView(activity).apply { setDataJson("{\"themeColor\":\"#8D6E63\"}") }
        // Drives the view through create, start and resume by hand, as a lifecycle owner would.
        listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME).forEach { view.onStateChanged(activity, it) }
        // The chart's three colours are hidden (""), so drawing the seven days throws.
        var chartStopped = false
        // Idles the looper until the chart has thrown and the idiom count reads 3, with a
        // ten-second cap on the wait.
        val end = System.currentTimeMillis() + 10_000
        while ((!chartStopped || view.text(R.id.tvIdiom) != "3") && System.currentTimeMillis() < end) {
            try { shadowOf(Looper.getMainLooper()).idle() } catch (e: StringIndexOutOfBoundsException) { chartStopped = true }
            Thread.sleep(10)
        }
        assertTrue(chartStopped)
        // The time reads 15: ten stored minutes plus the five since the stored resume.
        assertEquals(listOf("3", "2", "15"), listOf(R.id.tvIdiom, R.id.tvPoem, R.id.tvTime).map { view.text(it) })
        waitUntil { runBlocking(Dispatchers.IO) { database.dao.getDateOfData(today) }!!.dayLearnLong != 10 * 60_000L }
        // Once the write lands, the stored total is at least 15 minutes (900000 ms).
        assertTrue(runBlocking(Dispatchers.IO) { database.dao.getDateOfData(today) }!!.dayLearnLong >= 15 * 60_000L)
    }

    @Test
    fun timeAwayFromTheStatisticsIsNotCountedAsLearning() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val database = DayLearnIdiomPoemDatabase.getInstance(activity)
        val today = DateUtils.getStartOfDayTimestamp()
        runBlocking(Dispatchers.IO) { database.clearAllTables(); database.dao.insertNewData(DayLearnIdiomPoemEntity(0, 3, 2, 10 * 60_000L, today)) }
        val view = IdiomDataStatisticsView(activity).apply { setDataJson("{\"themeColor\":\"#8D6E63\"}") }
        // Each step runs the main looper a while; drawing the chart stops on its hidden colours.
        fun step(event: Lifecycle.Event) {
            view.onStateChanged(activity, event)
            // Thirty idles with 10 ms sleeps give background work time to post its results before
            // the next event.
            repeat(30) { try { shadowOf(Looper.getMainLooper()).idle() } catch (e: StringIndexOutOfBoundsException) { }; Thread.sleep(10) }
        }
        listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE).forEach { step(it) }
        // Three seconds pass between pause and the second resume.
        Thread.sleep(3_000) // away from the screen
        step(Lifecycle.Event.ON_RESUME)
        // Learning added beyond the stored ten minutes must be under 3000 ms. The three-second gap
        // between pause and resume would push it past that.
        val learnt = runBlocking(Dispatchers.IO) { database.dao.getDateOfData(today) }!!.dayLearnLong - 10 * 60_000L
        assertTrue("$learnt ms", learnt in 0 until 3_000)
    }

    @Test
    fun aSayingOpensTheTestButOnlyItsPositionArrives() {
        val page = openPage("pages/idiom.json")
        val recycler = page.widget<SayingTestView>().binding.recycler
        recycler.layoutAll()
        // The second row reads 不积跬步, and tapping it starts SayingTestActivity.
        assertEquals("不积跬步", recycler.getChildAt(1).text(R.id.itemTv))
        recycler.getChildAt(1).performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(SayingTestActivity::class.java.name, intent.component!!.className)
        // The view data, the list and the position all go under the hidden key "": the position is left.
        assertEquals(1, intent.getIntExtra("", -1))
    }

    @Test
    fun centreTilesOpenTheListsAndTheLevelCentreStartsTheDaysRecord() {
        val page = openPage("pages/idiom-column.json")
        val column = page.widget<StudyColumnView>()
        // primaryIdiom opens the idiom list and highPoem opens the poem list, each read from the
        // next started intent.
        column.findViewById<View>(R.id.primaryIdiom)!!.performClick()
        assertEquals(ColumIdiomListActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        column.findViewById<View>(R.id.highPoem)!!.performClick()
        assertEquals(PoemsListActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        val database = DayLearnIdiomPoemDatabase.getInstance(page)
        // The tables are emptied, so a row found later can only come from this onCreate.
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        val levels = StudyColumnView2(page).apply { setDataJson("{\"themeColor\":\"#8D6E63\"}") }
        // The level tabs' colours are hidden (""), so the centre stops right after starting today's record.
        assertThrows(StringIndexOutOfBoundsException::class.java) { levels.onCreate() }
        // Today's row may land after onCreate has thrown, so the test polls for it.
        waitUntil { runBlocking(Dispatchers.IO) { database.dao.getDateOfData(DateUtils.getStartOfDayTimestamp()) } != null }
        assertNotNull(runBlocking(Dispatchers.IO) { database.dao.getDateOfData(DateUtils.getStartOfDayTimestamp()) })
    }

    @Test
    fun theDailyIdiomMovesOnEachNewDayWhileTheWidgetsAssetsAreHidden() {
        val page = openPage("pages/idiom.json")
        // The idiom and poem assets are named "", so today's idiom is taken from an empty list.
        assertThrows(IndexOutOfBoundsException::class.java) { page.widget<EverydayIdiomPoemView>().findViewById<View>(R.id.ivEverydayIdiom)!!.performClick() }
        // A new view model reads the index the tap stored.
        val model = EverydayIdiomPoemViewModel()
        val idioms = listOf(ColumnIdiomItem("画龙点睛"), ColumnIdiomItem("守株待兔"))
        // One day earlier counts as a new day. The stored index goes from 0 to 1 on the new day,
        // stays at 1 on the same day, and the next new day takes it to 2, which wraps to 0 in this
        // two-item list.
        val yesterday = System.currentTimeMillis() - 86_400_000L
        // That tap moved the stored index to 0: a new day moves on, the same day repeats, and the list wraps.
        assertEquals(idioms[1], model.getIdiomItem(page, yesterday, idioms))
        assertEquals(idioms[1], model.getIdiomItem(page, System.currentTimeMillis(), idioms))
        assertEquals(idioms[0], model.getIdiomItem(page, yesterday, idioms))
    }
}
