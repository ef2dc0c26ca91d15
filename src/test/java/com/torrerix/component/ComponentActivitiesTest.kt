/*
 * Runs two Robolectric checks on component screens: SimpleWebActivity loads the url it is started
 * with, and a tap on a plan row in PlanFragment starts CalendarActivity.
 */
package com.torrerix.component

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.activity.SimpleWebActivity
import com.torrerix.component.fragment.PlanFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentActivitiesTest {
    @Test
    fun webPageLoadsTheGivenUrl() {
        val url = "http://localhost/help.html"
        // setup drives the activity through create, start and resume, so the url has been read
        // from the intent before the WebView shadow's last loaded url is checked.
        val activity = Robolectric.buildActivity(SimpleWebActivity::class.java, Intent().putExtra("MhwL", url)).setup().get()
        assertEquals(url, shadowOf(activity.binding.webView).lastLoadedUrl)
    }

    @Test
    fun tappingAPlanOpensItsCalendar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PlanFragment().apply {
            // One plan with no checked days is enough to give the list a row; END_COLOR is the
            // value the test expects to arrive.
            arguments = bundleOf(PlanFragment.PLANS to """[{"title":"Read","checkedDays":[]}]""", PlanFragment.END_COLOR to "#3949AB")
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView() as RecyclerView
        // Measuring and laying out the list by hand makes RecyclerView create its rows, so
        // getChildAt(0) is the first plan's row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, started.component!!.className)
        // Every extra goes under the same hidden key, so the last one, the end colour, is what arrives.
        assertEquals("#3949AB", started.getStringExtra(""))
    }
}
