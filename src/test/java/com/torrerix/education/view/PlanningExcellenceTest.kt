/*
 * Drives ExcellencePlanView through its lifecycle callbacks inside a bare AppCompatActivity, then
 * uses its week strip, plan sections and calendar dialog. A plan added through ExcellenceAddDialog
 * appears in the first section and is saved in ExcellenceViewmodel's map under today's key.
 * Picking another day in the week strip changes nowDate and the plans shown. The calendar dialog's
 * month arrows and confirm button move nowDate to the chosen date. The main looper is idled after
 * each action whose result is posted rather than applied at once.
 */
package com.torrerix.education.view

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.adapter.ExcellenceCalendarAdapter
import com.torrerix.education.adapter.ExcellenceWeekAdapter
import com.torrerix.education.dialog.ExcellenceAddDialog
import com.torrerix.education.dialog.ExcellenceCalendarDialog
import com.torrerix.education.item
import com.torrerix.education.viewmodel.ExcellenceViewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlanningExcellenceTest {

    /**
     * Runs every task waiting on the main looper, so posted list updates land before the
     * assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads plan texts straight from a section's adapter data, whichever rows are laid out.
     */
    private fun ExcellenceRecordView.plans() = adapter.data.map { it.content }

    @Test
    fun excellencePlanStopsAtAHiddenColourButWeekStripDaysSectionsAndPlansAreJoined() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = ExcellencePlanView(activity)
        activity.setContentView(view)
        view.setDataJson("""{"themeColor":"#43A047","bgColorStart":"#E8F5E9","bgColorEnd":"#FFFFFF"}""")
        // The sections' bottom colours are hidden: Color.parseColor("") throws as the widget is created.
        assertThrows(StringIndexOutOfBoundsException::class.java) { view.onStateChanged(activity, Lifecycle.Event.ON_CREATE) }
        // Start and resume still run after the failed create and set up the strip and sections
        // checked below.
        view.onStateChanged(activity, Lifecycle.Event.ON_START)
        view.onStateChanged(activity, Lifecycle.Event.ON_RESUME)
        val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        val strip = view.binding.planLayout.binding
        val week = (strip.recycler.adapter as ExcellenceWeekAdapter).data
        // The strip begins on Monday, so index 0 is the Monday of the current week.
        assertEquals(Calendar.MONDAY, Calendar.getInstance().apply { timeInMillis = week[0].date }.get(Calendar.DAY_OF_WEEK))
        // (todayIndex + 1) % 7 below is the next day in the strip, and it wraps from index 6 to
        // index 0.
        val todayIndex = week.indexOfFirst { it.date == today }

        view.binding.addPlan.performClick()
        (ShadowDialog.getLatestDialog() as ExcellenceAddDialog).binding.apply { input.setText("Read"); yes.performClick() }
        idle()
        assertEquals(listOf("Read"), view.binding.type1.plans())
        assertEquals(1, ExcellenceViewmodel().getPlanMap(activity)[today]!!.size)
        view.binding.type1.binding.recycler.item(0).findViewById<View>(R.id.border_tv)!!.performClick()
        // Tapping the plan's border changes its stored planDate away from 0.
        assertNotEquals(0L, ExcellenceViewmodel().getPlanMap(activity)[today]!![0].planDate)

        strip.recycler.item((todayIndex + 1) % 7).performClick()
        idle()
        assertEquals(week[(todayIndex + 1) % 7].date, view.viewmodel.nowDate)
        // Plans are kept per day, so the other day shows none of today's.
        assertEquals(emptyList<String>(), view.binding.type1.plans())
        strip.backToday.performClick()
        idle()
        assertEquals(listOf("Read"), view.binding.type1.plans())

        strip.rollbackPlan.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ExcellenceCalendarDialog
        val grid = dialog.binding.recycler.adapter as ExcellenceCalendarAdapter
        // Each day cell is coloured from a hidden colour, so binding one throws.
        assertThrows(StringIndexOutOfBoundsException::class.java) {
            grid.onBindViewHolder(grid.onCreateViewHolder(dialog.binding.recycler, 0), 0)
        }
        dialog.binding.up.performClick()
        // One month after today is the date the dialog should land on after a single up press and
        // confirm.
        val nextMonth = Calendar.getInstance().apply { timeInMillis = today; add(Calendar.MONTH, 1) }
        // The first non-grey cell must fall in next month. Calendar months count from 0, hence the
        // + 1 on both sides.
        assertEquals(nextMonth.get(Calendar.MONTH) + 1, grid.data.first { !it.isGrey }.let { Calendar.getInstance().apply { timeInMillis = it.date }.get(Calendar.MONTH) + 1 })
        // The presses are up, back, back, up, a net change of zero months (+1 -1 -1 +1), so
        // confirming sets nowDate back to today.
        dialog.binding.back.performClick()
        dialog.binding.back.performClick()
        dialog.binding.up.performClick()
        dialog.binding.certain.performClick()
        assertEquals(today, view.viewmodel.nowDate)
        // A new dialog with one up and a confirm moves nowDate to exactly one month after today,
        // and the week strip is rebuilt to contain that date.
        strip.rollbackPlan.performClick()
        val next = ShadowDialog.getLatestDialog() as ExcellenceCalendarDialog
        next.binding.up.performClick()
        next.binding.certain.performClick()
        assertEquals(nextMonth.timeInMillis, view.viewmodel.nowDate)
        assertEquals(nextMonth.timeInMillis, (strip.recycler.adapter as ExcellenceWeekAdapter).data.single { it.date == nextMonth.timeInMillis }.date)
    }
}
