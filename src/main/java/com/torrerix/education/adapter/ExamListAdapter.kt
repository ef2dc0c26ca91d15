package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.databinding.EducationItemExamOptionBinding
import unnamed.StringDecoder

class ExamListAdapter(
    private val examAction: ExamAction,
    viewData: BaseJsonViewData?,
    private val onClick: (String, Int, Int) -> Unit,
) :
    BaseViewBindingRecycleViewAdapter<EducationItemExamOptionBinding>(EducationItemExamOptionBinding::inflate) {

    private val defaultColor = Color.parseColor(StringDecoder.decode(""))
    private val selectedColor = ColorUtils.setAlphaComponent(viewData?.themeColor?.let { Color.parseColor(it) } ?: defaultColor, 25)
    private val unselectedColor = ColorUtils.setAlphaComponent(Color.parseColor(StringDecoder.decode("")), 10)
    private val errorColor = Color.parseColor(StringDecoder.decode(""))

    private var options = emptyList<Pair<String, String?>>()
    private var selected = emptyMap<String, String?>()
    private var question: ExamQuestion? = null
    private var answerCount = 0

    override fun getItemCount(): Int {
        return options.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(question: ExamQuestion) {
        this.question = question
        options = question.options
        selected = emptyMap()
        answerCount = question.answers.size
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelected(selected: Map<String, String?>) {
        this.selected = selected
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewBinding(binding: EducationItemExamOptionBinding, position: Int) {
        super.onBindViewBinding(binding, position)
        val (option, picture) = options[position]
        binding.option.text = StringBuilder().apply {
            when(question?.serialType ?: OptionSerialType.Letter) {
                OptionSerialType.Letter -> append('A' + position)
                OptionSerialType.Number -> append("${position + 1}")
                else -> {}
            }
        }.append(StringDecoder.decode("")).append(option).toString()

        Glide.with(binding.pic).clear(binding.pic)
        Glide.with(binding.pic).load(picture).into(binding.pic)

        val rightAnswer = (question?.let { q ->
            q.answers.firstOrNull {
                selected[it] == option
            }
        }) != null
        binding.container.setBackgroundColor(
            if (examAction == ExamAction.Answer) {
                if (option == selected[option]) {
                    selectedColor
                } else {
                    unselectedColor
                }
            } else {
                if (selected[option] == null) {
                    unselectedColor
                } else {
                    if (rightAnswer) {
                        selectedColor
                    } else {
                        errorColor
                    }
                }
            },
        )
        binding.container.setOnClickListener {
            val oldSelect = selected.toMutableMap()
            val selectCount = oldSelect.values.size

            if (
                selectCount >= answerCount &&
                answerCount != 1 &&
                oldSelect[option] == null
            ) {
                return@setOnClickListener
            }

            val value = oldSelect[option]
            if (answerCount == 1) {
                oldSelect.clear()
                oldSelect[option] = option
            } else {
                if (value == null) {
                    oldSelect[option] = option
                } else {
                    oldSelect.remove(option)
                }
            }
            selected = oldSelect
            onClick(option, position, answerCount)
            notifyDataSetChanged()
        }
    }
}
