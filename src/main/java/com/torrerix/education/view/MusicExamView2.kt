/*
 * Shows a title and a themed button from JSON data, loads a question bank through
 * JsonEducationViewModel, and on a button click builds an exam of up to 50 randomly picked
 * questions and opens ExamActivity with it. setDataJson must run before onCreate, because onCreate
 * reads the lateinit data field. The question list stays empty until the observed LiveData emits.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.MusicExamView2Data
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.data.StepMusicExmQueData
import com.torrerix.education.databinding.EducationViewMusicExam2Binding
import com.torrerix.education.viewmodel.JsonEducationViewModel
import unnamed.StringDecoder

class MusicExamView2 :JsonBaseView {
    private val binding: EducationViewMusicExam2Binding = EducationViewMusicExam2Binding.inflate(LayoutInflater.from(context))
    /**
     * Holds the latest question bank; if it is still empty when the button is clicked, the loop
     * ends at once and the exam has zero questions.
     */
    private var queList: MutableList<StepMusicExmQueData> = mutableListOf()

    private lateinit var data : MusicExamView2Data
    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        // Must run before onCreate, or initData throws because data is still uninitialized.
        data = Gson().fromJson(dataJson,MusicExamView2Data::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun onCreate() {
        // Click handling is wired before data is shown, and the request is started last.
        addView(binding.root)
        initView()
        initData()
        initHttp()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }
    private fun initData(){
        binding.container.text = data.str
        // Color.parseColor throws IllegalArgumentException if themeColor is not a valid color
        // string.
        binding.toExm.setBackgroundColor(Color.parseColor(data.themeColor))
    }
    private fun initHttp(){
        val jsonEducationViewModel = JsonEducationViewModel()
        // Each emission replaces queList with a mutable copy rather than appending to it.
        jsonEducationViewModel.stepMusicExamLiveData.observe(this){
            queList = it.toMutableList()
        }
        // The request runs on a second view model instance, but it is handed the observed
        // instance's LiveData as its target.
        JsonEducationViewModel().requestSplitData(StringDecoder.huren("KhsUKBImEhYXGCBgRx8XVzMP"),1,1000,StepMusicExmQueData::class.java,jsonEducationViewModel.stepMusicExamLiveData)
    }
    private fun initView(){
        binding.toExm.setOnClickListener {
            //题库随机的50道题
            val newQueList = mutableListOf<StepMusicExmQueData>()
            // Only the keys are read, so this acts as a set of used indices; the values are
            // ignored.
            val map = mutableMapOf<Int,Int>()
            // Draws random indices until 50 distinct ones (or all, if fewer) are picked. The map keys record the
            // indices already used, so no question repeats.
            while (newQueList.size != minOf(50, queList.size)){
                // Repeated indices are redrawn, so draws grow as the set fills: with 120 questions
                // the loop stops at 50, and with 30 it takes all 30 in random order.
                val index = (queList.indices).random()
                if(!map.keys.contains(index)){
                    newQueList.add(queList[index])
                    map[index] = 0
                }
            }
            val questions = newQueList.map {
                // The single answer is wrapped in a list, each option is paired with null, and
                // each question is worth 2.0, so a full 50-question exam totals 100.
                ExamQuestion(it.question, mutableListOf(it.answer), it.options.map { option -> option to null }, it.imgUrl, 2.0,true,OptionSerialType.Letter)
            }
            val exam = Exam(data.str, ExamType.StepMusic, ExamAction.Answer, questions, true, true, true)
             ExamActivity.startExam(context,exam,data)

        }
    }

}
