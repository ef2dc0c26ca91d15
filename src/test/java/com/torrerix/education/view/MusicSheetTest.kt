/*
 * Checks the music sheet widget against the test server. The one-time import is first marked done,
 * then the test waits for the list to load thirty sheets and taps the third. The started intent
 * must target the image activity and carry a sheet with two image paths, plus the page's theme.
 * The sheet must now be today's only browse history entry. The like and recent buttons both open
 * StepMusicSheetActivity, told apart by an int extra of 1 or 2.
 */
package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.relax.game.utils.util.KVUtil
import com.torrerix.component.PageTest
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.R
import com.torrerix.education.activity.StepMusicSheetActivity
import com.torrerix.education.activity.StepMusicSheetImgActivity
import com.torrerix.education.data.StepMusicSheetData
import com.torrerix.education.viewmodel.BrowseHistoryManager
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicSheetTest : PageTest() {
    private val context = RuntimeEnvironment.getApplication() as Context

    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun thirtySheetsFromTheServerOpenTheirImagesAndGoIntoTheHistory() {
        // The one-time import into SQLite is marked done: its database name is hidden (see the report).
        KVUtil.getInstance(context).putBoolean("NBoCMS4fDwARCQZCWh82Qg==", true)
        val sheets = openPage("pages/music-sheet.json").widget<StepMusicSheetView>()
        val list = sheets.findViewById<RecyclerView>(R.id.recycler)!!
        // The list fills asynchronously from the server, so the test polls until the adapter has
        // items before counting them.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(30, list.adapter!!.itemCount)
        // AT_MOST 4000 lets the widget take its content height, so the list lays out enough rows
        // for getChildAt(2) to exist.
        sheets.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        sheets.layout(0, 0, 1000, sheets.measuredHeight)
        list.getChildAt(2).performClick()

        val open = nextStarted()
        assertEquals(StepMusicSheetImgActivity::class.java.name, open.component!!.className)
        val sheet = open.getSerializableExtra("LgMA") as StepMusicSheetData
        assertEquals(2, sheet.srcList.size)
        // Image paths are built on the test server's host, so each one starts with the host
        // followed by sheets/.
        assertTrue(sheet.srcList[0].startsWith(server.host + "sheets/"))
        assertEquals("#6D4C41", (open.getSerializableExtra("Iw8TIA==") as BaseJsonViewData).themeColor)
        // Opening a sheet records it in BrowseHistoryManager under TODAY, and nothing else was
        // opened, so the list holds exactly this sheet.
        assertEquals(listOf(sheet), BrowseHistoryManager.getGroupedHistory(context)[BrowseHistoryManager.TODAY]!!.map { it.stepMusicData })

        sheets.findViewById<View>(R.id.like)!!.performClick()
        // Like sends 1 under the same key that recent uses below to send 2.
        assertEquals(StepMusicSheetActivity::class.java.name, nextStarted().also { assertEquals(1, it.getIntExtra("JAEDJA==", 0)) }.component!!.className)
        sheets.findViewById<View>(R.id.recent)!!.performClick()
        assertEquals(2, nextStarted().getIntExtra("JAEDJA==", 0))
    }
}
