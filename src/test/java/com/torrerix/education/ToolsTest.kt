/*
 * Follows each tools-page widget into the activity it opens and checks that screen's behaviour:
 * geometry computed for the chosen shape, sentences built from word buttons, cloze and translation
 * checking, and study minutes counted across pauses. The open helper ties a widget tap to the
 * intent Robolectric captures, then builds that activity from the intent, so every test works on
 * the screen the tap would start. Geometry measures go in through the view model's setters instead
 * of typing. The last test instruments the activity package so that the activities' clock follows
 * the main looper, which the test advances by whole minutes.
 */
package com.torrerix.education

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.PageTest
import com.torrerix.education.activity.ComponentClozeQuestionActivity
import com.torrerix.education.activity.ComponentTranslateActivity
import com.torrerix.education.activity.GeometricToolkitActivity
import com.torrerix.education.activity.StepByEnglishActivity
import com.torrerix.education.view.GeometricShapeView
import com.torrerix.education.view.GeometricShapeView.ShapeType
import com.torrerix.education.view.GeometricToolkitView
import com.torrerix.education.view.StepByEnglishView
import com.torrerix.education.viewmodel.GeometricToolkitViewModel
import com.relax.game.utils.util.KVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.math.PI

@RunWith(RobolectricTestRunner::class)
class ToolsTest : PageTest() {
    /**
     * The three sentences the word-order and translation screens are expected to serve, in this
     * order; the checks compare against them and against the app's right and wrong strings.
     */
    private val english = listOf("I like apples .", "The weather is nice today .", "She reads every morning .")

