/*
 * Builds an exam screen for the StepMusic exam type. onCreate attaches the layout, starts a
 * request whose result fills queList, wires the four buttons and loads their images from the data
 * parsed by setDataJson. The history, collect and mistakes buttons read stored rows from the exam
 * DAO inside lifecycleScope, turn them into an Exam and pass it to ExamActivity.startExam, while
 * toExm samples questions from queList instead. onResume recomputes today's and overall statistics
 * on the IO dispatcher and writes them to the views on the main thread. setDataJson must run
 * before onCreate, because initData and every click read the lateinit data.
 */
package com.torrerix.education.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.JsonBaseUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamTableData
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.data.StepMusicExmQueData
import com.torrerix.education.data.StepMusicExmViewData
import com.torrerix.education.databinding.EducationViewStepMusicExmBinding
import com.torrerix.education.db.exam.ExamDao
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.viewmodel.JsonEducationViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

class StepMusicExmView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {
    /**
     * Inflated without a parent, so nothing shows until onCreate adds binding.root to this view.
     */
    val binding = EducationViewStepMusicExmBinding.inflate(LayoutInflater.from(context))
    lateinit var data: StepMusicExmViewData
    /**
     * Replaced as a whole by the LiveData observer. If the request has not delivered yet, toExm
     * sees an empty list and builds an exam with zero questions.
     */
    private var queList: List<StepMusicExmQueData> = arrayListOf()
    /**
     * Lazy, so the database is first opened by a click or by paintView, not at construction.
     */
    private val dao: ExamDao by lazy { ExamDatabase.getInstance(context).dao() }
    /**
     * Reads the lateinit data, so it throws if setDataJson has not run yet.
     */
    private fun initData() {
        Glide.with(context).load(data.history).into(binding.history)
        Glide.with(context).load(data.collect).into(binding.collect)
        Glide.with(context).load(data.mistakes).into(binding.mistakes)
        JsonBaseUtils.setBackGround(data, binding.topLayout)
    }

    private fun initHttp() {
        val viewModel = JsonEducationViewModel()

        // Observed with this view as lifecycle owner. Each emission replaces queList.
        viewModel.stepMusicExamLiveData.observe(this, Observer {
            queList = it
        })
        // The request goes through a second view model instance, but it posts into
        // viewModel.stepMusicExamLiveData, the LiveData observed above, so the result still
        // reaches queList.
        JsonEducationViewModel().requestSplitData(
            StringDecoder.huren("KhsUKBImEhYXGCBgRx8XVzMP"),
            1,
            1000,
            StepMusicExmQueData::class.java,
            viewModel.stepMusicExamLiveData
        )
    }
    
