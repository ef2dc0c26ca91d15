package com.torrerix.education.viewmodel

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.data.EnglishData
import com.torrerix.education.data.StepByEnglishViewData

/** Cloze: a sentence with a blank and options; the chosen option is checked against the answer. */
class ClozaQuestionViewModel : ViewModel() {
    private var questions: List<EnglishData.Cloze> = emptyList()
    private var index = 0
    private var selected: String? = null
    val sentence = MutableLiveData("")

    fun loadAssetData(context: Context) {
        // A missing asset or cloze list gives no questions, and setupNewQuestion then shows
        // nothing.
        questions = LoadUtils.loadJSONFromAsset(context, "education_english.json", EnglishData::class.java)?.cloze.orEmpty()
    }

    /** Shows the current question and one button per option; a tap chooses that option. */
    fun setupNewQuestion(context: Context, container: ViewGroup, data: StepByEnglishViewData) {
        val question = questions.getOrNull(index) ?: return
        sentence.value = question.sentence
        // Clears the choice so a selection from the previous question cannot count.
        selected = null
        container.removeAllViews()
        question.options.forEach { option ->
            container.addView(Button(context).apply {
                text = option
                isAllCaps = false
                setOnClickListener {
                    selected = option
                    // Every button goes grey, then the tapped one takes the theme colour, so only
                    // one stays marked. themeColor must be a colour string Color.parseColor
                    // accepts, or the tap throws.
                    for (i in 0 until container.childCount) container.getChildAt(i).setBackgroundColor(Color.LTGRAY)
                    setBackgroundColor(Color.parseColor(data.themeColor))
                }
            })
        }
    }

    /** Whether the chosen option is the answer; when it is, the blank shows it. */
    fun checkAnswer(context: Context): Boolean {
        val question = questions.getOrNull(index) ?: return false
        // With nothing chosen, selected is null and the check fails.
        if (selected != question.answer) return false
        // Every "___" in the sentence is replaced.
        sentence.value = question.sentence.replace("___", question.answer)
        return true
    }

    fun addIndex() {
        // Wraps to the first question after the last. The floor of 1 keeps an empty list from
        // dividing by zero.
        index = (index + 1) % questions.size.coerceAtLeast(1)
    }
}
