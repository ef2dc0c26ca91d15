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
    private val viewData = DailyNewIdiomViewData().apply { themeColor = "#8D6E63" }

    @Test
    fun theDetailShowsTheIdiomItsExplanationExampleAndSource() {
        val idiom = IdiomStoreData("画龙点睛", "点明要旨", "这一句画龙点睛", "《历代名画记》")
        val intent = Intent(RuntimeEnvironment.getApplication(), IdiomDetailActivity::class.java)
            .putExtra("LgoOLhw=", Gson().toJson(idiom))
        val activity = Robolectric.buildActivity(IdiomDetailActivity::class.java, intent).setup().get()
        val chars = listOf(R.id.idiom_1, R.id.idiom_2, R.id.idiom_3, R.id.idiom_4)
            .joinToString("") { EducationIncludeIdiomCharBinding.bind(activity.findViewById(it)!!).idiomTv.text }
        assertEquals("画龙点睛", chars)
        assertEquals("点明要旨", activity.findViewById<TextView>(R.id.idiomExplain)!!.text.toString())
        assertEquals("这一句画龙点睛", activity.findViewById<TextView>(R.id.idiomExample)!!.text.toString())
        assertEquals("《历代名画记》", activity.findViewById<TextView>(R.id.idiomFrom)!!.text.toString())
    }

    @Test
    fun theAiChainCannotStartWhileItsExtrasShareAHiddenKey() {
        val intent = Intent().putExtra("", AIIdiomViewData())
        val error = assertThrows(RuntimeException::class.java) { Robolectric.buildActivity(AIIdiom2Activity::class.java, intent).setup() }
        assertTrue(generateSequence<Throwable>(error) { it.cause }.any { it is NullPointerException })
    }
}
