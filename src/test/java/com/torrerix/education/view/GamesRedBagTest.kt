/*
 * Exercises the red-bag package screens through PageTest. The first test opens the games page,
 * taps into a JsonPageActivity and follows a package tap into the cover screen. The other two
 * build intents the way the app's adapters do, with every extra under one key, and check what each
 * screen shows or throws with them. Package records come from the server the page asks.
 */
package com.torrerix.education.view

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.component.jsonview.JsonPageActivity
import com.torrerix.education.R
import com.torrerix.education.activity.JiXiangRedBagPackageActivity1
import com.torrerix.education.activity.JiXiangRedBagPackageActivity2
import com.torrerix.education.data.JiXiangRedBagPackageData
import com.torrerix.education.data.JiXiangRedBagPackageViewData
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamesRedBagTest : PageTest() {
    /**
     * Only the theme colour is set; every other field keeps its default.
     */
    private val viewData = JiXiangRedBagPackageViewData().apply { themeColor = "#E53935" }
    /**
     * A package with an empty code, the title "Spring" and six cover URLs. The cover screen later
     * lists these as six items.
     */
    private val pack = JiXiangRedBagPackageData("", "Spring", List(6) { "{host}cover$it.png" })

    @Test
    fun packagesComeFromTheServerThenTheHiddenTabColourStops() {
        val page = openPage("pages/games.json")
        // Taps img1 inside the page's second widget; that tap starts the JsonPageActivity whose
        // intent is read back next.
        page.widgets()[1].findViewById<android.view.View>(R.id.img1)?.performClick()
        val controller = Robolectric.buildActivity(JsonPageActivity::class.java, shadowOf(page).nextStartedActivity)
        // The data code is hidden (""): the server's records for that code fill the package list (:41),
        // then Color.parseColor("") for the tab text (:52) throws.
        val error = runCatching { controller.setup(); waitUntil { false } }.exceptionOrNull()
        // get() still returns the activity after setup threw partway, so the widgets built before
        // the throw can be inspected.
        val covers = controller.get()
        assertTrue(error is StringIndexOutOfBoundsException)
        val packages = covers.widget<JiXiangRedBagPackageView>().findViewById<RecyclerView>(R.id.recycler1)!!
        assertTrue(packages.adapter!!.itemCount > 0)
        // An explicit measure and a 1000 by 1000 layout make the RecyclerView create its first
        // child so it can be tapped.
        packages.measure(0, 0)
        packages.layout(0, 0, 1000, 1000)
        packages.getChildAt(0).performClick()
        assertEquals(JiXiangRedBagPackageActivity1::class.java.name, shadowOf(covers).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPackageShowsItsCovers() {
        // Sent as JiXiangRedBagPackageAdapter1's tap sends it: both extras under "", the package last.
        val intent = Intent().putExtra("", viewData).putExtra("", pack)
        // The title and the six items come from the package extra alone, because its put under the
        // same key replaced the view data.
        val activity = Robolectric.buildActivity(JiXiangRedBagPackageActivity1::class.java, intent).setup().get()
        assertEquals("Spring", activity.binding.title.text.toString())
        assertEquals(6, activity.binding.recycler.adapter!!.itemCount)
    }

    @Test
    fun thePreviewStopsAtItsHiddenExtraKeys() {
        // Sent as JiXiangRedBagPackageAdapter2's tap sends it: all under "", so the cover index wins (:35).
        val intent = Intent().putExtra("", viewData).putExtra("", pack).putExtra("", 2)
        // The activity reads that key expecting a different type from the Int it now holds, so
        // setup ends in ClassCastException.
        assertThrows(ClassCastException::class.java) {
            Robolectric.buildActivity(JiXiangRedBagPackageActivity2::class.java, intent).setup()
        }
    }
}
