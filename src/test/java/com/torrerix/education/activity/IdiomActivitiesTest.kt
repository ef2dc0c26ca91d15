/*
 * Robolectric tests for the idiom screens. The detail activity gets an IdiomStoreData serialized
 * by Gson. The mastered list and the daily screen get a DailyNewIdiomViewData under the empty key,
 * and the AI screen is started only to check that it fails. Each test builds its activity through
 * a Robolectric controller, finds views by id and checks text, visibility or the next started
 * intent. The mastered-list test depends on its order: it checks the empty tip first, then saves a
 * list through DailyNewIdiomViewModel, then builds a new activity that reads the saved list on
 * setup.
 */
package com.torrerix.education.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.torrerix.component.PageTest
import com.torrerix.component.data.IdiomStoreData
import com.torrerix.education.R
import com.torrerix.education.data.AIIdiomViewData
import com.torrerix.education.data.DailyIdiomData
import com.torrerix.education.data.DailyNewIdiomViewData
import com.torrerix.education.databinding.EducationIncludeIdiomCharBinding
import com.torrerix.education.viewmodel.DailyNewIdiomViewModel
import com.torrerix.education.waitUntil
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdiomActivitiesTest : PageTest() {
    /**
     * View data for the mastered list and the daily screen; only the theme colour is set, and each
     * use puts it under the empty key.
     */
    private val viewData = DailyNewIdiomViewData().apply { themeColor = "#8D6E63" }

    @Test
    fun theDetailShowsTheIdiomItsExplanationExampleAndSource() {
        val idiom = IdiomStoreData("画龙点睛", "点明要旨", "这一句画龙点睛", "《历代名画记》")
        val intent = Intent(RuntimeEnvironment.getApplication(), IdiomDetailActivity::class.java)
            .putExtra("LgoOLhw=", Gson().toJson(idiom))
        val activity = Robolectric.buildActivity(IdiomDetailActivity::class.java, intent).setup().get()
        // Each of the idiom's four characters sits in its own included layout, so joining their
        // texts in id order must rebuild the idiom, e.g. 画 + 龙 + 点 + 睛.
        val chars = listOf(R.id.idiom_1, R.id.idiom_2, R.id.idiom_3, R.id.idiom_4)
            .joinToString("") { EducationIncludeIdiomCharBinding.bind(activity.findViewById(it)!!).idiomTv.text }
        assertEquals("画龙点睛", chars)
        assertEquals("点明要旨", activity.findViewById<TextView>(R.id.idiomExplain)!!.text.toString())
        assertEquals("这一句画龙点睛", activity.findViewById<TextView>(R.id.idiomExample)!!.text.toString())
        assertEquals("《历代名画记》", activity.findViewById<TextView>(R.id.idiomFrom)!!.text.toString())
    }

    @Test
    fun theMasteredListShowsWhatWasMasteredAndTheDailyScreenOpensIt() {
        val context = RuntimeEnvironment.getApplication()
        // Built before anything is saved, so the list is empty and the tip must be visible.
        val empty = Robolectric.buildActivity(ControlIdiomActivity::class.java, Intent().putExtra("", viewData)).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tip)!!.visibility)
        // The two idioms saved here are what the next ControlIdiomActivity reads when it is set
        // up.
        DailyNewIdiomViewModel().saveControlList(context, listOf(DailyIdiomData("画龙点睛", explain = "点明要旨"), DailyIdiomData("一心一意")))
        val control = Robolectric.buildActivity(ControlIdiomActivity::class.java, Intent().putExtra("", viewData)).setup().get()
        val recycler = control.findViewById<RecyclerView>(R.id.recycler)!!
        // Robolectric does not lay views out on its own, so the recycler is measured at exactly
        // 1000 px wide and at most 5000 px tall, then laid out, which binds both rows as children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1000, recycler.measuredHeight)
        assertEquals(2, recycler.childCount)
        assertEquals("画龙点睛", recycler.getChildAt(0).findViewById<TextView>(R.id.tvIdiom)!!.text.toString())

        // The daily screen's icon opens the mastered list.
        val daily = Robolectric.buildActivity(DailyNewIdiomActivity::class.java, Intent().putExtra("", viewData)).setup().get()
        daily.findViewById<View>(R.id.icon)!!.performClick()
        // The click only records the intent, and the shadow reads it back without starting the
        // list screen.
        assertEquals(ControlIdiomActivity::class.java.name, shadowOf(daily).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDailyButtonsDoNothingUntilTheIdiomsArrive() {
        // Created only: the request is sent but its idioms are not delivered yet.
        val daily = Robolectric.buildActivity(DailyNewIdiomActivity::class.java, Intent().putExtra("", viewData)).create().get()
        daily.findViewById<View>(R.id.uncontrol)!!.performClick()
        daily.findViewById<View>(R.id.control)!!.performClick()
        // A null next intent means neither button started a screen.
        assertEquals(null, shadowOf(daily).nextStartedActivity)
    }

    @Test
    fun theAiChainCannotStartWhileItsExtrasShareAHiddenKey() {
        val intent = Intent().putExtra("", AIIdiomViewData())
        // setup() wraps the failure in a RuntimeException, so the check walks the whole cause
        // chain for a NullPointerException at any depth.
        val error = assertThrows(RuntimeException::class.java) { Robolectric.buildActivity(AIIdiom2Activity::class.java, intent).setup() }
        assertTrue(generateSequence<Throwable>(error) { it.cause }.any { it is NullPointerException })
    }
}
