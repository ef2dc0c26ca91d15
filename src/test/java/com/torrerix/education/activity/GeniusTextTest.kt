/*
 * Covers character study. GoldGeniusTextView on the genius page fetches six characters from the
 * content server and caches them. GoldGeniusTextActivity steps through the characters, and
 * GoldGeniusRecordActivity lists them. The tests share state through that cache: they read and
 * rewrite it with GoldGeniusTextViewModel and Gson to set which characters count as learned before
 * an activity starts. They read the flags back after controller.pause().
 */
package com.torrerix.education.activity

import android.content.Intent
import android.view.View
import com.torrerix.component.PageTest
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.dialog.GoldGeniusDialog
import com.torrerix.education.view.GoldGeniusTextView
import com.torrerix.education.viewmodel.GoldGeniusTextViewModel
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GeniusTextTest : PageTest() {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Learned flag of each cached character, in list order.
     */
    private fun learned() = GoldGeniusTextViewModel().getTextList(context).map { it.isLearned() }

    /** Opens the study page and waits until the text view has cached the list from the content server. */
    private fun cacheList(): GoldGeniusTextView {
        val view = openPage("pages/genius.json").widget<GoldGeniusTextView>()
        // waitUntil pumps the main looper for up to 10 s until the cache holds six entries; the
        // activities built below read this cache.
        waitUntil { GoldGeniusTextViewModel().getTextList(context).size == 6 }
        return view
    }

    // The view sends its data under "Iw8TIA==", the activities read it under the hidden key "".
    private fun intent(cls: Class<*>) =
        Intent(context, cls).putExtra("", BaseJsonViewData().apply { themeColor = "#43A047" })

    @Test
    fun studyShowsTheFirstUnlearnedCharacterAndMarksEachLearned() {
        val view = cacheList()
        view.findViewById<View>(com.torrerix.education.R.id.study)!!.performClick()
        val started = shadowOf(view.requireActivity()).nextStartedActivity
        assertEquals(GoldGeniusTextActivity::class.java.name, started.component!!.className)

        val list = GoldGeniusTextViewModel().getTextList(context)
        // Marking the first character learned and saving the list makes the study screen open on
        // the second character.
        list[0].setLearned(true)
        GoldGeniusTextViewModel().saveTextList(context, com.google.gson.Gson().toJson(list))
        val controller = Robolectric.buildActivity(GoldGeniusTextActivity::class.java, intent(GoldGeniusTextActivity::class.java)).setup()
        val binding = controller.get().binding
        assertEquals("水", binding.zi.text.toString())
        assertEquals("水果 河水\n水落石出 细水长流", binding.words.text.toString())
        binding.next.performClick()
        assertEquals("日", binding.zi.text.toString())
        repeat(3) { binding.next.performClick() }
        assertEquals("人", binding.zi.text.toString())
        // After walking through all six characters, pause leaves every flag true.
        controller.pause()
        assertEquals(List(6) { true }, learned())

        // next past the last character opens the end dialog with its next button hidden.
        binding.next.performClick()
        val dialog = ShadowDialog.getLatestDialog() as GoldGeniusDialog
        assertEquals(View.GONE, dialog.binding.next.visibility)
        dialog.binding.finish1.performClick()
        assertEquals(true, controller.get().isFinishing)
    }

    @Test
    fun nextAfterTheClosedEndDialogStartsOverAtTheFirstCharacter() {
        cacheList()
        val list = GoldGeniusTextViewModel().getTextList(context)
        // Every character but the last is marked learned, so the screen opens on the last one.
        list.dropLast(1).forEach { it.setLearned(true) }
        GoldGeniusTextViewModel().saveTextList(context, com.google.gson.Gson().toJson(list))
        val binding = Robolectric.buildActivity(GoldGeniusTextActivity::class.java, intent(GoldGeniusTextActivity::class.java)).setup().get().binding
        assertEquals(list.last().getName(), binding.zi.text.toString())
        binding.next.performClick()
        ShadowDialog.getLatestDialog().cancel() // closed with the back key
        // After the dialog is cancelled, next wraps round to the first character.
        binding.next.performClick()
        assertEquals(list[0].getName(), binding.zi.text.toString())
    }

    @Test
    fun recordListsTheCharactersAndOpensOneToStudy() {
        cacheList()
        val controller = Robolectric.buildActivity(GoldGeniusRecordActivity::class.java, intent(GoldGeniusRecordActivity::class.java)).setup()
        val recycler = controller.get().binding.recycler
        // An unspecified height with a 2000 px layout lets all six rows bind.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        recycler.layout(0, 0, 1000, 2000)
        assertEquals(6, recycler.childCount)
        // Tapping row 2 opens the study screen; after pause, only that third character is marked
        // learned.
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(GoldGeniusTextActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        controller.pause()
        assertEquals(listOf(false, false, true, false, false, false), learned())
    }
}
