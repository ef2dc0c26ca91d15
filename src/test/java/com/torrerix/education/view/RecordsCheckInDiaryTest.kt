/*
 * Drives the check-in to-do diary view in a bare activity: it is configured from JSON, then
 * created and resumed. Its unfinished and finished lists are worked through their adapters' click
 * listeners, and pausing stores the unfinished ones, which a fresh CheckInDiaryViewModel reads
 * back. The second test checks that a row bind throws and that the date icon starts
 * CheckInDateActivity.
 */
package com.torrerix.education.view

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torrerix.education.R
import com.torrerix.education.activity.CheckInDateActivity
import com.torrerix.education.adapter.CheckInAdapter
import com.torrerix.education.data.CheckInDiary
import com.torrerix.education.viewmodel.CheckInDiaryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The check-in to-do diary, driven as the page drives it; its rows can't bind (hidden colours). */
@RunWith(RobolectricTestRunner::class)
class RecordsCheckInDiaryTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun diary() = CheckInDiaryView(activity).apply {
        setDataJson("""{"themeColor":"#5E35B1","dateImgUrl":"","docColor":"#EDE7F6"}""")
        onCreate()
        onResume()
    }

    /**
     * Both lists are BaseQuickAdapters over CheckInDiary; the cast is unchecked because the holder
     * type is erased.
     */
    @Suppress("UNCHECKED_CAST")
    private fun View.list(id: Int) = findViewById<RecyclerView>(id)!!.adapter as BaseQuickAdapter<CheckInDiary, *>

    /**
     * A detached view that carries only an id. Since rows can't be bound, the child-click
     * listeners are called with this stand-alone view and must act on its id.
     */
    private fun View.child(id: Int) = View(context).also { it.id = id }

    @Test
    fun seedsAddsMovesDeletesFoldsAndKeepsTheLists() {
        val view = diary()
        val unfinished = view.list(R.id.recycler1)
        val finished = view.list(R.id.recycler2)
        // A new diary starts with three seeded unfinished tasks, and the add button appends a
        // fourth.
        assertEquals(3, unfinished.data.size)

        view.findViewById<View>(R.id.add)!!.performClick()
        assertEquals(4, unfinished.data.size)

        // Ticking the first unfinished task moves it to the finished list with finish set to true;
        // the unfinished list drops back to 3.
        unfinished.getOnItemChildClickListener()!!.onItemChildClick(unfinished, view.child(R.id.checkBox), 0)
        assertEquals(3, unfinished.data.size)
        assertTrue(finished.data.single().finish)

        // cancel on the finished row removes it from the finished list.
        finished.getOnItemChildClickListener()!!.onItemChildClick(finished, view.child(R.id.cancel), 0)
        assertEquals(0, finished.data.size)

        // The daiban header folds the unfinished list to GONE and a second click shows it again.
        view.findViewById<View>(R.id.daiban)!!.performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.recycler1)!!.visibility)
        view.findViewById<View>(R.id.daiban)!!.performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.recycler1)!!.visibility)

        // Pausing saves the unfinished list: the three left after one was ticked.
        view.onPause()
        assertEquals(3, CheckInDiaryViewModel().getUnFinishTask(activity).size)
    }

    @Test
    fun rowsStopAtTheHiddenColourAndTheCalendarGetsNoDataUnderItsKey() {
        val view = diary()
        val adapter = view.list(R.id.recycler1) as CheckInAdapter
        val parent = FrameLayout(activity)
        val holder = adapter.onCreateViewHolder(parent, 0)
        // CheckInAdapter:43 and :72 parse StringDecoder.huren("") as a colour.
        assertThrows(StringIndexOutOfBoundsException::class.java) { adapter.onBindViewHolder(holder, 0) }

        // The date icon starts CheckInDateActivity, and the started intent carries nothing under
        // the key that activity reads.
        view.findViewById<View>(R.id.dateIcon)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CheckInDateActivity::class.java.name, intent.component!!.className)
        // CheckInDiaryView:105 puts viewData under "", CheckInDateActivity:124 reads "MQcCNjUTDhI=".
        assertNull(intent.getSerializableExtra("MQcCNjUTDhI="))
    }
}
