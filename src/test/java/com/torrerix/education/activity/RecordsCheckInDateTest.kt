/*
 * Robolectric tests for the check-in calendar and its view model. The first test drives
 * CheckInDateActivity end to end: it finds today's cell, steps a month back and forward, checks in
 * today twice, names another day through the item dialog, and then pauses the activity. After the
 * pause, a new CheckInDiaryViewModel reads the saved date map back. The second test calls the view
 * model's month steps directly on a month-end date and a month-start date.
 */
package com.torrerix.education.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torrerix.component.data.CalenderData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.data.CheckInDiaryViewData
import com.torrerix.education.viewmodel.CheckInDiaryViewModel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The check-in calendar, opened with its data under the key it reads. */
@RunWith(RobolectricTestRunner::class)
class RecordsCheckInDateTest {
    @Test
    fun monthGridChecksInTodayNamesADayAndKeepsThem() {
        val viewData = CheckInDiaryViewData().apply { themeColor = "#5E35B1" }
        val intent = Intent(RuntimeEnvironment.getApplication(), CheckInDateActivity::class.java).putExtra("MQcCNjUTDhI=", viewData)
        val controller = Robolectric.buildActivity(CheckInDateActivity::class.java, intent).setup()
        val activity = controller.get()
        // Cells are matched by this formatted timestamp, and today must appear exactly once in the
        // current month's grid.
        val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        @Suppress("UNCHECKED_CAST")
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler)!!.adapter as BaseQuickAdapter<CalenderData.Date, *>
        assertEquals(1, adapter.data.count { it.date == today })

        val header = activity.findViewById<TextView>(R.id.date)!!
        val first = header.text.toString()
        activity.findViewById<View>(R.id.last)!!.performClick()
        // The header may change only after posted work, so the test waits for its text to differ;
        // pressing up afterwards must bring today's cell back.
        waitUntil { header.text.toString() != first }
        assertNotEquals(first, header.text.toString())
        activity.findViewById<View>(R.id.up)!!.performClick()
        waitUntil { adapter.data.any { it.date == today } }

        activity.findViewById<View>(R.id.daka)!!.performClick()
        // The first check-in sets today's state in the activity's map to 1.
        assertEquals(1, activity.map[today]!!.state)
        activity.findViewById<View>(R.id.daka)!!.performClick()
        // A second check-in on the same day is answered with a toast, compared here by its exact
        // text.
        assertEquals("o9Xtp+bXn8TKjNCi1/fy2fvv", ShadowToast.getTextOfLatestToast())

        // Takes the first cell that belongs to the shown month and is not today, so the named day
        // stays apart from the checked-in one.
        val position = adapter.data.indexOfFirst { !it.isGrey && it.date != today }
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(activity), position)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edit)!!.setText("Swim")
        dialog.findViewById<View>(R.id.yes)!!.performClick()
        val named = activity.map[adapter.data[position].date]!!
        // Naming a day sets its name but leaves its state at 0.
        assertEquals("Swim" to 0, named.name to named.state)

        // The map is written when the activity pauses; the new view model then reads it, with the
        // activity as context.
        controller.pause()
        val kept = CheckInDiaryViewModel().getDateMap(activity)
        assertEquals(1, kept[today]!!.state)
        assertEquals("Swim", kept[adapter.data[position].date]!!.name)
    }

    @Test
    fun monthStepsLandInTheNextAndPreviousCalendarMonth() {
        val model = CheckInDiaryViewModel()
        val month = { Calendar.getInstance().apply { timeInMillis = model.dateMYLiveData.value!! }.get(Calendar.MONTH) }
        // January 31 stepped up must land in February, not run past February's last day into
        // March.
        model.dateMYLiveData.value = Calendar.getInstance().apply { set(2025, Calendar.JANUARY, 31) }.timeInMillis
        model.dateMYUp()
        assertEquals(Calendar.FEBRUARY, month())
        // March 1 stepped back must land in February.
        model.dateMYLiveData.value = Calendar.getInstance().apply { set(2025, Calendar.MARCH, 1) }.timeInMillis
        model.dateMYBack()
        assertEquals(Calendar.FEBRUARY, month())
    }
}
