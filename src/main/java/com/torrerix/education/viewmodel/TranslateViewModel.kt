/*
 * Loads sentences from an asset, shows the current one's Chinese in questionSentence and puts a
 * right or wrong message with the English into result; until loadAssetData runs, the question is
 * empty and checkAnswer does nothing.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.R
import com.torrerix.education.data.EnglishData
import com.torrerix.education.data.StepByEnglishViewData

/** Translation: a Chinese sentence is typed in English and checked. */
class TranslateViewModel : ViewModel() {
    private var sentences: List<EnglishData.Sentence> = emptyList()
    private var index = 0
    val questionSentence = MutableLiveData("")
    val result = MutableLiveData("")

    fun loadAssetData(context: Context) {
        sentences = LoadUtils.loadJSONFromAsset(context, "education_english.json", EnglishData::class.java)?.sentences.orEmpty()
    }

    fun setQuestionSentence(context: Context, data: StepByEnglishViewData) {
        questionSentence.value = sentences.getOrNull(index)?.chinese.orEmpty()
        result.value = ""
    }

    /** Compares the typed text with the sentence, ignoring case, spaces and the final stop. */
    fun checkAnswer(context: Context, text: String) {
        val english = sentences.getOrNull(index)?.english ?: return
        // Example: "Hello  World!" becomes "hello world" and matches "hello world."; commas are
        // kept, so a missing comma still counts as wrong.
        fun plain(s: String) = s.lowercase().replace(Regex("[\\s.?!]+"), " ").trim()
        result.value = context.getString(if (plain(text) == plain(english)) R.string.education_english_right
            else R.string.education_english_wrong, english)
    }

    fun addIndex() {
        // Wraps to the first sentence after the last; coerceAtLeast keeps the divisor at 1 for an
        // empty list, so index stays 0 instead of dividing by zero.
        index = (index + 1) % sentences.size.coerceAtLeast(1)
    }
}
