/*
 * Tests the wrong-notes feature against its Room database and its UI. Every test starts from empty
 * tables, opens the notes page and waits for the subject list to reach an expected size before
 * acting, because database writes and list updates arrive asynchronously. Subjects are added
 * through two chained dialogs, reordered by calling the ItemTouchHelper callback directly, and
 * deleted from a row's button, with the stored order read back through raw SQL. Notes go straight
 * in through the DAO, while the picture adapter is driven by hand, outside any RecyclerView, to
 * check its slot rules.
 */
package com.torrerix.education

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.education.activity.WrongNotesListActivity
import com.torrerix.education.adapter.WrongNotesSelectPicturesAdapter
import com.torrerix.education.adapter.WrongNotesSubjectAdapter
import com.torrerix.education.data.Difficulty
import com.torrerix.education.data.WrongNoteSubjectIconType
import com.torrerix.education.data.WrongNotesEntity
import com.torrerix.education.data.WrongNotesPictureEntity
import com.torrerix.education.data.WrongNotesSubjectEntity
import com.torrerix.education.db.notes.WrongNotesDatabase
import com.torrerix.education.dialog.WrongNotesAddIconDialog
import com.torrerix.education.dialog.WrongNotesAddSubjectDialog
import com.torrerix.education.view.WrongNotesView
import com.torrerix.education.viewmodel.WrongNotesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotesWrongNotesTest : PageTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use goes through getInstance instead of holding one DAO.
     */
    private val dao get() = WrongNotesDatabase.getInstance(app).dao()

    @Before
    fun clearDatabase() {
        // Room refuses clearAllTables on the main thread, so it runs on a separate thread, and
        // join holds the test until the tables are empty.
        Thread { WrongNotesDatabase.getInstance(app).clearAllTables() }.apply { start() }.join()
    }

    /**
     * Four items means the add entry in front plus the three seeded subjects, as the first
     * assertion of the subject test shows.
     */
    private fun openSubjects(): Triple<WrongNotesView, RecyclerView, WrongNotesSubjectAdapter> {
        val view = openPage("pages/notes.json").widget<WrongNotesView>()
        val list = view.findViewById<RecyclerView>(R.id.subjectList)!!
        val adapter = list.adapter as WrongNotesSubjectAdapter
        waitUntil { adapter.itemCount == 4 }
        return Triple(view, list, adapter)
    }

    /**
     * Reads the persisted order straight from the table, highest position first, independent of
     * the adapter; use closes the cursor.
     */
    private fun storedSubjects() = WrongNotesDatabase.getInstance(app).openHelper.readableDatabase
        .query("SELECT name FROM wrong_notes_subjects ORDER BY position DESC")
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    private fun WrongNotesSubjectAdapter.names() = getCurrentList().map { it.subject.name }

    @Test
    fun subjectsAreSeededOnceAddedReorderedAndDeleted() {
        val (view, list, adapter) = openSubjects()
        // The entry with an empty name is the add entry, which is why clicking row 0 opens the
        // subject dialog.
        assertEquals(listOf("", "Maths", "Chinese", "English"), adapter.names())
        // No notes exist yet, so the first subject's count reads 0.
        assertEquals("0", list.rows()[1].findViewById<TextView>(R.id.count)!!.text.toString())

        list.rows()[0].performClick()
        val subjectDialog = ShadowDialog.getLatestDialog() as WrongNotesAddSubjectDialog
        subjectDialog.binding.addIcon.performClick()
        val iconDialog = ShadowDialog.getLatestDialog() as WrongNotesAddIconDialog
        // Picks the fifth icon in the grid, which the later assertion expects to be Icon5.
        iconDialog.binding.list.rows()[4].performClick()
        iconDialog.binding.confirm.performClick()
        subjectDialog.binding.subjectName.setText("Physics")
        subjectDialog.binding.confirm.performClick()
        waitUntil { adapter.itemCount == 5 }
        assertEquals(WrongNoteSubjectIconType.Icon5, adapter.getCurrentList()[1].subject.icon)
        // The new subject lands right after the add entry, above the seeded ones.
        assertEquals(listOf("", "Physics", "Maths", "Chinese", "English"), adapter.names())

        // Manage mode is switched on, then the private mCallback is taken from ItemTouchHelper by
        // reflection, so onMove and clearView can be called without simulating a touch drag.
        view.findViewById<View>(R.id.manageSubject)!!.performClick()
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val rows = list.rows()
        val dragged = list.getChildViewHolder(rows[1])
        // Moves Physics (row 1) onto Maths (row 2); clearView ends the drag, and the test then
        // waits for the asynchronous write of the new order.
        callback.onMove(list, dragged, list.getChildViewHolder(rows[2]))
        callback.clearView(list, dragged)
        // The query sorts by descending position, so Maths now holds the highest position.
        waitUntil { storedSubjects() == listOf("Maths", "Physics", "Chinese", "English") }
        assertEquals(listOf("Maths", "Physics", "Chinese", "English"), storedSubjects())
        assertEquals(listOf("", "Maths", "Physics", "Chinese", "English"), adapter.names())

        // Row 4 is English, the last subject.
        list.rows()[4].findViewById<View>(R.id.delete)!!.performClick()
        waitUntil { adapter.itemCount == 4 }
        assertEquals(listOf("", "Maths", "Physics", "Chinese"), adapter.names())
        // The remaining three subjects are numbered 2, 1, 0 from top to bottom, so the positions
        // stay contiguous after a delete.
        assertEquals(listOf(2, 1, 0), adapter.getCurrentList().drop(1).map { it.subject.position })

        // The defaults come from dataList once: opening the page again adds none.
        val again = openSubjects().third
        // No change in count is expected here, so there is nothing to wait for; thirty rounds of a
        // short sleep plus an idle of the main looper give background work time to post and run.
        repeat(30) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("", "Maths", "Physics", "Chinese"), again.names())
    }

    @Test
    fun aSubjectCountsItsNotesAndOpensThemNewestFirst() {
        val (_, list, adapter) = openSubjects()
        val maths = adapter.getCurrentList()[1].subject
        val chinese = adapter.getCurrentList()[2].subject
        runBlocking {
            // The returned note id is what the picture's noteId of 0 must become, and looking up
            // picture 1 below checks this.
            val older = dao.insertNoteWithPictures(WrongNotesEntity(subjectId = maths.id, title = "Fractions", difficulty = Difficulty.Hard, createdAt = 1, updatedAt = 1),
                listOf(WrongNotesPictureEntity(noteId = 0, url = "file:///a.png")))
            dao.insertNote(WrongNotesEntity(subjectId = maths.id, title = "Angles", difficulty = Difficulty.Easy, createdAt = 2, updatedAt = 2))
            // Two notes for Maths and one for Chinese, so the Maths row should show 2.
            dao.insertNote(WrongNotesEntity(subjectId = chinese.id, title = "Poems", difficulty = Difficulty.Medium, createdAt = 3, updatedAt = 3))
            assertEquals(older, dao.getPictureById(1)!!.noteId)
        }
        waitUntil { list.rows()[1].findViewById<TextView>(R.id.count)!!.text.toString() == "2" }

        list.rows()[1].performClick()
        // Robolectric records the started intent instead of launching the activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WrongNotesListActivity::class.java.name, opened.component!!.className)
        // Both extras go under the hidden key "", so the subject is what the activity receives.
        assertEquals(maths, opened.getSerializableExtra("") as WrongNotesSubjectEntity)

        // A fresh view model over the same DAO, with no activity involved.
        val viewModel = WrongNotesViewModel(dao)
        viewModel.initNotesWithPicturesAndSubjects(maths.id)
        val notes = viewModel.notesWithPicturesAndSubjects.awaitValues().last()!!
        // Angles (createdAt 2) comes before Fractions (createdAt 1), which shows the list is
        // newest first.
        assertEquals(listOf("Angles", "Fractions"), notes.map { it.note.title })
        // Only Fractions has a picture, and it sits at index 1 in that order.
        assertEquals(listOf("file:///a.png"), notes[1].pictures.map { it.url })
        viewModel.deleteNote(notes[0].note)
        // The wait covers the asynchronous delete and the emission of the reloaded list.
        waitUntil { viewModel.notesWithPicturesAndSubjects.value?.size == 1 }
        assertEquals("Fractions", viewModel.notesWithPicturesAndSubjects.value!!.single().note.title)
    }

    @Test
    fun pictureSlotsHoldThreePicturesAndKeepTheAddSlot() {
        val adapter = WrongNotesSelectPicturesAdapter(viewModel = WrongNotesViewModel(dao), actionMode = WrongNotesViewModel.ActionMode.Add)
        val pictures = (1L..4L).map { WrongNotesPictureEntity(id = it, noteId = 0, url = "file:///$it.png") }
        adapter.addItem(pictures[0])
        adapter.addItem(pictures[1])
        // Two pictures plus the add slot make three items.
        assertEquals(3, adapter.itemCount)
        adapter.addItem(pictures[2])
        assertEquals(pictures.take(3), adapter.getPictures())
        // At three pictures the add slot is dropped, so the count stays at three.
        assertEquals(3, adapter.itemCount)

        // The holder is created against a throwaway FrameLayout parent and bound to position 0, so
        // its remove button acts on the first picture.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        holder.binding.remove.performClick()
        assertEquals(listOf(pictures[1], pictures[2]), adapter.getPictures())
        // Removing a picture brings the add slot back: two pictures plus the slot.
        assertEquals(3, adapter.itemCount)
        adapter.addItem(pictures[3])
        assertEquals(listOf(pictures[1], pictures[2], pictures[3]), adapter.getPictures())

        // updateList replaces the whole list, and one picture plus the add slot gives 2.
        adapter.updateList(listOf(pictures[0]))
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun previewShowsAPictureInARowThatHeldTheHiddenAddSlot() {
        val adapter = WrongNotesSelectPicturesAdapter(viewModel = WrongNotesViewModel(dao), actionMode = WrongNotesViewModel.ActionMode.Preview)
        adapter.updateList(listOf(WrongNotesPictureEntity(id = 1, noteId = 0, url = "file:///1.png")))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // In preview, position 1 is where Add mode keeps its add slot; it is bound invisible
        // instead of being removed, and the same holder is then rebound to a picture to check that
        // visibility is set back.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.INVISIBLE, holder.itemView.visibility)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.visibility)
    }
}
