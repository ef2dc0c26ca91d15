/*
 * Robolectric tests for the consult widget on the exam page and the screens it starts. The first
 * test waits for three class tabs and their first page of items, then clicks an item and checks
 * the content-screen intent. The second checks that an empty search starts nothing, that a filled
 * search sends a single extra key, and that the search screen then fails on JSON. The third starts
 * the content screen from one JSON extra and toggles the item in the collected list that
 * TitleCollectViewmodel reads.
 */
package com.torrerix.education.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.JsonSyntaxException
import com.torrerix.component.PageTest
import com.torrerix.component.jsonview.JsonPageActivity
import com.torrerix.component.jsonview.JsonPageFragment
import com.torrerix.education.activity.ConsultContentActivity
import com.torrerix.education.activity.ConsultSearchActivity
import com.torrerix.education.data.ConsultData
import com.torrerix.education.fragment.ConsultFragment
import com.torrerix.education.layoutAll
import com.torrerix.education.viewmodel.TitleCollectViewmodel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExamCoreConsultTest : PageTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opens the exam page and returns it together with its consult widget, so a test can read
     * intents from the page and views from the widget.
     */
    private fun openConsult(): Pair<JsonPageActivity, ConsultSearchView> {
        val page = openPage("pages/exam.json")
        return page to page.widget<ConsultSearchView>()
    }

    @Test
    fun theWidgetShowsATabPerClassAndAnItemOpensItsContent() {
        val (page, consult) = openConsult()
        // The classes may arrive after setup; three pages in the pager means all of them have
        // arrived.
        waitUntil { consult.binding.viewpager.adapter?.itemCount == 3 }
        consult.layoutAll()
        assertEquals(listOf("报考指南", "考试科目", "备考经验"), (0 until 3).map { (consult.binding.recycler.getChildAt(it) as TextView).text.toString() })

        // Laying out again on every poll lets the pager create and resume its fragments; the wait
        // ends once a resumed one shows two rows.
        waitUntil { consult.layoutAll(); page.supportFragmentManager.fragments.filterIsInstance<ConsultFragment>().any { it.isResumed && it.binding.recycler.childCount == 2 } }
        val items = page.supportFragmentManager.fragments.filterIsInstance<ConsultFragment>().first().binding.recycler
        items.getChildAt(1).performClick()
        // The widget's start is recorded on the application's shadow, so the intent is read from
        // there.
        val content = shadowOf(app).nextStartedActivity
        assertEquals(ConsultContentActivity::class.java.name, content.component!!.className)
    }

    @Test
    fun searchSendsTheTextToTheSearchScreenButItsExtrasShareOneHiddenName() {
        val (_, consult) = openConsult()
        consult.binding.searchBt.performClick()
        // With empty text the button starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        consult.binding.searchEt.setText("报名")
        consult.binding.searchBt.performClick()
        val search = shadowOf(app).nextStartedActivity
        assertEquals(ConsultSearchActivity::class.java.name, search.component!!.className)
        // text, list and view data all go under StringDecoder.huren(""): the view data is left, read back as the list.
        assertEquals(setOf(""), search.extras!!.keySet())
        assertThrows(JsonSyntaxException::class.java) { Robolectric.buildActivity(ConsultSearchActivity::class.java, search).setup() }
    }

    @Test
    fun collectTogglesTheItemInTheKvListThatTheCollectionsRead() {
        // ConsultContentActivity reads the item and the view data under the same hidden name, so one JSON carries both here.
        val intent = Intent(app, ConsultContentActivity::class.java)
            .putExtra("", """{"title":"报名时间","content":"每年两次","classify":"报考指南","isCollect":1}""")
        val activity = Robolectric.buildActivity(ConsultContentActivity::class.java, intent).setup().get()
        assertEquals("报名时间", activity.binding.title.text.toString())
        // The collect button must be shown on screen once the item has been read.
        assertTrue(activity.binding.collect.isShown)

        activity.binding.collect.performClick()
        // The first click adds the item with its title, content and classify to the stored list;
        // the second removes it, leaving the list empty.
        assertEquals(listOf(ConsultData("报名时间", "每年两次", "报考指南")), TitleCollectViewmodel().getSpringCloudList(app))
        activity.binding.collect.performClick()
        assertTrue(TitleCollectViewmodel().getSpringCloudList(app).isEmpty())
    }
}
