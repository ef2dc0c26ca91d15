package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.databinding.EducationItemExamOptionBinding
import unnamed.StringDecoder

class ExamDetailAdapter(
    private val viewData: BaseJsonViewData?,
    private val answered: Map<Int, List<String>>,
) :
    BaseViewBindingRecycleViewAdapter<EducationItemExamOptionBinding>(EducationItemExamOptionBinding::inflate) {

    private val defaultColor = ColorUtils.setAlphaComponent(Color.parseColor(StringDecoder.decode("")), 10)
    private val correctColor = ColorUtils.setAlphaComponent(viewData?.themeColor?.let { Color.parseColor(it) } ?: defaultColor, 25)
    private val correctSelectedColor =
        ColorUtils.setAlphaComponent(viewData?.themeColor?.let { Color.parseColor(it) } ?: defaultColor, 25)
    private val wrongSelectedColor = Color.parseColor(StringDecoder.decode(""))

    private var options = emptyList<Pair<String, String?>>()
    private var question: ExamQuestion? = null
    private var quePosition = 0

    override fun getItemCount(): Int {
        return options.size
    }

    fun setPosition(position: Int) {
        quePosition = position
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setQuestion(question: ExamQuestion) {
        this.question = question
        options = question.options
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewBinding(binding: EducationItemExamOptionBinding, position: Int) {
        super.onBindViewBinding(binding, position)
        val (option, picture) = options[position]
        question ?: return
        binding.option.text = StringBuilder().apply {
            when(question!!.serialType) {
                OptionSerialType.Letter -> append('A' + position)
                OptionSerialType.Number -> append("${position + 1}")
                else -> {}
            }
        }.append(StringDecoder.decode("")).append(option).toString()

        Glide.with(binding.pic).clear(binding.pic)
        binding.pic.visibility = View.VISIBLE
        picture?.let { Glide.with(binding.pic).load(it).into(binding.pic) } ?: run { binding.pic.visibility = View.GONE }

        val rightAnswer = question!!.answers.contains(option)
        val userAnswer = answered[quePosition]?.contains(option) ?: false

        Log.d(StringDecoder.decode(""), answered[quePosition].toString())

        binding.container.setBackgroundColor(
            if (rightAnswer) {
                if (userAnswer) {
                    correctSelectedColor
                } else {
                    correctColor
                }
            } else {
                if (userAnswer) {
                    wrongSelectedColor
                } else {
                    defaultColor
                }
            },
        )
        binding.container.setOnClickListener(null)

        binding.container.isClickable = false
        binding.container.isFocusable = false
    }
}
