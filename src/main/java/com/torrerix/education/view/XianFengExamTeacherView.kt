package com.torrerix.education.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.AnswerViewData
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamTableData
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.JsonExamQuestion
import com.torrerix.education.data.TitleType
import com.torrerix.education.databinding.EducationItemXianFengExamComputerBinding
import com.torrerix.education.databinding.EducationViewXianFengExamTeacherBinding
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.utils.setSingleClickable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

@SuppressLint("SetTextI18n")
class XianFengExamTeacherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private val activity: FragmentActivity = requireActivity()

    private val binding by lazy { EducationViewXianFengExamTeacherBinding.inflate(LayoutInflater.from(activity)) }

    private val dao by lazy { ExamDatabase.getInstance(context).dao() }

    private val gson = Gson()

    private val adapter by lazy {
        BindingAdapter<ExamBody, EducationItemXianFengExamComputerBinding>(EducationItemXianFengExamComputerBinding::inflate) { _, binding, bean, position ->
            binding.icon.setImageResource(bean.icon)
            binding.title.text = bean.exam.title
            binding.subtitle.text = "共${bean.exam.questions.size}题"

            binding.toAnswer.setOnClickListener {
                ExamActivity.startExam(context, bean.exam, viewData, bean.type, viewData.isDetail!!)
            }

            val color = Color.parseColor(viewData.themeColor)
            binding.toAnswer.setBackgroundColor(ColorUtils.setAlphaComponent(color, 25))
            binding.toAnswer.setTextColor(color)
        }
    }

    data class ExamBody(@DrawableRes val icon: Int, val exam: Exam, val type: TitleType)

    lateinit var viewData: AnswerViewData

    override fun onCreate() {
        addView(binding.root)

        initView()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        viewData = gson.fromJson(dataJson, AnswerViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    private fun initView() {
        setBackgroundColor(Color.TRANSPARENT)

        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)

        lifecycleScope.launch(Dispatchers.IO) {
            var titleType: TitleType = TitleType.None

            val list = listOf(
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                StringDecoder.huren(""),
                StringDecoder.huren("")
            ).mapIndexed { index, it ->
                val icon = R.drawable.ic_answer

                val title = when (index) {
                    0 -> StringDecoder.huren("")
                    1 -> StringDecoder.huren("")
                    2 -> StringDecoder.huren("")
                    3 -> StringDecoder.huren("")
                    4 -> StringDecoder.huren("")
                    else -> StringDecoder.huren("")
                }

                val type = ExamType.Teacher

                val action = ExamAction.Answer

                val question = context.assets.open(it).use { input ->
                    String(input.readBytes())
                }.let {
                    gson.fromJson<List<JsonExamQuestion>>(it, object : TypeToken<List<JsonExamQuestion>>() {}.type).map { jsonQuestion ->
                        ExamQuestion(jsonQuestion.question, jsonQuestion.answers, jsonQuestion.options.map { it to null }, jsonQuestion.imgUrl)
                    }
                }

                val exam = Exam(title, type, action, question, true, true)

                val typeString = when(index) {
                    0 -> TitleType.QualityKindergarten
                    1 -> TitleType.KnowledgeKindergarten
                    2 -> TitleType.QualityPrimary
                    3 -> TitleType.KnowledgePrimary
                    4 -> TitleType.QualityMiddle
                    else -> TitleType.KnowledgeMiddle
                }

                ExamBody(icon, exam, typeString)
            }

            withContext(Dispatchers.Main) {
                binding.historyContainer.children.forEachIndexed { index, it ->
                    it.setSingleClickable {
                        load()

                        lifecycleScope.launch {
                            val exams = if (index == 0) {
                                // Starred entries sort last, so distinctBy keeps the non-starred copy of a question
                                dao.getExamNoteQuestions(ExamType.Teacher)
                                    .sortedBy {
                                        it.action == ExamAction.Star
                                    }
                                    .distinctBy { it.question }
                                    .map { ExamTableData(it.id, it.type, it.action, it.question, it.answer, it.option, it.imageUrl, it.createdAt) }
                            } else if (index == 1) {
                                dao.getExamQuestions(ExamType.Teacher, ExamAction.Star).map {
                                    ExamTableData(it.id, it.type, it.action, it.question, it.answer, it.option, it.imageUrl, it.createdAt)
                                }
                            } else {
                                dao.getExamQuestions(ExamType.Teacher, ExamAction.Wrong).map {
                                    ExamTableData(it.id, it.type, it.action, it.question, it.answer, it.option, it.imageUrl, it.createdAt)
                                }
                            }

                            val title = when(index) {
                                0 -> StringDecoder.huren("")
                                1 -> StringDecoder.huren("")
                                else -> StringDecoder.huren("")
                            }

                            val action = when (index) {
                                0 -> ExamAction.Note
                                1 -> ExamAction.Star
                                else -> ExamAction.Wrong
                            }

                            ExamActivity.startExam(context,
                                Exam(title, ExamType.Teacher, action, exams.map { ExamQuestion(it.question, it.answers, it.options, it.imageUrl) }, true, true),
                                viewData,
                                titleType,
                                viewData.isDetail!!)

                            complete()
                        }
                    }
                }

                binding.list.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
                binding.list.adapter = adapter
                adapter.setDataList(list)
            }
        }

        binding.note.visibility = if (viewData.hasNote) View.VISIBLE else View.GONE
        binding.star.visibility = if (viewData.hasStar) View.VISIBLE else View.GONE
        binding.wrong.visibility = if (viewData.hasWrong) View.VISIBLE else View.GONE
    }
}
