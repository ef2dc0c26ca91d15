/*
 * Tests PlanningNoteView on the planning page and the note activities it leads to. The widget
 * starts with three entries in bookList. A name dialog, a details dialog with copy and delete, and
 * a confirmation dialog change that list in place, and a type button switches the RecyclerView to
 * a linear list. onPause saves the books through PlanningNoteViewModel, where the note activities
 * read them. PlanningNote1Activity adds notes at the top, deletes them after confirmation and
 * saves them on pause.
 */
package com.torrerix.education.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.education.item
import org.robolectric.RuntimeEnvironment
import com.torrerix.component.PageTest
import com.torrerix.education.R
import com.torrerix.education.activity.PlanningNote1Activity
import com.torrerix.education.activity.PlanningNote2Activity
import com.torrerix.education.data.PlanningNoteViewData
import com.torrerix.education.dialog.InputStringDialog
import com.torrerix.education.dialog.NoteBookDetailedDialog
import com.torrerix.education.dialog.NoteBookTipDialog
import com.torrerix.education.viewmodel.PlanningNoteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlanningNotesTest : PageTest() {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Casts the dialog Robolectric saw shown last. Each click below opens a new dialog, so this
     * must be read right after the click that opened it.
     */
    private inline fun <reified T> latestDialog() = ShadowDialog.getLatestDialog() as T

    @Test
    fun notebooksAreSeededAddedCopiedDeletedShownAsListAndOpened() {
        val page = openPage("pages/planning.json")
        val view = page.widget<PlanningNoteView>()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(3, view.bookList.size)

        // Recycler positions match bookList indices. Position 0 opens the name dialog, and the new
        // book Maths lands at index 1.
        recycler.item(0).performClick()
        latestDialog<InputStringDialog>().apply { binding.edit.setText("Maths"); binding.yes.performClick() }
        assertEquals("Maths", view.bookList[1].name)

        recycler.item(1).findViewById<View>(R.id.note_name)!!.performClick()
        // Copy inserts the duplicate right after the original, so indices 1 and 2 both hold Maths.
        latestDialog<NoteBookDetailedDialog>().binding.copy.performClick()
        assertEquals(listOf("Maths", "Maths"), view.bookList.subList(1, 3).map { it.name })

        val last = view.bookList.last()
        recycler.item(4).findViewById<View>(R.id.note_name)!!.performClick()
        latestDialog<NoteBookDetailedDialog>().binding.del.performClick()
        // Cancel in the confirmation dialog keeps the book, so the list stays at 5.
        latestDialog<NoteBookTipDialog>().binding.cancel.performClick()
        assertEquals(5, view.bookList.size)
        recycler.item(4).findViewById<View>(R.id.note_name)!!.performClick()
        latestDialog<NoteBookDetailedDialog>().binding.del.performClick()
        latestDialog<NoteBookTipDialog>().binding.yes.performClick()
        assertEquals(4, view.bookList.size)
        // The deleted book is the one captured as last before the delete.
        assertTrue(last !in view.bookList)

        view.findViewById<View>(R.id.type)!!.performClick()
        // The type button gives a linear layout, and position 1 still shows Maths, so switching
        // leaves the data order as it was.
        assertTrue(recycler.layoutManager !is androidx.recyclerview.widget.GridLayoutManager)
        assertTrue(recycler.layoutManager is LinearLayoutManager)
        assertEquals("Maths", recycler.item(1).findViewById<TextView>(R.id.note_name)!!.text.toString())

        recycler.item(1).performClick()
        val open = shadowOf(page).nextStartedActivity
        assertEquals(PlanningNote1Activity::class.java.name, open.component!!.className)
        // The book index sent is 1, the position of the Maths book.
        assertEquals(1, open.getIntExtra("NwEUKAUbFR0=", -1))
        assertEquals("#5C6BC0", (open.getSerializableExtra("MQcCNjUTDhI=") as PlanningNoteViewData).themeColor)
        // onPause writes all four books to storage, read back here through a new view model.
        view.onPause()
        assertEquals(4, PlanningNoteViewModel().getNoteBooks(context).size)
        // The notes screen reads its extras under the hidden key "", not the keys sent: the cast of null fails.
        assertThrows(NullPointerException::class.java) { Robolectric.buildActivity(PlanningNote1Activity::class.java, open).setup() }
    }

    @Test
    fun notesOfABookAreAddedAtTheTopDeletedWhenConfirmedAndOpened() {
        // Opening the page and pausing the widget stores its books, so the note activity has a
        // book 0 to add notes to.
        openPage("pages/planning.json").widget<PlanningNoteView>().onPause()
        val viewData = PlanningNoteViewData().apply { themeColor = "#5C6BC0" }
        // With only the theme under the key it reads, the book index falls back to 0.
        val controller = Robolectric.buildActivity(PlanningNote1Activity::class.java, Intent().putExtra("", viewData)).setup()
        val activity = controller.get()
        val recycler = activity.binding.recycler
        // Two taps add two notes, and the tip turns invisible once notes exist.
        activity.binding.btn.performClick()
        activity.binding.btn.performClick()
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, activity.binding.tip.visibility)

        // Cancel on the top row asks for confirmation, and yes removes that note, leaving one.
        recycler.item(0).findViewById<View>(R.id.cancel)!!.performClick()
        latestDialog<NoteBookTipDialog>().binding.yes.performClick()
        assertEquals(1, recycler.adapter!!.itemCount)

        // The fasf view on the remaining row opens the note editor.
        recycler.item(0).findViewById<View>(R.id.fasf)!!.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(PlanningNote2Activity::class.java.name, open.component!!.className)
        // Theme, book index and note index all go under the hidden key "": the note index (0) arrives.
        assertEquals(0, open.getIntExtra("", -1))

        // Pausing saves the note into book 0, which then holds exactly one.
        controller.pause()
        assertEquals(1, PlanningNoteViewModel().getNoteBooks(context)[0].noteList.size)
    }
}
