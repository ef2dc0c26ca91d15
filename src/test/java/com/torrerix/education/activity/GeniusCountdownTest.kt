/*
 * Adds countdown goals through GoldTopTimerActivity and StepGreatActivity and checks how
 * GoldTopTimerView and StepGreatView show them. addGoal opens an add screen and checks that the
 * date starts at tomorrow, that yes on the empty form leaves the screen open, and that a past date
 * is refused. It then picks a future day, fills in the name and note, and saves. The goals are
 * read back through GoldTopViewModel, and dates are compared as text in the 年月日 form that text()
 * builds.
 */
package com.torrerix.education.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.torrerix.component.PageTest
import com.torrerix.component.dialog.DatePickerDialog
import com.torrerix.education.R
import com.torrerix.education.data.Dateinfo
import com.torrerix.education.data.GoldTopTimerViewData
import com.torrerix.education.view.GoldTopTimerView
import com.torrerix.education.view.StepGreatView
import com.torrerix.education.viewmodel.GoldTopViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GeniusCountdownTest : PageTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * A Calendar for today shifted by offset days: day(1) is tomorrow and day(-1) is yesterday.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
    /**
     * Calendar.MONTH counts from 0, hence the +1: for 10 March, MONTH is 2 and the text reads
     * 3月10日.
     */
    private fun text(c: Calendar) = "${c.get(Calendar.YEAR)}年${c.get(Calendar.MONTH) + 1}月${c.get(Calendar.DAY_OF_MONTH)}日"

    /**
     * Opens the date picker from dateEdit, sets the date and presses the positive button. Idling
     * the looper lets the screen handle the choice before the caller reads dateEdit.
     */
    private fun Activity.pick(c: Calendar) {
        findViewById<View>(R.id.dateEdit)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The views put the data and the type under the same hidden key "", so the type (an Int) wins and the cast of
    // the data throws; here the data alone is sent under "", which opens the add mode.
    private fun addGoal(cls: Class<out Activity>, name: String, days: Int): Activity {
        val data = GoldTopTimerViewData("#1E88E5", "", "", "")
        val activity = Robolectric.buildActivity(cls, Intent(context, cls).putExtra("", data)).setup().get()
        val date = activity.findViewById<TextView>(R.id.dateEdit)!!
        assertEquals(text(day(1)), date.text.toString())
        activity.findViewById<View>(R.id.yes)!!.performClick()
        assertEquals(false, activity.isFinishing)
        activity.pick(day(-1))
        assertEquals(text(day(1)), date.text.toString())
        // The earlier pick of yesterday left the date at tomorrow; a future day is taken as
        // chosen.
        activity.pick(day(days))
        assertEquals(text(day(days)), date.text.toString())
        activity.findViewById<TextView>(R.id.nameEdit)!!.text = name
        activity.findViewById<TextView>(R.id.beizhu)!!.text = "note"
        activity.findViewById<View>(R.id.yes)!!.performClick()
        return activity
    }

    @Test
    fun goalsAreAddedWithAFutureDayAndShowTheirDaysLeft() {
        val page = openPage("pages/genius-countdown.json")
        val view = page.widget<GoldTopTimerView>()
        for (empty in listOf(view, page.widget<StepGreatView>())) {
            assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tip)!!.visibility)
            assertEquals(View.GONE, empty.findViewById<View>(R.id.banner)!!.visibility)
        }
        view.findViewById<View>(R.id.round)!!.performClick()
        assertEquals(GoldTopTimerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        assertEquals(true, addGoal(GoldTopTimerActivity::class.java, "Exam", 10).isFinishing)
        assertEquals(true, addGoal(StepGreatActivity::class.java, "Trip", 3).isFinishing)
        assertEquals(listOf("Exam", "Trip"), GoldTopViewModel().getTaskList(context).map { it.name })
        val end = day(10)
        // Both goals land in one list in the order they were added, whichever screen added them.
        // endTime keeps the 0-based month, as Calendar does.
        assertEquals(Dateinfo(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH)), GoldTopViewModel().getTaskList(context)[0].endTime)

        // With goals the view fills the banner, then colours its indicator with the hidden colour "", which throws.
        assertThrows(StringIndexOutOfBoundsException::class.java) { view.onResume() }
        // Once the banner is measured to 1000x400 and laid out, it shows the first goal and its 10
        // days left.
        val banner = view.findViewById<View>(R.id.banner)!!
        assertEquals(View.VISIBLE, banner.visibility)
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        banner.layout(0, 0, 1000, 400)
        assertEquals("Exam", banner.findViewById<TextView>(R.id.name)!!.text.toString())
        assertEquals("10", banner.findViewById<TextView>(R.id.days)!!.text.toString())
    }
}
