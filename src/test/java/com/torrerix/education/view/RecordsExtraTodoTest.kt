/*
 * Runs the extra to-do widget as a lifecycle observer of a real activity. The month header steps
 * both ways, a to-do is created through ExtraTodoAddActivity, and after the host pauses and
 * resumes the widget lists it, passes its time span to the day view, reopens it for editing and
 * removes it. Saving and reloading do not finish at once, so each step waits on the adapter or
 * view data.
 */
package com.torrerix.education.view

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.activity.ExtraTodoAddActivity
import com.torrerix.education.data.ExtraTodoEntity
import com.torrerix.education.databinding.EducationItemExtraTodoBinding
import com.torrerix.education.adapter.BaseViewBindingRecycleViewAdapter.ViewBindingViewHolder
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The extra to-dos, with the widget following an activity's lifecycle as the page makes it; the
 * calendar cells can't bind (CalendarAdapter:60 parses a hidden colour), so the view is not laid out.
 */
@RunWith(RobolectricTestRunner::class)
class RecordsExtraTodoTest {
    @Test
    fun monthCalendarAndADaysTodosAddedOpenedAndRemoved() {
        // Only create() runs here: the widget is added as an observer before start and resume, so
        // it receives those events as it would on a page.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        val view = ExtraTodoView(activity)
        view.setDataJson("""{"themeColor":"#3949AB","surfaceColor":"#E8EAF6"}""")
        activity.lifecycle.addObserver(view)
        controller.start().resume()

        val month = view.findViewById<TextView>(R.id.month)!!
        val shown = month.text.toString()
        // The calendar adapter shows exactly the view model's calendar list.
        assertEquals(view.viewModel.calendarList.value!!.size, view.calendarAdapter.itemCount)
        view.findViewById<View>(R.id.next)!!.performClick()
        assertNotEquals(shown, month.text.toString())
        view.findViewById<View>(R.id.previous)!!.performClick()
        assertEquals(shown, month.text.toString())
        val holder = view.calendarAdapter.onCreateViewHolder(FrameLayout(activity), 0)
        assertThrows(StringIndexOutOfBoundsException::class.java) { view.calendarAdapter.onBindViewHolder(holder, 0) }

        view.findViewById<View>(R.id.add)!!.performClick()
        val add = Robolectric.buildActivity(ExtraTodoAddActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        add.findViewById<EditText>(R.id.title)!!.setText("Dentist")
        add.findViewById<EditText>(R.id.place)!!.setText("Clinic")
        // The to-do runs from 9:30 to 10:00.
        add.findViewById<TimePicker>(R.id.startTime)!!.apply { hour = 9; minute = 30 }
        add.findViewById<TimePicker>(R.id.endTime)!!.apply { hour = 10; minute = 0 }
        // done saves the to-do and finishes the add activity; the test waits until it is
        // finishing.
        add.findViewById<View>(R.id.done)!!.performClick()
        waitUntil { add.isFinishing }

        // Pausing and resuming the host makes the widget load the new to-do.
        controller.pause().resume()
        waitUntil { view.listAdapter.itemCount == 1 }
        val todo = view.listAdapter.getDataList().single()!!
        val day = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // startMillis is the day key plus the chosen time: 9 h 30 min is 570 min, that is 570 × 60
        // 000 ms.
        assertEquals(day + 570 * 60_000L, todo.startMillis)
        waitUntil { view.binding.extraTodoDateView.data[0]?.isNotEmpty() == true }
        // The day view maps index 0 to the list of (start, end) pairs, so one to-do gives one
        // pair.
        assertEquals(mapOf(0 to listOf(todo.startMillis to todo.endMillis)), view.binding.extraTodoDateView.data)

        @Suppress("UNCHECKED_CAST")
        val row = view.listAdapter.onCreateViewHolder(FrameLayout(activity), 0) as ViewBindingViewHolder<EducationItemExtraTodoBinding>
        view.listAdapter.onBindViewHolder(row, 0)
        assertEquals("Dentist", row.binding.titleText.text.toString())
        // The row shows its span as start-end in HH:mm.
        assertEquals("09:30-10:00", row.binding.dateText.text.toString())
        row.binding.root.performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(todo, open.getSerializableExtra(ExtraTodoAddActivity.TODO) as ExtraTodoEntity)

        // remove deletes the to-do, and the list reloads empty.
        row.binding.remove.performClick()
        waitUntil { view.listAdapter.itemCount == 0 }
        assertEquals(0, view.listAdapter.itemCount)
    }
}
