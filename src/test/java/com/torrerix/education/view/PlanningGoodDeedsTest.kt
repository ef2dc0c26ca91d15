/*
 * Tests GoodDeedsRecordView on the planning page and the hobby record activities it opens. Hobbies
 * and photos are saved through GoodDeedsRecordViewModel before the page opens. The widget shows a
 * six-digit clock, the first two hobbies with a tick for those done today, and a photo banner.
 * Taps open HobbyRecordActivity1 and PhotoBannerActivity, and the widget's onResume rereads the
 * saved list. A tick made in the record activity, or a list shrunk to one, therefore shows on the
 * page afterwards.
 */
package com.torrerix.education.view

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.torrerix.component.PageTest
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.view.ThreeImgEntryView
import com.torrerix.education.R
import com.torrerix.education.activity.HobbyRecordActivity1
import com.torrerix.education.activity.HobbyRecordActivity3
import com.torrerix.education.activity.PhotoBannerActivity
import com.torrerix.education.data.HobbyCheckData
import com.torrerix.education.viewmodel.GoodDeedsRecordViewModel
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlanningGoodDeedsTest : PageTest() {
    private val context = RuntimeEnvironment.getApplication()
    private val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    /**
     * Each hobby keeps per-day marks keyed by day timestamp. Setting today's mark to 1 makes the
     * widget treat the hobby as done today.
     */
    private fun hobby(name: String, doneToday: Boolean) = HobbyCheckData(name, true, "", 1, mutableListOf(0)).apply {
        if (doneToday) map[today] = 1
    }

    /**
     * Joins the six digit views into one string. The first four must equal the hour and minute,
     * zero-padded: 09:05 gives 0905.
     */
    private fun View.clock() = listOf(R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6)
        .joinToString("") { findViewById<TextView>(it)!!.text }

    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun clockTicksFirstTwoHobbiesShowTodaysTicksBannerShowsPhotosAndTapsOpenRecords() {
        GoodDeedsRecordViewModel().saveHobbyList(context, mutableListOf(hobby("Piano", false), hobby("Run", true), hobby("Chess", true)))
        GoodDeedsRecordViewModel().savePhotoList(context, mutableListOf("file:///a.png", "file:///b.png"))
        val page = openPage("pages/planning.json")
        // The planning page holds three widgets, and the entry widget must be among them.
        assertEquals(3, page.widgets().size)
        page.widget<ThreeImgEntryView>()
        val view = page.widget<GoodDeedsRecordView>()

        val now = Calendar.getInstance()
        val first = view.clock()
        assertEquals("%02d%02d".format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), first.take(4))
        // A real one-second sleep moves the wall clock, and idling the looper runs the widget's
        // next tick, so the digits change.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(view.clock() != first)

        assertEquals("Piano", view.findViewById<TextView>(R.id.line1)!!.text.toString())
        assertEquals("Run", view.findViewById<TextView>(R.id.line2)!!.text.toString())
        // Piano is not done today and Run is, so the first tick is hidden and the second shown.
        // Chess, the third hobby, gets no line.
        assertEquals(listOf(false, true), listOf(view.shown(R.id.img1), view.shown(R.id.img2)))
        // With photos saved, the banner is shown in place of the photo view.
        assertTrue(view.shown(R.id.banner) && !view.shown(R.id.photo))
        // realCount equals the two saved photos.
        assertEquals(2, view.findViewById<Banner<*, *>>(R.id.banner)!!.adapter.realCount)

        view.findViewById<View>(R.id.hobby)!!.performClick()
        val record = shadowOf(page).nextStartedActivity
        assertEquals(HobbyRecordActivity1::class.java.name, record.component!!.className)
        // The record activity receives the widget's view data, theme colour included.
        assertEquals("#FF7043", (record.getSerializableExtra("") as BaseJsonViewData).themeColor)
        view.findViewById<View>(R.id.photo)!!.performClick()
        assertEquals(PhotoBannerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        // The record ticks Piano as done today; back on the page it shows ticked.
        val controller = Robolectric.buildActivity(HobbyRecordActivity1::class.java, record).setup()
        val list = controller.get().binding.recycler
        // measure(0, 0) passes unspecified specs. The fixed layout then gives the list room to
        // bind all three hobbies.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(3, list.childCount)
        // Ticking the first row's CheckBox marks Piano done today.
        list.getChildAt(0).findViewById<CheckBox>(R.id.check)!!.performClick()
        // Pause and stop must come before onResume so that the list the widget rereads includes
        // the tick.
        controller.pause().stop()
        view.onResume()
        assertTrue(view.shown(R.id.img1))
    }

    @Test
    fun addingOrEditingAHobbyOpensTheEditorWhichHiddenColoursAndKeysStop() {
        GoodDeedsRecordViewModel().saveHobbyList(context, mutableListOf(hobby("Piano", false)))
        val viewData = BaseJsonViewData().apply { themeColor = "#FF7043" }
        val record = Robolectric.buildActivity(HobbyRecordActivity1::class.java,
            android.content.Intent().putExtra("", viewData)).setup().get()

        // The add button opens HobbyRecordActivity3 with the same view data.
        record.binding.add.performClick()
        val add = shadowOf(record).nextStartedActivity
        assertEquals(HobbyRecordActivity3::class.java.name, add.component!!.className)
        assertEquals(viewData.themeColor, (add.getSerializableExtra("") as BaseJsonViewData).themeColor)
        // A new record resets the day buttons to a hidden colour: Color.parseColor("") throws.
        assertThrows(StringIndexOutOfBoundsException::class.java) { Robolectric.buildActivity(HobbyRecordActivity3::class.java, add).setup() }

        val list = record.binding.recycler
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Tapping a row's name opens the editor for that row.
        list.getChildAt(0).findViewById<View>(R.id.name)!!.performClick()
        val edit = shadowOf(record).nextStartedActivity
        // The edit flag and index go under the same hidden key as the theme, so the index (0) is all that arrives.
        assertEquals(0, edit.getIntExtra("", -1))
        assertThrows(ClassCastException::class.java) { Robolectric.buildActivity(HobbyRecordActivity3::class.java, edit).setup() }
    }

    @Test
    fun aHobbyListShrunkToOneHidesTheSecondLine() {
        GoodDeedsRecordViewModel().saveHobbyList(context, mutableListOf(hobby("Piano", false), hobby("Run", true)))
        val view = openPage("pages/planning.json").widget<GoodDeedsRecordView>()
        assertTrue(view.shown(R.id.line2) && view.shown(R.id.img2))
        GoodDeedsRecordViewModel().saveHobbyList(context, mutableListOf(hobby("Piano", false)))
        view.onResume()
        assertTrue(!view.shown(R.id.line2) && !view.shown(R.id.img2))
    }
}
