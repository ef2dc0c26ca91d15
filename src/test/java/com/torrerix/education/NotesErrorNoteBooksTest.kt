/*
 * Drives the two wrong-answer notebooks end to end: the photo notebook stored by
 * ErrorNoteBooksViewModel under NATIVE_LOAD, and the idiom notebook read from the mistakes table
 * of SkillIdiomDataBase. Notes are seeded straight into storage, the notebook widgets are opened
 * on the notes page, and the tests check filtering, deleting, opening, adding and retrying through
 * the views.
 */
package com.torrerix.education

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.component.data.BaseEventData
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.education.activity.ErrorNoteBooksAddActivity
import com.torrerix.education.activity.ErrorNoteBooksDetailActivity
import com.torrerix.education.activity.IdiomErrorNoteActivity
import com.torrerix.education.adapter.IdiomErrorNoteOptionsAdapter
import com.torrerix.education.data.ErrorNoteBooksData
import com.torrerix.education.data.ErrorNoteBooksEnum
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.data.MistakesData
import com.torrerix.education.database.SkillIdiom.SkillIdiomDataBase
import com.torrerix.education.dialog.IdiomErrorNoteDialog
import com.torrerix.education.view.ErrorNoteBooksView
import com.torrerix.education.view.IdiomErrorNoteView
import com.torrerix.education.viewmodel.ErrorNoteBooksViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotesErrorNoteBooksTest : PageTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val notes = ErrorNoteBooksViewModel()
    private val now = System.currentTimeMillis()
    /**
     * One day in milliseconds, used to place seeded notes 2, 10 or 40 days back.
     */
    private val day = 86_400_000L

    /**
     * Saves a photo note with the given time and remark straight into the NATIVE_LOAD list,
     * without going through the add screen.
     */
    private fun save(time: Long, remark: String) =
        notes.saveErrorNoteBooksList(app, notes.NATIVE_LOAD, ErrorNoteBooksData(time, ErrorNoteBooksEnum.NATIVE_LOAD, remark))

    /**
     * Reads the stored list back as raw JSON and keeps only the remarks, so asserts see storage
     * order.
     */
    private fun stored(): List<String> = Gson().fromJson<List<ErrorNoteBooksData>>(
        notes.getErrorNoteBooksList(app, notes.NATIVE_LOAD), object : TypeToken<List<ErrorNoteBooksData>>() {}.type
    ).map { it.recordRemark }

    @Test
    fun errorNotebookFiltersByDateDeletesOpensAndRefreshes() {
        save(now - 10 * day, "old")
        save(now - 2 * day, "recent")
        save(now, "today")
        val view = openPage("pages/notes.json").widget<ErrorNoteBooksView>()
        val list = view.findViewById<RecyclerView>(R.id.rvNoteBooks)!!
        // All three seeded notes show before any date filter is chosen.
        waitUntil { list.adapter?.itemCount == 3 }
        val first = list.rows()[0]
        assertEquals("Photo note", first.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // The first row is the oldest note, so the unfiltered list keeps the order in which notes
        // were saved.
        assertEquals(DateUtils.getDateFormatYMD(now - 10 * day), first.findViewById<TextView>(R.id.tvDate)!!.text.toString())

        view.findViewById<View>(R.id.dateContainer)!!.performClick()
        // Opening the date picker and choosing a week ago drops the note from ten days back and
        // keeps the two newer ones.
        view.findViewById<View>(R.id.tvWeekAgo)!!.performClick()
        waitUntil { list.adapter?.itemCount == 2 }
        assertEquals("Last week", view.findViewById<TextView>(R.id.tvDate)!!.text.toString())
        assertEquals("recent", list.rows()[0].findViewById<TextView>(R.id.tvRemark)!!.text.toString())

        // The first row of the filtered list is the second stored note.
        list.rows()[0].findViewById<View>(R.id.tvDelete)!!.performClick()
        // Deleting that row removed the recent note from storage and left the other two in order.
        assertEquals(listOf("old", "today"), stored())
        // The list reaches one row only after the widget reloads, which waitUntil allows for.
        waitUntil { list.adapter?.itemCount == 1 }

        // The single row left is today's note; tapping it opens the detail screen.
        list.rows()[0].performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ErrorNoteBooksDetailActivity::class.java.name, opened.component!!.className)
        // Both extras go under the hidden key "", so the note is what the detail receives.
        assertEquals("today", (opened.getSerializableExtra("") as ErrorNoteBooksData).recordRemark)

        save(now, "new")
        // After this event the widget reloads, and the note saved just before shows beside today's
        // under the same week filter.
        EventBus.getDefault().post(BaseEventData(""))
        waitUntil { list.adapter?.itemCount == 2 }
    }

    @Test
    fun aPhotoNoteIsAddedWithItsPicturesAndRemark() {
        val view = openPage("pages/notes.json").widget<ErrorNoteBooksView>()
        val list = view.findViewById<RecyclerView>(R.id.rvNoteBooks)!!
        // The add button must start ErrorNoteBooksAddActivity; the test then builds that activity
        // from the very intent that was started.
        view.findViewById<View>(R.id.tvAdd)!!.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ErrorNoteBooksAddActivity::class.java.name, opened.component!!.className)
        val add = Robolectric.buildActivity(ErrorNoteBooksAddActivity::class.java, opened).setup().get()
        listOf("content://photos/1", "content://photos/2").forEach {
            add.binding.add.performClick()
            val pick = shadowOf(add).nextStartedActivityForResult
            // Each tap on add asks for a picture through an activity result; the test answers with
            // a content uri, adding one photo per round.
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(it)))
        }
        assertEquals(2, add.binding.rvPhoto.adapter!!.itemCount)
        add.binding.edRemark.setText("fractions")
        add.binding.save.performClick()
        // Saving finishes the add screen, and the notebook then shows the new note without being
        // reopened.
        assertTrue(add.isFinishing)
        waitUntil { list.adapter?.itemCount == 1 }
        val row = list.rows()[0]
        assertEquals("fractions", row.findViewById<TextView>(R.id.tvRemark)!!.text.toString())
        assertEquals(DateUtils.getDateFormatYMD(System.currentTimeMillis()), row.findViewById<TextView>(R.id.tvDate)!!.text.toString())
        val saved = Gson().fromJson<List<ErrorNoteBooksData>>(notes.getErrorNoteBooksList(app, notes.NATIVE_LOAD), object : TypeToken<List<ErrorNoteBooksData>>() {}.type).single()
        // The stored note keeps both picture uris in the order they were picked.
        assertEquals(listOf("content://photos/1", "content://photos/2"), saved.imgUrls.map { it.imgUrl })
    }

    @Test
    fun deleteOutOfRangeKeepsTheNotes() {
        save(now, "one")
        // Both -1 and 1 lie outside a one-note list, and neither call may change it.
        notes.deleteErrorNoteBooksItem(app, notes.NATIVE_LOAD, -1)
        notes.deleteErrorNoteBooksItem(app, notes.NATIVE_LOAD, 1)
        assertEquals(listOf("one"), stored())
    }

    /**
     * Writes a row straight into the mistakes table: question, options as a JSON array, right
     * answer, 2, the way and the time.
     */
    private fun mistake(question: String, way: String, time: Long) = SkillIdiomDataBase(app).writableDatabase.use {
        it.execSQL("INSERT INTO mistakes VALUES (?, ?, ?, ?, ?, ?)", arrayOf(question, "[\"right\",\"wrong\"]", "right", 2, way, time))
    }

    @Test
    fun idiomNotebookShowsTheMistakesOfAWayAndOpensOne() {
        mistake("Which one?", "Juren", now)
        mistake("Old one?", "Juren", now - 40 * day)
        mistake("Other way?", "Xiucai", now)
        val view = openPage("pages/notes.json").widget<IdiomErrorNoteView>()
        val list = view.findViewById<RecyclerView>(R.id.rvNoteBooks)!!
        view.findViewById<View>(R.id.recordWayContainer)!!.performClick()
        // Choosing the Juren way hides the Xiucai mistake; both Juren rows show until the month
        // filter is set.
        view.findViewById<View>(R.id.juren)!!.performClick()
        assertEquals("Juren", view.findViewById<TextView>(R.id.tvWay)!!.text.toString())
        waitUntil { list.adapter?.itemCount == 2 }
        // A month back excludes the mistake from 40 days ago, leaving only the recent Juren one.
        view.findViewById<View>(R.id.tvMonthAgo)!!.performClick()
        waitUntil { list.adapter?.itemCount == 1 }
        val row = list.rows()[0]
        assertEquals("3.Which one?", row.findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        row.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(IdiomErrorNoteActivity::class.java.name, opened.component!!.className)
        // The view puts its extras under "", the activity reads its own keys: the replay can't start from here.
        assertEquals("Which one?", (opened.getSerializableExtra("") as MistakesData).question)
    }

    @Test
    fun aReplayedMistakeIsJudgedAndCanBeRetried() {
        val data = MistakesData("Which one?", listOf("right", "wrong"), "right", 2, now)
        // This intent carries the keys the activity reads, so the replay starts with the mistake
        // and a theme colour.
        val intent = Intent(app, IdiomErrorNoteActivity::class.java)
            .putExtra("Iw8TIA==", data)
            .putExtra("MQcCNjUTDhI=", KnowledgeParkourViewData().apply { themeColor = "#6D4C41" })
        val activity = Robolectric.buildActivity(IdiomErrorNoteActivity::class.java, intent).setup().get()
        assertEquals("3.Which one?", activity.binding.question.text.toString())
        val options = activity.binding.options
        // Row 1 is "wrong", the second option; choosing it opens the dialog with correct false.
        options.rows()[1].performClick()
        var dialog = ShadowDialog.getLatestDialog() as IdiomErrorNoteDialog
        assertFalse(dialog.correct)
        dialog.binding.confirm.performClick()
        // Confirming after a wrong answer clears the selection to -1 so another option can be
        // tried.
        assertEquals(-1, (options.adapter as IdiomErrorNoteOptionsAdapter).selectedPosition)
        // Row 0 is the right answer, so the retry is judged correct.
        options.rows()[0].performClick()
        dialog = ShadowDialog.getLatestDialog() as IdiomErrorNoteDialog
        assertTrue(dialog.correct)
    }
}
