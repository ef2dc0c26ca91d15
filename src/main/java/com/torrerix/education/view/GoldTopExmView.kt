/*
 * Fetches a set of questions, turns them into an exam, launches ExamActivity and then closes the
 * hosting activity. setDataJson must fill data before onCreate, since onCreate calls initHttp
 * right away and that reads the lateinit field. initHttp picks the exam type and request key from
 * data.classType, registers an observer on one view model's LiveData, then issues the request
 * through a second view model inside lifecycleScope. Each list delivered to the observer goes
 * through buildQuestions before the exam is built.
 */
package com.torrerix.education.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ExamActivity
import com.torrerix.education.data.Exam
import com.torrerix.education.data.ExamAction
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamType
import com.torrerix.education.data.GoldTopExmData
import com.torrerix.education.data.GoldTopExmViewData
import com.torrerix.education.data.OptionSerialType
import com.torrerix.education.viewmodel.JsonEducationViewModel

import kotlinx.coroutines.launch

import unnamed.StringDecoder

class GoldTopExmView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {
    private lateinit var data: GoldTopExmViewData
    private var queList: List<GoldTopExmData> = mutableListOf()

    /**
     * Maps each fetched item to one ExamQuestion, keeping the same order. The single answer
     * becomes a one-element list and every option is paired with null, so options [a, b, c] become
     * [(a, null), (b, null), (c, null)]. The remaining arguments are fixed for every question, and
     * options are lettered.
     */
    private fun buildQuestions(queList: List<GoldTopExmData>): ArrayList<ExamQuestion> {
        val questions: ArrayList<ExamQuestion> = ArrayList(queList.size)
        queList.forEach { que ->
            val options = que.options.map { it to null }
            val question = ExamQuestion(
                que.question,
                mutableListOf(que.answer),
                options,
                que.imgUrl,
                2.0,
                true,
                OptionSerialType.Letter
            )
            questions.add(question)
        }
        return questions
    }

    fun initHttp(){
        // classType 1 selects GoldTopEXM1 and its request key. Any other value, including 0, falls
        // through to GoldTopEXM4 and a different key, with everything else identical.
        if (data.classType == 1) {
            val model = JsonEducationViewModel().also { it ->
                it.goldTopExmLiveData.observe(this) {
                    queList = it
                    val questions = buildQuestions(it)
                    val exam = Exam(
                        StringDecoder.huren("oMn2purcnsv4"),
                        examType = ExamType.GoldTopEXM1,
                        examAction = ExamAction.Answer,
                        questions,
                        shuffle = true,
                        canTip = true,
                        canStar = true
                    )
                    // The hosting context is cast to Activity and finished right after the exam
                    // starts, so this view must live in an Activity context or the cast throws.
                    ExamActivity.startExam(context, exam, data, null, data.isDetail)
                    (context as Activity).finish()
                }
            }

            // lifecycleScope comes from this view acting as LifecycleOwner, so the request
            // coroutine is cancelled when that lifecycle is destroyed.
            lifecycleScope.launch {
                JsonEducationViewModel().requestSplitData(
                    StringDecoder.huren("AAELJSUdCjAUCypCAw=="), 1, 50, GoldTopExmData::class.java, model.goldTopExmLiveData
                )
            }
        } else {
            val model = JsonEducationViewModel().also { it ->
                it.goldTopExmLiveData.observe(this) {
                    queList = it
                    val questions = buildQuestions(it)
                    val exam = Exam(
                        StringDecoder.huren("oMn2purcn+jj"),
                        examType = ExamType.GoldTopEXM4,
                        examAction = ExamAction.Answer,
                        questions,
                        shuffle = true,
                        canTip = true,
                        canStar = true
                    )
                    ExamActivity.startExam(context, exam, data, null, data.isDetail)
                    (context as Activity).finish()
                }
            }

            lifecycleScope.launch {
                JsonEducationViewModel().requestSplitData(
                    StringDecoder.huren("AAELJSUdCjAUCypCBg=="), 1, 50,GoldTopExmData::class.java,  model.goldTopExmLiveData
                )
            }
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onCreate() {
        initHttp()
    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, GoldTopExmViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }
}
