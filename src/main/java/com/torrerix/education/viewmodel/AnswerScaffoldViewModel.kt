/*
 * Holds the question-paging state for an answer screen. initQuestions fixes the question order,
 * shuffled or not, and shows the first question; previousQuestion and nextQuestion move one step,
 * calling back at either end instead of moving. Answers are recorded by position in that order,
 * and checkOut pairs them with an exam copy carrying the same order. Tips are a toggled flag.
 */
package com.torrerix.education.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamResult
import com.torrerix.education.data.JsonExamQuestion

/** AnswerScaffoldView's state: the fetched questions, the current one, the answers, tips and star. */
class AnswerScaffoldViewModel : ViewModel() {
    val jsonAnswersState = MutableLiveData<List<JsonExamQuestion>>()

    /**
     * The order fixed by initQuestions; answer positions refer to this list.
     */
    private var questions = emptyList<ExamQuestion>()

    private val _positionState = MutableLiveData<Int>()
    val positionState: LiveData<Int> get() = _positionState

    private val _currentQuestion = MutableLiveData<ExamQuestion>()
    val currentQuestion: LiveData<ExamQuestion> get() = _currentQuestion

    private val _answeredState = MutableLiveData<Map<Int, List<String>>>(emptyMap())
    val answeredState: LiveData<Map<Int, List<String>>> get() = _answeredState

    private val _isTipsState = MutableLiveData(false)
    val isTipsState: LiveData<Boolean> get() = _isTipsState

    val isStarState: LiveData<Boolean> = MutableLiveData(false)

    fun initQuestions(exam: Exam) {
        // Shuffled once here, so paging and answer keys stay stable until the next initQuestions.
        questions = if (exam.shuffle) exam.questions.shuffled() else exam.questions
        moveTo(0)
    }

    /**
     * An index outside the list, including any index of an empty list, leaves position and
     * question unchanged.
     */
    private fun moveTo(position: Int) {
        if (position !in questions.indices) return
        _positionState.value = position
        _currentQuestion.value = questions[position]
    }

    fun previousQuestion(onFirst: () -> Unit = {}) {
        // Before any question is shown, the position reads as 0.
        val position = _positionState.value ?: 0
        if (position <= 0) onFirst() else moveTo(position - 1)
    }

    fun nextQuestion(onLast: () -> Unit = {}) {
        val position = _positionState.value ?: 0
        // With no questions, size - 1 is -1, so onLast runs at once.
        if (position >= questions.size - 1) onLast() else moveTo(position + 1)
    }

    fun answerQuestion(position: Int, selectedList: List<String>) {
        // A new map is set each time, so observers see a change; answering the same position again
        // replaces its list.
        _answeredState.value = (_answeredState.value ?: emptyMap()) + (position to selectedList)
    }

    fun toggleTips() {
        _isTipsState.value = !(_isTipsState.value ?: false)
    }

    fun resetTipsState() {
        _isTipsState.value = false
    }

    /**
     * The copy carries the shuffled order, so the answer map's positions match its questions.
     */
    fun checkOut(exam: Exam): ExamResult = ExamResult(exam.copy(questions = questions), _answeredState.value ?: emptyMap())

    /** Drops the answers and goes back to the first question. */
    fun cleanAnswerCache() {
        // Setting a new empty map notifies observers before the view moves back to question 0.
        _answeredState.value = emptyMap()
        moveTo(0)
    }
}
