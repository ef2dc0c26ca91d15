package com.torrerix.education.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.R
import com.torrerix.education.adapter.ExamDetailAdapter
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamResult
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.data.TitleType
import com.torrerix.education.databinding.EducationActivityExamDetailedBinding
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.viewmodel.ExamViewModel
import com.torrerix.education.viewmodel.ExamViewModelFactory
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class ExamDetailedActivity: BaseActivity<EducationActivityExamDetailedBinding>() {

    private lateinit var examResult: ExamResult

    private var position: Int = 0
    private var viewData: BaseJsonViewData? = null
    private lateinit var titleType: TitleType

    private val dao by lazy {
        ExamDatabase.getInstance(this).dao()
    }
    private val viewModel by viewModels<ExamViewModel> {
        ExamViewModelFactory(dao, this)
    }

    private val detailAdapter by lazy {
        ExamDetailAdapter(viewData, examResult.answered)
    }

    private var startStamp = System.currentTimeMillis()

    companion object {
        fun Context.detailedActivity(examResult: ExamResult, viewData: BaseJsonViewData, position: Int, titleType: TitleType? = null) {
            val intent = Intent(this, ExamDetailedActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), examResult)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""), position)
            intent.putExtra(StringDecoder.huren(""), titleType)
            startActivity(intent)
        }
    }

    // Adds the minutes spent on this screen to the stored total for the exam type
    private fun saveLearnTime() {
        val currentStamp = System.currentTimeMillis()
        val time = TimeFormatUtils.getTimeStampBetween(startStamp, currentStamp).minute.toInt()

        val key = when(examResult.exam.examType) {
            ExamType.Computer -> StringDecoder.huren("")
            ExamType.Teacher -> StringDecoder.huren("")
            else -> ""
        }

        if (key.isNotBlank()) {
            val current = KVUtil.getInstance(this).getInt(key, 0)
            KVUtil.getInstance(this).putInt(key, current+time)
        }
    }

    override fun onResume() {
        super.onResume()
        // Counting starts again on each return, so a pause adds only the time since then
        startStamp = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        saveLearnTime()
    }

    override fun createViewBinding(): EducationActivityExamDetailedBinding {
        return EducationActivityExamDetailedBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        examResult = intent.getSerializableExtra(StringDecoder.huren(""))?.let {
            it as ExamResult
        } ?: throw NullPointerException(StringDecoder.huren(""))
        viewData = intent.getSerializableExtra(StringDecoder.huren(""))?.let {
            it as BaseJsonViewData
        } ?: throw NullPointerException(StringDecoder.huren(""))
        position = intent.getIntExtra(StringDecoder.huren(""), 0)

        viewData?.let {
            val color = Color.parseColor(it.themeColor)
            binding.serialText.setTextColor(color)
            binding.answer.setTextColor(color)
            binding.divider.setBackgroundColor(color)
        }

        titleType = intent.getSerializableExtra(StringDecoder.huren(""))?.let {
            it as TitleType
        } ?: TitleType.None


        binding.options.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.options.adapter = detailAdapter

        detailAdapter.setPosition(position)
        detailAdapter.setQuestion(examResult.exam.questions[position])

        binding.star.visibility = if (examResult.exam.canStar) View.VISIBLE else View.GONE

        binding.title.text = examResult.exam.title
        binding.backNav.setOnClickListener {
            finish()
        }
        when(examResult.exam.examAction) {
            ExamAction.Answer -> {
                binding.star.setImageResource(R.drawable.ic_star)
            }
            ExamAction.Note -> {
                binding.star.setImageResource(R.drawable.ic_star)
            }
            ExamAction.Wrong -> {
                binding.star.setColorFilter(0)
                binding.star.setImageResource(R.drawable.ic_exam_remove)
            }
            ExamAction.Star -> {
                binding.star.setImageResource(R.drawable.ic_star)
            }
        }

        viewModel.initQuestions(examResult.exam)

        binding.serialText.text = StringBuilder().run {
            val question = examResult.exam.questions[position]
            val answerCount = question?.answers?.size ?: 0
            val optionCount = question?.options?.size ?: 0

            if (answerCount == 1 && optionCount == 2) {
                append(StringDecoder.huren(""))
            } else if (answerCount == 1 && optionCount > 2) {
                append(StringDecoder.huren(""))
            } else if (answerCount > 1 && optionCount > 2) {
                append(StringDecoder.huren(""))
            }
            append("第${position + 1}/${examResult.exam.questions.size}题")
            toString()
        }

        binding.question.text = examResult.exam.questions[position].question
        binding.answer.visibility = View.GONE
        binding.answer.text = StringDecoder.huren("") + examResult.exam.questions[position].answers.joinToString(StringDecoder.huren("")) { it ->
            val questionSerialBuilder = StringBuilder()
            val pos = examResult.exam.questions[position].options.map { it.first }.indexOf(it)
            when(examResult.exam.questions[position].serialType) {
                OptionSerialType.Letter -> {
                    questionSerialBuilder.append((pos + 'A'.code).toChar())
                }
                OptionSerialType.Number -> {
                    questionSerialBuilder.append((pos + 1).toString())
                }
                else -> {

                }
            }
            return@joinToString questionSerialBuilder.toString()
        }

        binding.star.setOnClickListener {
            viewModel.toggleStar(examResult.exam.examType,
                if (examResult.exam.examAction != ExamAction.Wrong) ExamAction.Star else ExamAction.Wrong,
                examResult.exam.questions[position])

            viewModel.saveCollectMap(this, examResult.exam.questions[position], titleType)
        }

        viewModel.isStar(examResult.exam.examType,
            if (examResult.exam.examAction != ExamAction.Wrong) ExamAction.Star else ExamAction.Wrong,
            examResult.exam.questions[position].question)

        Glide.with(binding.pic).clear(binding.pic)
        Glide.with(binding.pic).load(examResult.exam.questions[position].imageUrl).into(binding.pic)

        val current = viewModel.positionState.value ?: 0
        val answerMap = viewModel.getAnsweredState().value?.get(position)?.associateWith { it }

        viewModel.resetTipsState()
        viewModel.isTipsState.observe(this) {
            binding.answer.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.isStarState.observe(this) {

            if (examResult.exam.examAction != ExamAction.Wrong) {
                binding.star.alpha = 1f
                binding.star.setColorFilter(if (it) Color.parseColor(StringDecoder.huren("")) else Color.parseColor(StringDecoder.huren("")))
            } else {
                binding.star.setColorFilter(0)
                binding.star.alpha = if (it) 1f else 0.5f
            }
        }
    }
}
