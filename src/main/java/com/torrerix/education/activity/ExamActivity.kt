package com.torrerix.education.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.dialog.BaseDialog
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.adapter.ExamListAdapter
import com.torrerix.education.data.AnswerViewData
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.data.TitleType
import com.torrerix.education.databinding.EducationActivityExamBinding
import com.torrerix.education.databinding.EducationDialogExamCheckoutBinding
import com.torrerix.education.db.exam.ExamDatabase
import com.torrerix.education.viewmodel.ExamViewModel
import com.torrerix.education.viewmodel.ExamViewModelFactory
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class ExamActivity : BaseActivity<EducationActivityExamBinding>() {

    companion object {

        fun <T : BaseJsonViewData> startExam(
            context: Context,
            exam: Exam,
            viewData: T? = null,
            type: TitleType? = null,
            code: Int? = 1
        ) {
            val intent = Intent(context, ExamActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), exam)
            intent.putExtra(StringDecoder.decode(""), viewData)
            intent.putExtra(StringDecoder.decode(""), type)
            intent.putExtra(StringDecoder.decode(""), code)
            context.startActivity(intent)
        }
    }

    lateinit var exam: Exam
    private lateinit var type: TitleType
    var viewData: AnswerViewData? = null

    private val dao by lazy {
        ExamDatabase.getInstance(this).dao()
    }

    internal val viewModel: ExamViewModel by viewModels {
        ExamViewModelFactory(dao, this)
    }

    private val adapter: ExamListAdapter by lazy {
        ExamListAdapter(exam.examAction, viewData) { option, position, optionType ->
            val answers = viewModel.getAnsweredState().value ?: emptyMap()
            val index = viewModel.positionState.value ?: 0
            val list = answers[index].orEmpty().toMutableList()
            // type 1 replaces the previous answer, otherwise the option is added once or, tapped again, taken out
            if (optionType == 1) {
                list.clear()
            }
            if (optionType == 1 || !list.contains(option)) {
                list.add(option)
            } else {
                list.remove(option)
            }
            viewModel.answerQuestion(index, list)
        }
    }

    private val dialog by lazy {
        object : BaseDialog<EducationDialogExamCheckoutBinding>(this) {
            override fun onViewInflate() {
                viewData?.let {
                    val themeColor = Color.parseColor(it.themeColor)
                    binding.transitionImage.setColorFilter(themeColor)
                    binding.retry.setBackgroundColor(themeColor)
                }

                binding.close.setOnClickListener {
                    dismiss()
                }

                val intentCode = intent.getIntExtra(StringDecoder.decode(""), 1)

                binding.retry.setOnClickListener {
                    with(ExamCheckoutActivity) {
                        context.checkout(
                            viewModel.checkOut(exam),
                            viewData,
                            intentCode
                        )
                    }
                    dismiss()
                    finish()
                }
            }

            override fun createViewBinding(): EducationDialogExamCheckoutBinding {
                return EducationDialogExamCheckoutBinding.inflate(LayoutInflater.from(this@ExamActivity))
            }

        }
    }

    private var startStamp = System.currentTimeMillis()

    override fun onResume() {
        super.onResume()
        // Counting starts again on each return, so a pause adds only the time since then
        startStamp = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        saveLearnTime()
    }


    override fun onViewInflate() {
        initView()
        observe()
    }

    override fun createViewBinding(): EducationActivityExamBinding {
        return EducationActivityExamBinding.inflate(LayoutInflater.from(this))
    }

    private fun initView() {
        viewData = intent.getSerializableExtra(StringDecoder.decode("")) as? AnswerViewData

        viewData?.apply {
            val themeColor = Color.parseColor(this.themeColor)
            binding.checkout.setTextColor(themeColor)
            binding.checkout.setBackgroundColor(
                ColorUtils.setAlphaComponent(themeColor, 26)
            )

            binding.serialText.setTextColor(themeColor)
            binding.previous.setTextColor(themeColor)

            binding.next.setBackgroundColor(themeColor)

            binding.answer.setTextColor(themeColor)

            binding.divider.setBackgroundColor(themeColor)
            binding.star.isVisible = this.canStar
            binding.tips.isVisible = this.canTip
        }

        exam = (
            intent.getSerializableExtra(
                StringDecoder.decode("")
            ) as? Exam
            ) ?: run {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        type = (
            intent.getSerializableExtra(
                StringDecoder.decode("")
            ) as TitleType?
            ) ?: TitleType.None

        binding.options.layoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.options.adapter = adapter

        binding.previous.setOnClickListener {
            viewModel.previousQuestion {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
        binding.next.setOnClickListener {
            viewModel.nextQuestion {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
        binding.tips.setOnClickListener {
            viewModel.toggleTips()
        }

        binding.tips.isVisible = exam.canTip && (viewData?.canTip ?: true)
        binding.star.isVisible = exam.canStar && (viewData?.canStar ?: true)

        binding.title.text = exam.title

        binding.backNav.setOnClickListener {
            finish()
        }
        binding.checkout.setOnClickListener {
            dialog.show()
        }
        binding.checkout.isVisible = exam.examAction == ExamAction.Answer

        when (exam.examAction) {
            ExamAction.Answer, ExamAction.Note, ExamAction.Star -> {
                binding.star.setImageResource(com.torrerix.education.R.drawable.ic_star)
            }
            ExamAction.Wrong -> {
                binding.star.setColorFilter(Color.TRANSPARENT)
                binding.star.setImageResource(com.torrerix.education.R.drawable.ic_exam_remove)
            }
            else -> {}
        }

        if (exam.questions.isEmpty()) {
            binding.next.isVisible = false
            binding.previous.isVisible = false
            binding.questionContainer.isVisible = false
            binding.checkout.isVisible = false
            binding.emptyContainer.isVisible = true
        } else {
            viewModel.initQuestions(exam)
        }
    }

    private fun observe() {
        viewModel.currentQuestion.observe(this@ExamActivity) {
            binding.question.text = it.question
            adapter.setOptions(it)
            binding.answer.isVisible = false
            binding.serialText.text = buildString {
                val answerCount = it.answers?.size ?: 0
                val optionCount = it.options?.size ?: 0
                if (answerCount == 1 && optionCount == 2) {
                    append(StringDecoder.decode(""))
                } else if (answerCount == 1 && optionCount > 2) {
                    append(StringDecoder.decode(""))
                } else if (answerCount > 1 && optionCount > 2) {
                    append(StringDecoder.decode(""))
                }

                append("第${(viewModel.positionState.value ?: 0) + 1}/${exam.questions.size}题")
            }

            val correctAnswer = it.answers.joinToString(
                separator = StringDecoder.decode(""),
                transform = { id ->
                    buildString {
                        val index = it.options.map { op -> op.first }.indexOf(id)
                        when (it.serialType) {
                            OptionSerialType.Letter -> append((index + 'A'.code).toChar())
                            OptionSerialType.Number -> append((index + 1).toString())
                            else -> {}
                        }
                    }
                }
            )
            binding.answer.text = StringDecoder.decode("") + correctAnswer
            binding.star.setOnClickListener { _ ->
                viewModel.toggleStar(exam.examType, if (exam.examAction == ExamAction.Wrong) ExamAction.Wrong else ExamAction.Star, it)
                viewModel.saveCollectMap(this@ExamActivity, it, type)
            }

            viewModel.isStar(
                exam.examType,
                if (exam.examAction == ExamAction.Wrong) ExamAction.Wrong else ExamAction.Star,
                it.question
            )

            Glide.with(binding.pic)
                .clear(binding.pic)
            Glide.with(binding.pic).load(it.imageUrl)
                .into(binding.pic)

            val position = viewModel.positionState.value ?: 0
            val optionAnswers = viewModel.getAnsweredState().value?.get(position)
            optionAnswers?.map { answer ->
                answer to answer
            }?.let { answer ->
                adapter.setSelected(answer.toMap())
            }

            viewModel.resetTipsState()
        }

        viewModel.isTipsState.observe(this) {
            binding.answer.isVisible = it
            binding.tips.setColorFilter(
                if (it)
                    Color.parseColor(StringDecoder.decode(""))
                else
                    Color.parseColor(StringDecoder.decode(""))
            )
        }

        viewModel.isStarState.observe(this) {
            if (exam.examAction != ExamAction.Wrong) {
                binding.star.alpha = 1f
                binding.star.setColorFilter(
                    if (it)
                        Color.parseColor(StringDecoder.decode(""))
                    else
                        Color.parseColor(StringDecoder.decode(""))
                )
            } else {
                binding.star.setColorFilter(Color.TRANSPARENT)
                binding.star.alpha = if (it) 1f else 0.5f
            }
        }
    }

    private fun saveLearnTime() {
        val now = System.currentTimeMillis()
        val time = TimeFormatUtils.getTimeStampBetween(startStamp, now).minute.toInt()
        val key = when {
            exam.examType == ExamType.Computer -> {
                StringDecoder.decode("")
            }

            exam.examType == ExamType.Teacher -> {
                StringDecoder.decode("")
            }

            else -> {
                ""
            }
        }
        if (key.isNotBlank()) {
            val result = KVUtil.getInstance(this).getInt(key, 0)
            KVUtil.getInstance(this).putInt(key, result + time)
        }
    }
}
