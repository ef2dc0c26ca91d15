/*
 * Drives the day-planning widget under Robolectric inside a bare AppCompatActivity. Each test
 * builds the widget from theme JSON and sends it the create, start and resume events, then adds
 * tasks through the time picker, renames, ticks, gives icons to and deletes them, steps months and
 * picks days. Task state lives in the widget's map, keyed by the day's timestamp, and pausing
 * writes that map through ZhiZhiViewModel, which the tests read back with a fresh model. A last
 * test checks that the study-plan adapter has set its texts by the time its bind throws.
 */
package com.torrerix.education.view

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.adapter.StudyPlanAdapter
import com.torrerix.education.adapter.ZhiZhiDateAdapter
import com.torrerix.education.data.StudyPlanData
import com.torrerix.education.data.TaskData
import com.torrerix.education.dialog.ZhiZhiImgDialog
import com.torrerix.education.item
import com.torrerix.education.viewmodel.ZhiZhiViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlanningTasksTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up activity; it is
     * both the widget's context and the lifecycle owner passed to onStateChanged.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Key of today's entry in the task map, and the date the month-stepping test expects to be
     * reselected.
     */
    private val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    /** The widget as a page makes it; it stays off screen, because each unselected day cell takes a hidden colour. */
    private fun tasksView() = ZhiZhiPlanningView(activity).apply {
        setDataJson("""{"themeColor":"#1E88E5","addImgUrl":""}""")
        // Replays the events in the order a real lifecycle sends them, so whatever the widget does
        // on create, start and resume has run before a test touches it; ON_PAUSE is sent later, in
        // the first test, to make it save.
        listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME).forEach { onStateChanged(activity, it) }
    }

    /**
     * Adds a task the way a user does: the add click must leave a TimePickerDialog as the latest
     * dialog, or the cast fails; the picker is set to the given time and its positive button
     * confirms it.
     */
    private fun ZhiZhiPlanningView.addAt(hour: Int, minute: Int) {
        binding.add.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads the stroke colour of an icon cell's background through its shadow, which tells the
     * picked cell (theme colour) apart from the others (transparent).
     */
    private fun ZhiZhiPlanningView.stroke(dialog: ZhiZhiImgDialog, position: Int) =
        shadowOf(dialog.binding.recycler.item(position).background as android.graphics.drawable.GradientDrawable).strokeColor

    @Test
    fun aDaysTasksAreAddedRenamedTickedGivenAnIconDeletedAndKept() {
        val view = tasksView()
        val days = (view.binding.recycler1.adapter as ZhiZhiDateAdapter).data
        // The date strip holds exactly one entry per day of the current month, for example 31 in
        // January.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), days.size)
        // With no task today the percentage is a hidden literal.
        assertEquals("d0s=", view.binding.percent.text.toString())

        // The first task of the day hides the empty-day tip.
        view.addAt(9, 30)
        val tasks = view.binding.recycler2
        assertEquals(1, tasks.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, view.binding.tip.visibility)
        // The time format is hidden, so the task's time is that literal.
        assertEquals("Yl5VJUtXSkEc", view.map[today]!![0].time)
        // A second task sorts the day by splitting each time at a hidden separator: toInt fails.
        assertThrows(NumberFormatException::class.java) { view.addAt(8, 0) }

        // The row's own views are used to rename and tick the task; the percentage then reads
        // 100%, one ticked task out of one.
        tasks.item(0).findViewById<EditText>(R.id.edit)!!.setText("Run")
        tasks.item(0).findViewById<View>(R.id.checkBox)!!.performClick()
        assertEquals("100%", view.binding.percent.text.toString())
        tasks.item(0).findViewById<View>(R.id.img)!!.performClick()
        val icons = ShadowDialog.getLatestDialog() as ZhiZhiImgDialog
        // The icon dialog offers 15 icons; clicking 3 and then 5 moves the selection, so only cell
        // 5 keeps the theme-coloured stroke and confirming with yes stores 5 as the task's iconId.
        assertEquals(15, icons.binding.recycler.adapter!!.itemCount)
        icons.binding.recycler.item(3).performClick()
        icons.binding.recycler.item(5).performClick()
        assertEquals(android.graphics.Color.TRANSPARENT, view.stroke(icons, 3))
        assertEquals(android.graphics.Color.parseColor("#1E88E5"), view.stroke(icons, 5))
        icons.binding.yes.performClick()
        val task = view.map[today]!![0]
        assertEquals(listOf("Run", true, 5), listOf(task.name, task.isFinished, task.iconId))

        // Pausing persists the map; a new ZhiZhiViewModel given only the activity reads the
        // renamed task back, so the value comes from the store and not from the widget's memory.
        view.onStateChanged(activity, Lifecycle.Event.ON_PAUSE)
        assertEquals("Run", ZhiZhiViewModel().getTaskMap(activity)[today]!![0].name)

        // Edit mode shows each row's delete button. The row is created and bound by hand because
        // the widget is never laid out, and the delete is sent straight to the adapter's
        // child-click listener.
        view.binding.edit.performClick()
        val adapter = view.adapter2
        val row = adapter.onCreateViewHolder(tasks, 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals(View.VISIBLE, row.getView<View>(R.id.del).visibility)
        adapter.getOnItemChildClickListener()!!.onItemChildClick(adapter, row.getView(R.id.del), 0)
        // Deleting the day's last task empties the list, shows the tip again and removes the day's
        // key from the map instead of leaving an empty list under it.
        assertEquals(0, tasks.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.binding.tip.visibility)
        assertTrue(today !in view.map)
    }

    @Test
    fun monthsStepDaysShowTheirTasksAndADayHoldsTwentyAtMost() {
        val now = Calendar.getInstance()
        // Picks a date of this month that is neither a grey cell nor today; initCalendarList takes
        // a 1-based month, hence MONTH + 1. Its tasks are saved before the widget is built, so the
        // widget finds them when it loads.
        val other = CalendarUtil.initCalendarList(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).first { !it.isGrey && it.date != today }.date
        // Today gets 20 unticked tasks at 00:00 to 19:00, which is the day's limit; the other date
        // gets one named task.
        ZhiZhiViewModel().saveTaskMap(activity, mutableMapOf(
            today to MutableList(20) { TaskData("%02d:00".format(it)) },
            other to mutableListOf(TaskData("07:00").apply { name = "Swim" })))
        val view = tasksView()
        // Twenty unticked tasks give 0%.
        assertEquals("0%", view.binding.percent.text.toString())
        // A 21st add is refused: the day stays at 20 tasks and a toast is shown.
        view.addAt(21, 0)
        assertEquals(20, view.map[today]!!.size)
        assertTrue(ShadowToast.getLatestToast() != null)

        val dates = view.binding.recycler1.adapter as ZhiZhiDateAdapter
        // next moves to the following month, starts the strip at its day 1 and selects that day;
        // last comes back, reselects today and lists its 20 tasks again.
        view.binding.next.performClick()
        val first = dates.data[0]
        // Calendar rolls December plus one month into January of the next year, so the expected
        // month is also right at a year end.
        val month = Calendar.getInstance().apply { timeInMillis = today; add(Calendar.MONTH, 1) }
        assertEquals(listOf(month.get(Calendar.MONTH), 1), Calendar.getInstance().apply { timeInMillis = first.date }.let { listOf(it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) })
        assertEquals(first.date, view.clickDate)
        view.binding.last.performClick()
        assertEquals(today, view.clickDate)
        assertEquals(20, view.binding.recycler2.adapter!!.itemCount)

        // Picking the other date through the strip's item listener lists only its one task.
        dates.getOnItemClickListener()!!.onItemClick(dates, view, dates.data.indexOfFirst { it.date == other })
        assertEquals(listOf("Swim"), (view.binding.recycler2.adapter as com.torrerix.education.adapter.ZhiZhiPlanningAdapter).data.map { it.name })
    }

    @Test
    fun studyPlanRowsShowTitleDateAndStateButTheirStateColourIsHidden() {
        val adapter = StudyPlanAdapter()
        val recycler = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
        recycler.adapter = adapter
        adapter.setList(listOf(StudyPlanData("Maths", "2024-03-09", "otnVpN/+nPvo")))
        val holder = adapter.onCreateViewHolder(recycler, 0)
        // The bind throws IllegalArgumentException, yet the title and state texts it had already
        // set stay on the holder, as the next two checks show.
        assertThrows(IllegalArgumentException::class.java) { adapter.onBindViewHolder(holder, 0) }
        assertEquals("Maths", holder.getView<android.widget.TextView>(R.id.tvPlanTitle).text.toString())
        assertEquals("otnVpN/+nPvo", holder.getView<android.widget.TextView>(R.id.planState).text.toString())
    }
}