    /** Taps the view and starts the activity that it opens, as the app does. */
    private fun <T : Activity> open(view: View, type: Class<T>): T {
        // The view's context must be the page activity, because the started intent is read from
        // that activity's shadow.
        val page = view.context as Activity
        view.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup creates, starts and resumes the activity with the captured intent, so it receives
        // the same extras the tap put in.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun GeometricToolkitActivity.shape() = findViewById<GeometricShapeView>(R.id.geometric_shape)!!

    @Test
    fun geometryComputesTheChosenShapeAndChecksItsSides() {
        val widget = openPage("pages/tools.json").widget<GeometricToolkitView>()
        val activity = open(widget.findViewById(R.id.geometric_main)!!, GeometricToolkitActivity::class.java)
        val model = ViewModelProvider(activity)[GeometricToolkitViewModel::class.java]
        val nav = activity.findViewById<RecyclerView>(R.id.start_nav)!!
        // The nav list has no size in a test, so it is measured and laid out at 200 by 2000 to
        // create its rows; tapping child shape.ordinal relies on the nav order matching the
        // ShapeType order.
        fun pick(shape: ShapeType) = nav.run {
            measure(0, 0)
            layout(0, 0, 200, 2000)
            getChildAt(shape.ordinal).performClick()
        }
        // Six entries in the shape nav.
        assertEquals(6, nav.adapter!!.itemCount)

        pick(ShapeType.TRIANGLE)
        assertEquals(ShapeType.TRIANGLE, model.shapeType.value)
        // A triangle needs a third side, so the third field is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.input_box_c)!!.visibility)
        // Typing is refused by the input filter, whose pattern is a hidden string; the measures go in as typed text would.
        model.setInputAText("1")
        model.setInputBText("2")
        model.setInputCText("3")
        // 1 + 2 equals 3, which fails the strict triangle inequality, so compute leaves the shape
        // uninitialized.
        activity.findViewById<View>(R.id.compute)!!.performClick()
        assertFalse("1, 2 and 3 make no triangle", activity.shape().initialized)
        model.setInputCText("2.5")
        activity.findViewById<View>(R.id.compute)!!.performClick()
        assertTrue(activity.shape().initialized)
        // For sides 1, 2 and 2.5, Heron's formula gives s = 2.75 and area sqrt(2.75 * 1.75 * 0.75
        // * 0.25), which is about 0.9499.
        assertEquals(0.9499, activity.shape().shapeData!!.side.area(), 1e-4)

        pick(ShapeType.CONE)
        // A cone takes two measures, so the third field is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.input_box_c)!!.visibility)
        model.setInputAText("3")
        model.setInputBText("4")
        activity.findViewById<View>(R.id.compute)!!.performClick()
        // With 3 as the radius and 4 as the height the slant is 5, so the area is the base π * 3²
        // plus the lateral π * 3 * 5, which is 24π.
        assertEquals(PI * 9 + PI * 3 * 5, activity.shape().shapeData!!.side.area(), 1e-9)

        // The sector's first field is its angle (under 360), the second its radius, as the shape's reset reads them.
        pick(ShapeType.SECTOR)
        model.setInputAText("90")
        model.setInputBText("2")
        activity.findViewById<View>(R.id.compute)!!.performClick()
        assertEquals(GeometricShapeView.Side.SectorSide(90.0, 2.0), activity.shape().shapeData!!.side)

        activity.findViewById<View>(R.id.clear)!!.performClick()
        // clear resets both the drawn shape and the inputs.
        assertFalse(activity.shape().initialized)
        assertEquals("", model.inputAText.value)
    }

    @Test
    fun wordOrderBuildsTheSentenceChecksItAndMovesOn() {
        val widget = openPage("pages/tools.json").widget<StepByEnglishView>()
        val activity = open(widget.findViewById(R.id.foot_english_root)!!, StepByEnglishActivity::class.java)
        // The FlexboxLayout holds one Button per word, and the full stop is a word of its own.
        val words = activity.findViewById<com.google.android.flexbox.FlexboxLayout>(R.id.flexbox_layout)!!
        val answer = activity.findViewById<TextView>(R.id.answer)!!
        // Each word is matched to the first button whose text equals it, and those buttons are
        // clicked in order.
        fun tap(sentence: List<String>) = sentence.forEach { word ->
            words.children.map { it as Button }.first { it.text == word }.performClick()
        }

        // The first prompt is the Chinese form of the first sentence.
        assertEquals("我喜欢苹果。", activity.findViewById<TextView>(R.id.chinese)!!.text.toString())
        tap(english[0].split(" "))
        // The tapped words joined by spaces rebuild the sentence, including the separate ".".
        assertEquals(english[0], activity.findViewById<TextView>(R.id.sentence)!!.text.toString())
        assertEquals(activity.getString(R.string.education_english_right, english[0]), answer.text.toString())

        activity.findViewById<View>(R.id.next)!!.performClick()
        // next clears the previous verdict.
        assertEquals("", answer.text.toString())
        // Moving the second word to the front gives "weather The is nice today .", which must be
        // judged wrong.
        val swapped = english[1].split(" ").toMutableList().apply { add(0, removeAt(1)) }
        tap(swapped)
        assertEquals(activity.getString(R.string.education_english_wrong, english[1]), answer.text.toString())

        activity.findViewById<View>(R.id.next)!!.performClick()
        // The first tap passes the third sentence, and the second goes beyond the last one.
        activity.findViewById<View>(R.id.next)!!.performClick()
        assertTrue("after the last sentence, next finishes", activity.isFinishing)
    }

    @Test
    fun clozeChecksTheChosenOptionAndTranslationTheTypedSentence() {
        val widget = openPage("pages/tools.json").widget<StepByEnglishView>()
        val cloze = open(widget.findViewById(R.id.fill_blank_root)!!, ComponentClozeQuestionActivity::class.java)
        val options = cloze.findViewById<android.view.ViewGroup>(R.id.options_container)!!
        // A wrong option is checked first, and the options stay clickable so another can be tried.
        options.children.first { (it as Button).text == "is" }.performClick()
        cloze.findViewById<View>(R.id.check_button)!!.performClick()
        assertTrue(options.children.all { it.isClickable })
        options.children.first { (it as Button).text == "am" }.performClick()
        cloze.findViewById<View>(R.id.check_button)!!.performClick()
        assertEquals("I am a student.", cloze.findViewById<TextView>(R.id.sentence)!!.text.toString())
        // The right option fills the blank and locks every option.
        assertFalse(options.children.any { it.isClickable })
        cloze.findViewById<View>(R.id.next_btn)!!.performClick()
        assertEquals("They ___ playing football.", cloze.findViewById<TextView>(R.id.sentence)!!.text.toString())

        val translate = open(widget.findViewById(R.id.translate_root)!!, ComponentTranslateActivity::class.java)
        val input = translate.findViewById<TextView>(R.id.edit_text)!!
        val result = translate.findViewById<TextView>(R.id.result)!!
        // Lower case with no full stop is still accepted as the first sentence.
        input.text = "i like apples"
        translate.findViewById<View>(R.id.check_button)!!.performClick()
        assertEquals(translate.getString(R.string.education_english_right, english[0]), result.text.toString())
        translate.findViewById<View>(R.id.next_btn)!!.performClick()
        assertEquals("今天天气很好。", translate.findViewById<TextView>(R.id.question)!!.text.toString())
        // "good" in place of "nice" is judged wrong, and the wrong message quotes the expected
        // sentence.
        input.text = "The weather is good today"
        translate.findViewById<View>(R.id.check_button)!!.performClick()
        assertEquals(translate.getString(R.string.education_english_wrong, english[1]), result.text.toString())
    }

    @Test
    @Config(instrumentedPackages = ["com.torrerix.education.activity"]) // their clock follows the looper's
    fun eachPauseAddsOnlyTheMinutesSinceTheScreenWasLastShown() {
        val widget = openPage("pages/tools.json").widget<StepByEnglishView>()
        // The main looper's shadow serves as the clock the activities read.
        val clock = shadowOf(Looper.getMainLooper())
        // All three screens add their minutes under the same hidden key ("").
        fun <T : Activity> visit(id: Int, type: Class<T>): Int {
            widget.findViewById<View>(id)!!.performClick()
            val screen = Robolectric.buildActivity(type, shadowOf(widget.context as Activity).nextStartedActivity).setup()
            clock.idleFor(Duration.ofMinutes(2))
            screen.pause()
            clock.idleFor(Duration.ofMinutes(5))
            screen.resume()
            clock.idleFor(Duration.ofMinutes(1))
            screen.pause()
            return KVUtil.getInstance(widget.context).getInt("", 0)
        }
        assertEquals(3, visit(R.id.foot_english_root, StepByEnglishActivity::class.java))
        assertEquals(6, visit(R.id.fill_blank_root, ComponentClozeQuestionActivity::class.java))
        assertEquals(9, visit(R.id.translate_root, ComponentTranslateActivity::class.java))
    }
}
