package com.torrerix.education.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrerix.component.util.LoadUtils
import com.torrerix.education.R
import com.torrerix.education.data.EnglishData
import com.torrerix.education.data.StepByEnglishViewData

/** Word order: the words of a sentence are shown shuffled and are tapped in order to build it. */
class StepByEnglishViewModel : ViewModel() {
    private var sentences: List<EnglishData.Sentence> = emptyList()
    private var index = 0
    val requiredWords = mutableListOf<String>()
    val beSelectedWords = mutableListOf<String>()
    val chineseQuestion = MutableLiveData("")
    val sentence = MutableLiveData("")
    val answer = MutableLiveData("")

    fun loadAssetData(context: Context) {
        sentences = LoadUtils.loadJSONFromAsset(context, "education_english.json", EnglishData::class.java)?.sentences.orEmpty()
    }

    /**
     * Leaves everything unchanged when index is past the last sentence. Otherwise it loads the
     * words and clears the previous answer.
     */
    fun getChineseQuestions() {
        val question = sentences.getOrNull(index) ?: return
        chineseQuestion.value = question.chinese
        requiredWords.clear()
        requiredWords.addAll(question.english.split(" "))
        answer.value = ""
    }

    /**
     * Returns a new shuffled copy, so requiredWords keeps the right order for showAnswer.
     */
    fun generateSelectWords(): List<String> = requiredWords.shuffled()

    /** Adds the word to the sentence being built, or empties it. */
    fun selectWordsSplice(clear: Boolean, word: String) {
        sentence.value = if (clear) "" else listOf(sentence.value.orEmpty(), word).filter { it.isNotEmpty() }.joinToString(" ")
    }

    fun addBeSelectedWords(word: String) {
        beSelectedWords.add(word)
    }

    fun clearBeSelectedWords() = beSelectedWords.clear()

    /**
     * Both strings take the correct sentence as their format argument.
     */
    fun showAnswer(context: Context, isWrong: Boolean) {
        answer.value = context.getString(if (isWrong) R.string.education_english_wrong else R.string.education_english_right,
            requiredWords.joinToString(" "))
    }

    /** Moves on to the next sentence; false when there is none left. */
    fun nextQuestion(context: Context, data: StepByEnglishViewData): Boolean = ++index < sentences.size
}
