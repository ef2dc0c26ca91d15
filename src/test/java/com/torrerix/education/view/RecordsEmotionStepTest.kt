/*
 * Opens the records page through the PageTest base and works two of its widgets. The emotion
 * calendar steps its month header, and after a result is saved its cell for today takes that
 * emotion's colour. The step game's start button launches an activity whose done button opens a
 * counting dialog. A third test drives EmotionTestViewModel's month steps alone across month ends.
 */
package com.torrerix.education.view

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torrerix.component.PageTest
import com.torrerix.component.data.CalenderData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.activity.EmotionTestActivity
import com.torrerix.education.activity.StepActiveActivity
import com.torrerix.education.viewmodel.EmotionTestViewModel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The emotion history and the step activity, from the records page. */
@RunWith(RobolectricTestRunner::class)
class RecordsEmotionStepTest : PageTest() {
    @Test
    fun emotionGridShowsTheMonthsAndTodaysSavedResult() {
        val page = openPage("pages/records.json")
        val view = page.widget<EmotionTestView>()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)!!
        @Suppress("UNCHECKED_CAST")
        val days = recycler.adapter as BaseQuickAdapter<CalenderData.Date, *>
        val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        val header = view.findViewById<TextView>(R.id.date)!!
        val month = header.text.toString()
        // up changes the header month and back restores it; the day list may not be filled at
        // once, so the test waits for today's cell before comparing.
        view.findViewById<View>(R.id.up)!!.performClick()
        assertNotEquals(month, header.text.toString())
        view.findViewById<View>(R.id.back)!!.performClick()
        waitUntil { days.data.any { it.date == today } }
        assertEquals(month, header.text.toString())

        // start launches EmotionTestActivity; the started intent is replayed into a real activity,
        // where picking calm finishes it.
        view.findViewById<View>(R.id.start)!!.performClick()
        val intent = shadowOf(page).nextStartedActivity
        val test = Robolectric.buildActivity(EmotionTestActivity::class.java, intent).setup().get()
        test.findViewById<View>(R.id.calm)!!.performClick()
        assertTrue(test.isFinishing)

        // Resuming reloads the grid. The recycler is measured and laid out by hand so today's
        // holder exists, and its background must be entry 1 of education_emotion_colors, the
        // colour the test takes for calm.
        view.onResume()
        val index = days.data.indexOfFirst { it.date == today }
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        val cell = recycler.findViewHolderForAdapterPosition(index)!!.itemView
        val calm = page.resources.getIntArray(R.array.education_emotion_colors)[1]
        assertEquals(calm, (cell.background as ColorDrawable).color)
    }

    @Test
    fun stepStartOpensTheGameWhoseDialogCountsWithFinishAndAgain() {
        val page = openPage("pages/records.json")
        val view = page.widget<StepActiveView>()
        // The step widget holds a NoteFallingView as its nodeView.
        assertTrue(view.findViewById<View>(R.id.nodeView) is NoteFallingView)
        view.findViewById<View>(R.id.start)!!.performClick()
        val intent = shadowOf(page).nextStartedActivity
        val game = Robolectric.buildActivity(StepActiveActivity::class.java, intent).setup().get()

        // done opens a dialog whose count reads 0, as nothing was played; its finish button ends
        // the game activity.
        game.findViewById<View>(R.id.done)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("0", dialog.findViewById<TextView>(R.id.number)!!.text.toString())
        dialog.findViewById<View>(R.id.finish)!!.performClick()
        assertTrue(game.isFinishing)
    }

    @Test
    fun emotionMonthStepsLandInTheNextAndPreviousCalendarMonth() {
        val model = EmotionTestViewModel()
        val month = { Calendar.getInstance().apply { timeInMillis = model.dateMYLiveData.value!! }.get(Calendar.MONTH) }
        // 31 January stepped up must land in February and not spill over into March; 1 March
        // stepped back must also land in February.
        model.dateMYLiveData.value = Calendar.getInstance().apply { set(2025, Calendar.JANUARY, 31) }.timeInMillis
        model.dateMYUp()
        assertEquals(Calendar.FEBRUARY, month())
        model.dateMYLiveData.value = Calendar.getInstance().apply { set(2025, Calendar.MARCH, 1) }.timeInMillis
        model.dateMYBack()
        assertEquals(Calendar.FEBRUARY, month())
    }
}
