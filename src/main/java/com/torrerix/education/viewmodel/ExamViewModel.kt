/*
 * Drives one exam session: initQuestions fixes the question order once, the previous and next
 * methods move a position index through that list, and answerQuestion records selections keyed by
 * the same index. checkOut returns the exam with the session's question order plus the answers,
 * and launches statistics, which turns each answered question into a question row, a note row and,
 * for some exam kinds, a learning report entry. Star state is read and toggled through the DAO and
 * pushed into isStarState. A separate per-TitleType collection of questions is kept as JSON in a
 * key-value store.
 */
package com.torrerix.education.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.torrerix.education.activity.same
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamResult
import com.torrerix.education.data.ExamTableData
import com.torrerix.education.data.ExamTableNoteData
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.ReportData
import com.torrerix.education.data.TitleType
import com.torrerix.education.database.LearningReport.LearningReportDao
import com.torrerix.education.database.LearningReport.LearningReportDataBase
import com.torrerix.education.db.exam.ExamDao
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class ExamViewModel(
    private val dao: ExamDao,
    val context: Context
) : BaseViewModel() {

    /**
     * Holds the session's question list after any shuffling; it stays null until initQuestions
     * succeeds, and every position index in this class refers to this list, not to exam.questions.
     */
    private val _examQuestionsState = MutableLiveData<List<ExamQuestion>>()

    /**
     * Starts at -1, meaning no question is loaded; previousQuestion and nextQuestion return early
     * while it is -1 or outside the list.
     */
    private val _positionState = MutableLiveData<Int>(-1)
    val positionState: LiveData<Int> get() = _positionState

    // 当前题目
    private val _currentQuestion = MutableLiveData<ExamQuestion>()
    val currentQuestion: LiveData<ExamQuestion> get() = _currentQuestion

    // 已答题
    private val _answeredState = MutableLiveData<Map<Int, List<String>>>()

    /**
     * Keys are positions in the session's shuffled list, and values are the options the user
     * selected there.
     */
    fun getAnsweredState(): LiveData<Map<Int, List<String>>> {
        return _answeredState
    }

    /** 是否是提示框 */
    private val _isTipsState = MutableLiveData(false)
    val isTipsState: LiveData<Boolean> get() = _isTipsState

    private val _isStarState = MutableLiveData(false)
    val isStarState: LiveData<Boolean> get() = _isStarState


    fun initQuestions(exam: Exam) {
        // Only the first call takes effect, so later calls keep the existing order and answers; an
        // exam with no questions leaves everything unset and the position at -1.
        if (_examQuestionsState.value == null) {
            if (exam.questions.isNotEmpty()) {
                val questions = if (exam.shuffle) {
                    exam.questions.shuffled()
                } else {
                    exam.questions
                }.map { generateQuestions(it) }
                _examQuestionsState.value = questions
                _answeredState.value = emptyMap()
                _positionState.value = 0
                _currentQuestion.value = questions[0]
            }
        }
    }

    /**
     * 混淆题目
     */
    private fun generateQuestions(q: ExamQuestion): ExamQuestion {
        // Returns a copy with the options in a new random order and the answers list unchanged;
        // questions without the shuffle flag are returned as they are.
        return if (q.shuffle) {
            q.copy(
                options = q.options.shuffled()
            )
        } else q
    }

    /** 上一题 */
    fun previousQuestion(onFirst: () -> Unit = {}) {
        val questions = _examQuestionsState.value ?: return
        val currentQuestionIndex = _positionState.value ?: -1
        if (questions.isEmpty() || currentQuestionIndex < 0 || currentQuestionIndex >= questions.size) return
        // At index 0 there is no earlier question, so only onFirst runs and the position stays
        // put.
        if (currentQuestionIndex == 0) {
            onFirst()
        } else {
            val index = currentQuestionIndex - 1
            _positionState.value = index
            _currentQuestion.value = questions[index]
        }
    }

    /** 下一题 */
    fun nextQuestion(onLast: () -> Unit = {}) {
        val questions = _examQuestionsState.value ?: return
        val currentQuestionIndex = _positionState.value ?: -1
        if (questions.isEmpty() || currentQuestionIndex < 0 || currentQuestionIndex >= questions.size) return
        // With 5 questions, index 4 calls onLast and changes nothing, while index 2 moves to 3 and
        // publishes questions[3].
        if (currentQuestionIndex == questions.size - 1) {
            onLast()
        } else {
            val index = currentQuestionIndex + 1
            _positionState.value = index
            _currentQuestion.value = questions[index]
        }
    }

    /** 答题流水 */
    fun answerQuestion(position: Int, selectedList: List<String>) {
        // A new map is built and assigned so observers receive a fresh value; answering the same
        // position again replaces its earlier selection.
        val answers = (_answeredState.value ?: emptyMap()).toMutableMap()
        answers[position] = selectedList
        _answeredState.value = answers
    }


    /** 切换是否是提醒框 */
    fun toggleTips() {
        val isTips = _isTipsState.value ?: false
        _isTipsState.value = !isTips
    }

    fun resetTipsState() {
        _isTipsState.value = false
    }


    /** 考试结果 */
    fun checkOut(exam: Exam): ExamResult {
        val answeredState = _answeredState.value ?: emptyMap()
        // Statistics are launched with the same answers map that goes into the result, and the
        // returned value does not depend on their outcome.
        statistics(exam, answeredState)
        // The exam is copied with the session's question order so the answer keys still line up
        // with the questions.
        return ExamResult(
            exam.copy(
                questions = _examQuestionsState.value ?: emptyList()
            ), answeredState
        )
    }

    /** 统计错题、笔记 */
    private fun statistics(exam: Exam, answered: Map<Int, List<String>>) {
        suspendLaunch(StringDecoder.huren("NBoGNRgBDhobGQ==")) {
            loading()
            val questions = _examQuestionsState.value ?: emptyList()
            val items = arrayListOf<ExamTableData>()
            for (a in answered) {
                val question = questions[a.key]
                // A question counts as Wrong when `same` reports that the selection differs from
                // its answers; otherwise it is stored as Note. Unanswered questions produce no
                // row.
                val action = if (!a.value.same(question.answers)) {
                    ExamAction.Wrong
                } else {
                    ExamAction.Note
                }
                items += ExamTableData.build(
                    exam.examType,
                    action,
                    question.question,
                    question.answers,
                    question.options,
                    question.imageUrl,
                    exam.title
                )
            }
            val helper = LearningReportDataBase(context)
            val db = helper.writableDatabase
            // 写入学习报告
            if (exam.examAction == ExamAction.Answer && (exam.examType == ExamType.Teacher || exam.examType == ExamType.Computer)) {
                LearningReportDao.insertReportData(db, items.map { ReportData(it.question, System.currentTimeMillis()) }.toMutableList())
            }
            helper.close()
            // The same rows go to the question table and, converted field by field, to the note
            // table.
            dao.putQuestions(items)
            // 插入笔记表中 统一处理
            dao.putNoteQuestions(items.map {
                ExamTableNoteData(
                    it.id,
                    it.type,
                    it.action,
                    it.question,
                    it.answer,
                    it.option,
                    it.imageUrl,
                    it.createdAt,
                    it.title
                )
            })
            success()
        }
    }

    /** 切换收藏状态 */
    fun toggleStar(type: ExamType, action: ExamAction, question: ExamQuestion) {
        suspendLaunch(StringDecoder.huren("MwEAJh0XKQcZGA==")) {
            loading()
            val toggle = dao.toggleStar(
                type,
                action,
                question.question,
                question.answers,
                question.options
            )
            // The flag returned by the DAO becomes the new star state.
            suspendSetValue(_isStarState, toggle)
            success()
        }
    }

    fun isStar(
        type: ExamType,
        action: ExamAction,
        question: String,
    ) {
        suspendLaunch(StringDecoder.huren("Lh00NRAA")) {
            loading()
            val count = dao.exists(type, action, question)
            // A count of one or more matching rows means the question is starred.
            suspendSetValue(_isStarState, count >= 1)
            success()
        }
    }

    fun saveCollectMap(
        context: Context, exam: ExamQuestion, titleType: TitleType
    ) {
        val map = this.getCollectMap(context)
        // This works as a toggle: a question already in the list for this TitleType is removed,
        // and otherwise it is added, using ExamQuestion equality for the check.
        val mutableList = map[titleType] ?: arrayListOf()
        if (!mutableList.contains(exam)) {
            mutableList.add(exam)
        } else {
            mutableList.remove(exam)
        }
        map[titleType] = mutableList
        val kv = KVUtil.getInstance(context)
        // The whole map is rewritten as JSON under one fixed key on every call.
        kv.putString(StringDecoder.huren("AhYGLCcbHwQVBT1UXiU2TiYDKiAB"), Gson().toJson(map))
        Log.d(StringDecoder.huren("IwoD"), map.toString())
    }

    private fun getCollectMap(context: Context): MutableMap<TitleType, MutableList<ExamQuestion>> {
        val kv = KVUtil.getInstance(context)
        val json = kv.getString(StringDecoder.huren("AhYGLCcbHwQVBT1UXiU2TiYDKiAB"), "")
        // With nothing stored, an empty map is returned, so the first save starts a new
        // collection; otherwise the JSON is parsed with CollectMapTypeToken.
        return if (json.isNullOrBlank()) {
            mutableMapOf()
        } else {
            Gson().fromJson(json, CollectMapTypeToken().type)
        }
    }

}
