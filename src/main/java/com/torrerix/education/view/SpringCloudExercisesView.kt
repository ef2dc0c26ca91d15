package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.JsonBaseUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.adapter.SpringCloudExerciseAdapter
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.data.SpringCloudExerciseData
import com.torrerix.education.data.SpringCloudListData
import com.torrerix.education.databinding.EducationViewSpringCloudExercisesBinding
import com.torrerix.education.db.exam.ExamDao
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.utils.ClicksUtils
import com.torrerix.education.viewmodel.JsonEducationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

class SpringCloudExercisesView : JsonBaseView {
    val binding: EducationViewSpringCloudExercisesBinding =
        EducationViewSpringCloudExercisesBinding.inflate(LayoutInflater.from(context))
    private var questionList: List<SpringCloudExerciseData> = mutableListOf()
    var map = mutableMapOf<Int, List<SpringCloudExerciseData>>()

    private val adapter = SpringCloudExerciseAdapter()
    var adapterList = mutableListOf<SpringCloudListData>()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        addView(binding.root)
    }

    constructor(context: Context) : this(context, null)

    var data = BaseJsonViewData()

    private val dao: ExamDao by lazy { ExamDatabase.getInstance(context).dao() }

    private fun initData() {
        adapter.setMColor(Color.parseColor(data.themeColor))
        JsonBaseUtils.setBackGround(data, binding.topLayout)
    }

    private fun initHttp() {
        val model = JsonEducationViewModel()
        model.springCloudExerciseLiveData.observe(this) {
            questionList = it
            splitList()
        }

        JsonEducationViewModel().requestSplitData(
                StringDecoder.huren(""),
                1,
                1000,
                SpringCloudExerciseData::class.java,
                model.springCloudExerciseLiveData
        )
    }

    private fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            ClicksUtils.setOnClick({
                var list = map[position].also { println(it) }?.let { list ->
                    val mutableList = arrayListOf<ExamQuestion>()
                    for (item in list) {
                        mutableList.add(
                            ExamQuestion(
                                question = item.question,
                                answers = item.answers,
                                options = item.options.map { it to null },
                                imageUrl = item.imgUrl,
                                shuffle = true,
                                serialType = OptionSerialType.Letter
                            )
                        )
                    }
                    mutableList
                }
                val exam = Exam(
                    title = adapterList[position].title,
                    examType = ExamType.SpringCloud,
                    examAction = ExamAction.Answer,
                    questions = list ?: arrayListOf(),
                    shuffle = false,
                    canTip = false,
                    canStar = true
                )
                ExamActivity.startExam(
                    context, exam, data
                )
            }, {})
        }
    }

    // Splits the questions into five groups, one list entry per group
    private fun splitList() {
        map[0] = questionList.take(50).toMutableList()
        map[1] = questionList.drop(50).take(49).toMutableList()
        map[2] = questionList.drop(50).drop(49).take(50).toMutableList()
        map[3] = questionList.drop(50).drop(49).drop(50).take(50).toMutableList()
        map[4] = questionList.drop(50).drop(49).drop(50).drop(50).toMutableList()

        adapterList = mutableListOf(
            SpringCloudListData(
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                "共${map[0]?.size}题"
            ),
            SpringCloudListData(
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                "共${map[1]?.size}题"
            ),
            SpringCloudListData(
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                "共${map[2]?.size}题"
            ),
            SpringCloudListData(
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                "共${map[3]?.size}题"
            ),
            SpringCloudListData(
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                "共${map[4]?.size}题"
            )
        )
        adapter.setNewInstance(adapterList)
    }

    private fun updateProgress() {
        lifecycleScope.launch(Dispatchers.IO) {
            var question = dao.getExamQuestions(ExamType.SpringCloud).distinctBy { it.question }
            val wrong = dao.getExamQuestions(ExamType.SpringCloud, ExamAction.Wrong)

            val todayNote = dao.getExamNoteQuestions(ExamType.SpringCloud)
                .filter {
                    CalendarUtil.getFormatTimestamp(it.createdAt) == CalendarUtil.getFormatTimestamp(
                        System.currentTimeMillis()
                    )
                }
            val todayWrongNote = dao.getExamNoteQuestions(ExamType.SpringCloud, ExamAction.Wrong)
                .filter { CalendarUtil.getFormatTimestamp(it.createdAt) == CalendarUtil.getFormatTimestamp(System.currentTimeMillis()) }


            val count = todayNote.size
            val correctCount = count - todayWrongNote.size
            val totalCount = question.size
            val totalCorrectCount = totalCount - wrong.size

            val totalWeight = totalCount.toFloat() / 249
            val correctWeight = totalCorrectCount.toFloat() / totalCount

            withContext(Dispatchers.Main) {
                binding.count.text = count.toString()

                binding.correctCount.text = correctCount.toString()

                binding.correctWeightCount.text = "${((correctCount.toFloat() / count) * 100).toInt()}%"

                binding.numberWeight.text = "${(totalWeight * 100).toInt()}%"

                binding.correctWeight.text = "${(correctWeight * 100).toInt()}%"

                binding.numberProgress.progress = if (totalWeight.isNaN()) {
                    0f
                } else {
                    totalWeight
                }

                binding.correctProgress.progress = if (correctWeight.isNaN()) {
                    0f
                } else {
                    correctWeight
                }
            }
        }
    }

    override fun onCreate() {
        initView()
        initHttp()
        initData()
    }

    override fun onResume() {
        updateProgress()
    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()) {
            data = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }
}
