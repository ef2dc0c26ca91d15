/*
 * Shows an exam one question at a time, built from JSON data, with previous and next navigation, a
 * tip toggle, a star indicator and a checkout dialog. setDataJson must run before onCreate,
 * because initView and observe both read viewData. onCreate attaches the layout, applies theme
 * colors and click handlers, and may request the question list into viewModel.jsonAnswersState.
 * When that list arrives, observe builds the Exam if none was set, hands it to the view model, and
 * starts observing position, current question, tips and star states. Option taps return through
 * the adapter callback into viewModel.answerQuestion.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.SizeUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.viewmodel.JsonViewModel
import com.torrerix.education.R
import com.torrerix.education.adapter.ExamListAdapter
import com.torrerix.education.data.AnswerScaffoldViewData
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.JsonExamQuestion
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.databinding.EducationViewAnswerScaffoldBinding
import com.torrerix.education.viewmodel.AnswerScaffoldViewModel
import unnamed.StringDecoder

class AnswerScaffoldView : JsonBaseView {

    /**
     * Inflated without a parent and attached in onCreate.
     */
    private val binding by lazy {
        EducationViewAnswerScaffoldBinding.inflate(LayoutInflater.from(context))
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * viewData is filled by setDataJson. exam may be assigned from outside or built in observe.
     * AnswerCheckoutDialog reads both through this view.
     */
    internal lateinit var viewData: AnswerScaffoldViewData
    internal lateinit var exam: Exam

    /**
     * This instance is shared with AnswerCheckoutDialog through scaffold.viewModel, so the dialog
     * checks out the same answers.
     */
    internal val viewModel by lazy { AnswerScaffoldViewModel() }

    private val jsonViewModel by lazy { JsonViewModel() }

    /**
     * Creating the adapter reads exam and viewData, so it must first be accessed after exam is
     * initialized, as observe does.
     */
    private val adapter by lazy {
        // The callback's position is the option's; answers are kept by viewModel.positionState.
        ExamListAdapter(exam.examAction, viewData) { answer: String, position: Int, type: Int ->
            val answeredQuestions = viewModel.answeredState.value ?: mapOf()
            val curPosition = viewModel.positionState.value ?: 0
            val oldAnswers = answeredQuestions[curPosition] ?: emptyList()
            // The stored list is copied and then edited. For example, with a stored [A, B],
            // tapping B under type 2 gives [A], and tapping C under type 1 gives [C].
            val answers = oldAnswers.toMutableList()
            when (type) {
                // Type 1 replaces any earlier choice, so only one answer is kept. Any other type
                // adds the answer if it is missing and removes it when it is tapped again.
                1 -> {
                    answers.clear()
                    answers.add(answer)
                }

                else -> {
                    if (!answers.contains(answer)) {
                        answers.add(answer)
                    } else {
                        answers.remove(answer)
                    }
                }
            }
            // The edited list replaces the stored answers for the current position.
            viewModel.answerQuestion(curPosition, answers)
        }
    }

    /**
     * Created once and reused by both checkout buttons.
     */
    private val dialog: AnswerCheckoutDialog by lazy {
        AnswerCheckoutDialog(this, context)
    }

    private fun initView() {

        val themeColor = Color.parseColor(viewData.themeColor)

        binding.checkout.setTextColor(themeColor)
        binding.checkout1.setTextColor(themeColor)
        // Alpha 26 out of 255 gives about 10% opacity, a faint tint behind the themed text.
        binding.checkout.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                themeColor, 26
            )
        )
        binding.checkout1.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                themeColor, 26
            )
        )

        binding.serialText.setTextColor(themeColor)
        binding.previous.setTextColor(themeColor)
        binding.next.setBackgroundColor(themeColor)
        binding.answer.setTextColor(themeColor)
        binding.divider.setBackgroundColor(themeColor)

        // The top bar and its spacer appear only when hasBack is true.
        binding.topBar.isVisible = viewData.hasBack
        binding.spacer1.isVisible = viewData.hasBack

        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)

        // paddingTop is given in dp and converted to pixels.
        binding.questionContainer.updatePadding(
            top = SizeUtils.dp2px(viewData.paddingTop)
        )

        // A single vertical column, so options stack as a plain list.
        binding.options.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)

        binding.previous.setOnClickListener {
            viewModel.previousQuestion {
                Toast.makeText(context, StringDecoder.huren("otnVpsr9nOvXjfWd1sLT3+X2g/v3ncby"), Toast.LENGTH_SHORT).show()
            }
        }

        binding.next.setOnClickListener {
            viewModel.nextQuestion {
                Toast.makeText(context, StringDecoder.huren("otnVpsr9nOvXjMWx1+rd0v/ujuPplsD1l9bY"), Toast.LENGTH_SHORT).show()
            }
        }

        binding.tips.setOnClickListener {
            viewModel.toggleTips()
        }

        binding.backNav.setOnClickListener {
            requireActivity().finish()
        }

        binding.checkout.setOnClickListener {
            dialog.show()
        }

        binding.checkout1.setOnClickListener {
            dialog.show()
        }

        // The request is made only when answersKey is set and the state holds no list yet.
        // jsonAnswersState is passed as the target that observe listens to.
        val answersKey = viewData.answersKey
        if (answersKey != null) {
            val data = viewModel.jsonAnswersState.value ?: emptyList()
            if (data.isEmpty()) {
                jsonViewModel.requestSplitData(
                    answersKey, 1, Int.MAX_VALUE, JsonExamQuestion::class.java,
                    viewModel.jsonAnswersState
                )
            }
        }
    }

    private fun observe() {

        binding.star.isVisible = false

        // The inner observers are registered inside this callback, so they start only once exam
        // exists.
        viewModel.jsonAnswersState.observe(this) { list ->

            if (!::exam.isInitialized) {

                // The built exam uses ExamType.None and no shuffle. Each option text is paired
                // with null, and canTip is taken from viewData.
                exam = Exam(
                    title = viewData.title,
                    ExamType.None,
                    questions = list.map { json ->
                        ExamQuestion(question = json.question,
                            answers = json.answers,
                            options = json.options.map {
                                it to null
                            },
                            imageUrl = json.imgUrl)
                    },
                    shuffle = false,
                    canTip = viewData.canTip
                )

            }

            // The view model is initialized before the adapter is attached, so the first question
            // and position come from this exam.
            viewModel.initQuestions(exam)

            // This is the adapter's first access, which happens after exam has been set.
            binding.options.adapter = adapter
            // Tips show only when both the exam and viewData allow them.
            binding.tips.isVisible = exam.canTip && viewData.canTip
            binding.checkout.isVisible = exam.examAction == ExamAction.Answer
            binding.checkout1.isVisible = exam.examAction == ExamAction.Answer

            // Answer, Note and Star use the star icon. Wrong clears the tint with
            // setColorFilter(0) and uses the remove icon.
            when (exam.examAction) {
                ExamAction.Answer, ExamAction.Note, ExamAction.Star -> {
                    binding.star.setImageResource(R.drawable.ic_star)
                }

                ExamAction.Wrong -> {
                    binding.star.setColorFilter(0)
                    binding.star.setImageResource(R.drawable.ic_exam_remove)
                }

                else -> {}
            }

            // An empty question list hides navigation, the question area and the checkout buttons,
            // and shows emptyContainer instead.
            if (exam.questions.isEmpty()) {
                binding.next.isVisible = false
                binding.previous.isVisible = false
                binding.questionContainer.isVisible = false
                binding.checkout.isVisible = false
                binding.checkout1.isVisible = false
                binding.emptyContainer.isVisible = true
            }

            binding.title.text = exam.title

            viewModel.positionState.observe(this) {
                binding.serialText.text = buildString {
                    // The type prefix is chosen from the question at the current position. With no
                    // questions, or a count combination not listed here, no prefix is added.
                    exam.questions.getOrNull(it).let {

                        // A missing question counts as 0 answers and 0 options. For example, 1
                        // answer with 4 options takes the second branch, while 2 answers with 2
                        // options adds no prefix.
                        val answersCount = it?.answers?.size ?: 0
                        val optionsCount = it?.options?.size ?: 0

                        when {
                            answersCount == 1 && optionsCount == 2 -> {
                                append(StringDecoder.huren("pO73pPnWnOXVg/up0frC"))
                            }

                            answersCount == 1 && optionsCount > 2 -> {
                                append(StringDecoder.huren("pO73pPznk/Pxg/up0frC"))
                            }

                            answersCount > 1 && optionsCount > 2 -> {
                                append(StringDecoder.huren("pO73pNXok/Pxg/up0frC"))
                            }
                        }

                    }
                    // The position is zero-based, so position 0 of 10 questions shows 第1/10题.
                    append("第${it + 1}/${exam.questions.size}题")
                }
            }

            viewModel.currentQuestion.observe(this) { question ->

                binding.question.text = question.question
                adapter.setOptions(question)

                // The answer is hidden on every question change, and resetTipsState below resets
                // the tip state to match.
                binding.answer.isVisible = false

                // Each correct answer is numbered by its index among the option texts. For an
                // answer at index 2, Number gives "3" and Letter gives 'C'.
                val answersString = question.answers.joinToString(StringDecoder.huren("pO7m")) { answer ->
                    buildString {
                        val optionIndex = question.options.map { it.first }.indexOf(answer)
                        when (question.serialType) {
                            OptionSerialType.Number -> {
                                append((optionIndex + 1).toString())
                            }
                            OptionSerialType.Letter -> {
                                append('A' + optionIndex)
                            }
                            else -> {}
                        }
                    }
                }
                binding.answer.text = StringDecoder.huren("ocPEptDcnd7sjPi53cbJ") + answersString

                // Clearing cancels any pending load on the view and removes the previous picture
                // before the new URL loads.
                Glide.with(binding.pic).clear(binding.pic)

                Glide.with(binding.pic).load(
                    question.imageUrl
                ).into(binding.pic)

                // Restores the saved selection for the current position. associateWith maps each
                // saved answer to itself.
                val curIdx = viewModel.positionState.value ?: 0
                val answered = viewModel.answeredState.value?.get(curIdx)
                if (answered != null) {
                    adapter.setSelected(answered.associateWith { it })
                }
                viewModel.resetTipsState()
            }

            // The tip state controls whether the answer is visible and tints the tips icon with
            // one of two colors.
            viewModel.isTipsState.observe(this) { isTips ->
                binding.answer.isVisible = isTips
                binding.tips.setColorFilter(
                    if (isTips) Color.parseColor(StringDecoder.huren("ZCghAkVHSA=="))
                    else Color.parseColor(StringDecoder.huren("ZCslBDM3OA=="))
                )
            }

            // For Wrong, the icon keeps no tint and its opacity shows the state, 1 or 0.5. Other
            // actions keep full opacity and switch the tint instead.
            viewModel.isStarState.observe(this) { isStar ->
                if (exam.examAction == ExamAction.Wrong) {
                    binding.star.setColorFilter(0)
                    binding.star.alpha = if (isStar) 1f else 0.5f
                } else {
                    binding.star.alpha = 1f
                    binding.star.setColorFilter(
                        if (isStar) {
                            Color.parseColor(StringDecoder.huren("ZCghAkVHSA=="))
                        } else {
                            Color.parseColor(StringDecoder.huren("ZCslBDM3OA=="))
                        }
                    )
                }
            }

        }

    }

    /**
     * Ignored; only setDataJson supplies input.
     */
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        // Must run before onCreate, since onCreate reads viewData through initView.
        viewData = Gson().fromJson(dataJson, AnswerScaffoldViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    /**
     * The order matters: the layout is attached first, initView may start the request, and observe
     * then listens for the result.
     */
    override fun onCreate() {
        addView(binding.root)
        initView()
        observe()
    }

    /**
     * The lifecycle callbacks after onCreate do nothing.
     */
    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

}
