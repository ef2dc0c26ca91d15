/*
 * Shows a two-choice quiz card, one question with two answer buttons, and steps through a list of
 * questions as the user answers correctly. The host passes card styling through setDataJson and
 * the questions through setDataListJson, both parsed with Gson, and then calls onCreate, which
 * wires the click listeners and shows the first question. Data set after onCreate is not displayed
 * until initData runs again. Each click goes to judge, which marks the answer and, when it is
 * right, calls showNextQuestion to move index forward.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.R
import com.torrerix.education.data.QuizAnsData
import com.torrerix.education.data.QuizAnsViewData
import com.torrerix.education.databinding.EducationViewQuizAnsBinding

import unnamed.StringDecoder

class QuizAnsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    var data = QuizAnsViewData()
    val binding: EducationViewQuizAnsBinding =
        EducationViewQuizAnsBinding.inflate(LayoutInflater.from(context))
    private var questionList: MutableList<QuizAnsData> = mutableListOf()
    /**
     * Position of the shown question in questionList; showNextQuestion keeps it between 0 and size
     * - 1.
     */
    private var index = 0

    init {
        // The binding is inflated without a parent, so its root is attached here as this view's
        // child.
        addView(binding.root)
    }

    private fun initData() {
        data.apply {
            // A blank title keeps the layout's own text. Colours go through Color.parseColor,
            // which throws IllegalArgumentException for a string it cannot read, so only a null or
            // blank value skips them.
            if (cardTitle.isNotBlank()) binding.topTitle.text = cardTitle
            themeColor?.let {
                if (it.isNotBlank()){
                    binding.topTitle.setTextColor(Color.parseColor(it))
                    binding.item1.setTextColor(Color.parseColor(it))
                    binding.item2.setTextColor(Color.parseColor(it))
                }
            }
            titleColor?.let {
                if (it.isNotBlank()){
                    binding.question.setTextColor(Color.parseColor(it))
                }
            }
        }
        // Every call restarts at the first question; with an empty list the layout's text stays.
        if(questionList.isNotEmpty()){
            index = 0
            binding.question.text = questionList[0].question
            binding.item1.text = questionList[0].item1
            binding.item2.text = questionList[0].item2
        }
    }

    private fun initView() {
        binding.apply {
            // item1
            item1.setOnClickListener {
                judge(item1)
            }
            // item2
            item2.setOnClickListener {
                judge(item2)
            }
        }
    }

    private fun judge(textview: TextView) {
        // With no questions there is nothing to judge.
        if (questionList.isEmpty()) return
        // The answer is matched against the clicked option's displayed text, so ans must equal
        // item1 or item2 exactly; if it matches neither, both choices are marked wrong.
        val ans = questionList[index].ans
        if(textview == binding.item1){//item1 选择
            if(ans == textview.text.toString()){//回答正确
                binding.apply {
                    item1.setBackgroundResource(R.drawable.round100_43cf7c_deffed_1)
                    item1Judge.setImageResource(R.mipmap.education_ic_driver_class_exam_selected_true)
                    item1Judge.visibility = View.VISIBLE
                }
                // Unless this was the last question, showNextQuestion calls reSetView at once,
                // which clears the green mark in the same call; on the last question the mark
                // remains.
                showNextQuestion()
            }else{//回答错误
                binding.apply {
                    item1.setBackgroundResource(R.drawable.round100_ff5e5e_ffdede)
                    item1Judge.setImageResource(R.mipmap.education_ic_driver_class_exam_selected_false)
                    item2.setBackgroundResource(R.drawable.round100_43cf7c_deffed_1)
                    item2Judge.setImageResource(R.mipmap.education_ic_driver_class_exam_selected_true)
                    item1Judge.visibility = View.VISIBLE
                    item2Judge.visibility = View.VISIBLE
                }
            }
        }else{//item2 选择
            if(ans == textview.text.toString()){//回答正确
                binding.apply {
                    item2.setBackgroundResource(R.drawable.round100_43cf7c_deffed_1)
                    item2Judge.setImageResource(R.mipmap.education_ic_driver_class_exam_selected_true)
                    item2Judge.visibility = View.VISIBLE
                }
                showNextQuestion()
            }else{//回答错误
                binding.apply {
                    item2.setBackgroundResource(R.drawable.round100_ff5e5e_ffdede)
                    item2Judge.setImageResource(R.mipmap.education_ic_driver_class_exam_selected_false)
                    item1.setBackgroundResource(R.drawable.round100_43cf7c_deffed_1)
                    item1Judge.setImageResource(R.mipmap.education_ic_driver_class_exam_selected_true)
                    item2Judge.visibility = View.VISIBLE
                    item1Judge.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun reSetView() {
        binding.apply {
            item1.setBackgroundResource(R.drawable.round100_3838_1)
            item2.setBackgroundResource(R.drawable.round100_3838_1)
            item1Judge.visibility = View.GONE
            item2Judge.visibility = View.GONE
        }
    }

    private fun showNextQuestion() {
        index++
        if(index >= questionList.size){
            Toast.makeText(context, StringDecoder.huren("otnVpsr9n/vIjMWx1+rd0v/ujuPplsD1nfP7"), Toast.LENGTH_SHORT).show()
            index--
            return
        }
        reSetView()
        binding.apply {
            question.text = questionList[index].question
            item1.text = questionList[index].item1
            item2.text = questionList[index].item2
        }

    }

    override fun onCreate() {
        initView()
        initData()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    /**
     * Layout JSON is ignored; only the data and list JSON change this card.
     */
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isBlank()) return
        // A blank string leaves the current data in place, and a parsed value shows only when
        // initData runs from onCreate.
        data = Gson().fromJson(dataJson, QuizAnsViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
        if (dataListJson.isBlank()) return
        questionList = Gson().fromJson(
            dataListJson, object : TypeToken<MutableList<QuizAnsData>>() {}.type
        )
    }

}
