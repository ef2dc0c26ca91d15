/*
 * Checks the JSON page engine: widget names map to view classes, the home page shows one view per
 * widget of home.json in the same order, and the three-image row opens its linked pages.
 */
package com.torrerix.component

import android.graphics.Color
import android.widget.TextView
import com.google.gson.Gson
import com.torrerix.component.data.JsonPageData
import com.torrerix.component.jsonview.JsonPageActivity
import com.torrerix.component.jsonview.consts.WidgetConfig
import com.torrerix.component.view.JourneyWestQueView
import com.torrerix.component.view.RoundLinearLayout
import com.torrerix.component.view.ThreeImgEntryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import unnamed.ZhiZhiMusicView

@RunWith(RobolectricTestRunner::class)
class PageEngineTest : PageTest() {
    @Test
    fun widgetNamesGiveTheirClasses() {
        assertEquals(RoundLinearLayout::class.java.name, WidgetConfig.getWidgetClassName("linearlayout"))
        assertEquals(ZhiZhiMusicView::class.java.name, WidgetConfig.getWidgetClassName("zhizhi_music_view"))
        // An unknown name gives null rather than a default class.
        assertNull(WidgetConfig.getWidgetClassName("no_such_widget"))
    }

    @Test
    fun launcherShowsEveryWidgetOfTheHomePageWithItsJson() {
        // The expected list is read from home.json beside the ContentServer class, so the test
        // follows whatever that file holds.
        val home = Gson().fromJson(ContentServer::class.java.getResource("pages/home.json")!!.readText(), JsonPageData::class.java)
        val page = openPage()
        // Order matters: the views in the page container must match the widget list entry by
        // entry.
        assertEquals(home.widgets.map { WidgetConfig.getWidgetClassName(it.name) }, page.widgets().map { it.javaClass.name })
        val question = page.widget<JourneyWestQueView>().findViewById<TextView>(R.id.westQuestion)!!
        // This colour check is how the test confirms the quiz widget was given its JSON.
        assertEquals(Color.parseColor("#6D4C41"), question.currentTextColor)
    }

    @Test
    fun threeImagesOpenTheirLinksAsPages() {
        val page = openPage()
        val links = listOf(R.id.img1, R.id.img2, R.id.img3).map { image ->
            page.widget<ThreeImgEntryView>().findViewById<android.view.View>(image)!!.performClick()
            // Each tap should start one activity; nextStartedActivity takes them off Robolectric's
            // queue in order.
            shadowOf(page).nextStartedActivity
        }
        assertEquals(listOf("pages/quiz.json", "pages/water.json", "pages/music.json"), links.map { it.getStringExtra(JsonPageActivity.LINK) })
        // Reopening with the first link's own intent shows that the quiz page holds only the quiz
        // widget.
        val quiz = openPage(intent = links[0])
        assertEquals(listOf(JourneyWestQueView::class.java), quiz.widgets().map { it.javaClass })
    }
}