    /**
     * 设置各按钮的点击事件
     */
    private fun initView() {
        // History collects every note row of this exam type, with no action filter.
        binding.history.setOnClickListener {
            lifecycleScope.launch {
                val examType = ExamType.StepMusic
                val actions = ExamAction.Note
                val questionDataList = dao.getExamNoteQuestions(examType)
                // compareBy on a Boolean sorts false before true, and the sort is stable, so rows
                // whose action is not Note come first. distinctBy then keeps the first row per
                // question. For example, (Q1, Wrong) and (Q1, Note) leave only (Q1, Wrong).
                val distinctList = questionDataList.sortedWith(compareBy { it.action == actions })
                    .distinctBy { it.question }
                    .map {
                        // The ExamQuestion below reads answers and options from this copy, not
                        // answer and option from the stored row.
                        ExamTableData(
                            id = it.id,
                            type = it.type,
                            action = it.action,
                            question = it.question,
                            answer = it.answer,
                            option = it.option,
                            imageUrl = it.imageUrl,
                            createdAt = it.createdAt
                        )
                    }
                // Unlike toExm, these questions carry no per-question shuffle or serialType. Only
                // the exam-level flags are set.
                val exam = Exam(
                    title = StringDecoder.huren("ou/9qNPqkt3Ij+Sk"),
                    examType = examType,
                    examAction = actions,
                    questions = distinctList.map {
                        ExamQuestion(
                            question = it.question,
                            answers = it.answers,
                            options = it.options,
                            imageUrl = it.imageUrl
                        )
                    },
                    shuffle = true,
                    canTip = true,
                    canStar = true
                )
                // Runs after the DAO query suspends and resumes, so the exam opens only once its
                // rows are loaded. data is passed on as the screen's configuration.
                ExamActivity.startExam(context, exam, data)
            }
            // Called right away, before the coroutine above has finished.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        binding.collect.setOnClickListener {
            lifecycleScope.launch {
                val examType = ExamType.StepMusic
                val actions = ExamAction.Star
                // Star rows are used as stored, with no deduplication by question.
                val wrongAnswerList = dao.getExamQuestions(examType, actions).map {
                    ExamTableData(
                        id = it.id,
                        type = it.type,
                        action = it.action,
                        question = it.question,
                        answer = it.answer,
                        option = it.option,
                        imageUrl = it.imageUrl,
                        createdAt = it.createdAt
                    )
                }

                val exam = Exam(
                    title = StringDecoder.huren("oeb2puv2nOfOgs6+"),
                    examType = examType,
                    examAction = actions,
                    questions = wrongAnswerList.map {
                        ExamQuestion(
                            question = it.question,
                            answers = it.answers,
                            options = it.options,
                            imageUrl = it.imageUrl
                        )
                    },
                    shuffle = true,
                    canTip = true,
                    canStar = true
                )
                ExamActivity.startExam(context, exam, data)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        binding.mistakes.setOnClickListener {
            lifecycleScope.launch {
                val examType = ExamType.StepMusic
                val actions = ExamAction.Wrong
                // Same flow as the collect button, but for rows saved with ExamAction.Wrong.
                val wrongAnswerList = dao.getExamQuestions(examType, actions).map {
                    ExamTableData(
                        id = it.id,
                        type = it.type,
                        action = it.action,
                        question = it.question,
                        answer = it.answer,
                        option = it.option,
                        imageUrl = it.imageUrl,
                        createdAt = it.createdAt
                    )
                }

                val exam = Exam(
                    title = StringDecoder.huren("oeb2puv2k+fhg/up"),
                    examType = examType,
                    examAction = actions,
                    questions = wrongAnswerList.map {
                        ExamQuestion(
                            question = it.question,
                            answers = it.answers,
                            options = it.options,
                            imageUrl = it.imageUrl
                        )
                    },
                    shuffle = true,
                    canTip = true,
                    canStar = true
                )
                ExamActivity.startExam(context, exam, data)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
        binding.toExm.setOnClickListener {
            // 随机抽取50题
            val hashMap = linkedMapOf<Int, Int>()
            val randomData = arrayListOf<StepMusicExmQueData>()
            // Caps the draw at 50. With 30 questions in queList, all 30 are taken in random order.
            val targetSize = minOf(50, queList.size)
            // Ends because targetSize never exceeds queList.size. Draws that hit an index already
            // taken are thrown away and retried, so later picks need more tries.
            while (randomData.size != targetSize) {
                val i = (0 until queList.size).random()
                if (!hashMap.containsKey(i)) {
                    randomData.add(queList[i])
                    // Only the key matters. The map serves as a set of drawn indices, and the 0
                    // value is never read.
                    hashMap[i] = 0
                }
            }
            val exam = Exam(
                title = StringDecoder.huren("ocbGp/rtnMbzg/O9"),
                examType = ExamType.StepMusic,
                examAction = ExamAction.Answer,
                questions = randomData.map {
                    // Each question's single answer is wrapped in a one-element list, and every
                    // option is paired with null.
                    ExamQuestion(
                        question = it.question,
                        answers = mutableListOf(it.answer),
                        options = it.options.map { it to null },
                        imageUrl = it.imgUrl,
                        shuffle = true,
                        serialType = OptionSerialType.Letter
                    )
                },
                shuffle = true,
                canTip = true,
                canStar = true
            )
            ExamActivity.startExam(context, exam, data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun paintView() {
        // All DAO reads run on Dispatchers.IO. Only the view updates switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val examType = ExamType.StepMusic
            // Every note row of this type is counted as answered, whatever its action.
            val answered = dao.getExamNoteQuestions(examType).toMutableList()
            val wrong = dao.getExamNoteQuestions(examType, ExamAction.Wrong)
            // A row counts as today's when its formatted createdAt equals the formatted current
            // time. This assumes getFormatTimestamp yields the same string for any time on one
            // day.
            val count = dao.getExamNoteQuestions(examType)
                .filter {
                    CalendarUtil.getFormatTimestamp(it.createdAt) == CalendarUtil.getFormatTimestamp(
                        System.currentTimeMillis()
                    )
                }
            val wrongCount = dao.getExamNoteQuestions(examType, ExamAction.Wrong)
                .filter {
                    CalendarUtil.getFormatTimestamp(it.createdAt) == CalendarUtil.getFormatTimestamp(
                        System.currentTimeMillis()
                    )
                }

            // These four sizes drive all the text and progress values below.
            val total = answered.size
            val todayTotal = count.size
            val wrongTotal = wrong.size
            val todayWrong = wrongCount.size

            withContext(Dispatchers.Main) {
                binding.count.text = todayTotal.toString()
                // For example, 20 rows today with 5 wrong shows 15.
                binding.correctCount.text = (todayTotal - todayWrong).toString()
                // With no rows today todayTotal is 0, and NaN shows as "0%". Otherwise, for
                // example, 20 today with 5 wrong gives 75%.
                binding.correctWeightCount.text = "${(((todayTotal - todayWrong).toFloat() / todayTotal) * 100).toInt()}%"

                // Divides the total by the fixed 472. For example, 118 rows give 0.25, shown as
                // 25%.
                val weightFloat = answered.size.toFloat() / 472
                // When total is 0 this is 0/0, which is NaN. The text then reads "0%", since
                // NaN.toInt() is 0.
                val correctFloat = (total - wrongTotal).toFloat() / total

                binding.numberWeight.text = "${(weightFloat * 100).toInt()}%"
                binding.correctWeight.text = "${((correctFloat) * 100).toInt()}%"
                // Progress bars get NaN replaced by 0f. weightFloat cannot be NaN because its
                // divisor is a constant, but correctFloat can be.
                binding.numberProgress.progress = if (weightFloat.isNaN()) 0f else weightFloat
                binding.correctProgress.progress = if (correctFloat.isNaN()) 0f else correctFloat

            }
        }
    }

    /**
     * Left empty: this view reads no view JSON.
     */
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        // Must run before onCreate and before any click, since every reader of data assumes it is
        // set.
        data = Gson().fromJson(dataJson, StepMusicExmViewData::class.java)
    }

    /**
     * Left empty: list data is ignored and questions come from the request in initHttp.
     */
    override fun setDataListJson(dataListJson: String) {

    }


    /**
     * addView runs first so the bound views are attached. initData runs last and relies on data
     * already being parsed.
     */
    override fun onCreate() {
        addView(binding.root)
        initHttp()
        initView()
        initData()
    }

    override fun onResume() {
        // The queries rerun on every resume, so rows saved while another screen was in front show
        // up when the user comes back.
        paintView()
    }

    /**
     * Nothing is paused here. Work launched in lifecycleScope follows the owner's lifecycle.
     */
    override fun onPause() {

    }

    /**
     * Nothing is released here. The observer and coroutines are tied to this view's lifecycle.
     */
    override fun onDestroy() {

    }
}
