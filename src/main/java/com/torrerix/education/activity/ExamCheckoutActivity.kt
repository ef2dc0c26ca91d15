package com.torrerix.education.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.R
import com.torrerix.education.activity.ExamDetailedActivity.Companion.detailedActivity
import com.torrerix.education.adapter.BindingAdapter
import com.torrerix.education.data.ExamQuestion
import com.torrerix.education.data.ExamResult
import com.torrerix.education.databinding.EducationActivityExamCheckoutBinding
import com.torrerix.education.databinding.EducationItemExamResultBinding

fun List<String>.same(other: List<String>): Boolean {
  //如果长度不同，就直接返回 false
  if(this.size != other.size) return false

  return this.groupingBy { it }.eachCount() == other.groupingBy { it }.eachCount() //二者的累计分组聚合值是否相等
}

/** The result of an exam: how many questions were answered right, and each question, which opens its review. */
class ExamCheckoutActivity : BaseActivity<EducationActivityExamCheckoutBinding>() {
    companion object {
        fun Context.checkout(result: ExamResult, viewData: BaseJsonViewData?, code: Int? = 1) {
            val intent = Intent(this, ExamCheckoutActivity::class.java)
            intent.putExtra("result", result)
            intent.putExtra("viewData", viewData)
            startActivity(intent)
        }

        fun checkout(context: Context, result: ExamResult, viewData: BaseJsonViewData?) = context.checkout(result, viewData)
    }

    override fun createViewBinding() = EducationActivityExamCheckoutBinding.inflate(LayoutInflater.from(this))

    override fun onViewInflate() {
        val result = intent.getSerializableExtra("result") as ExamResult
        val viewData = intent.getSerializableExtra("viewData") as BaseJsonViewData?
        val questions = result.exam.questions
        val right = questions.indices.filter { result.answered[it].orEmpty().same(questions[it].answers) }
        binding.title.text = result.exam.title
        binding.score.text = getString(R.string.exam_result, right.size, questions.size)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = BindingAdapter<ExamQuestion, EducationItemExamResultBinding>(EducationItemExamResultBinding::inflate) { _, item, question, index ->
            item.question.text = "${index + 1}. ${question?.question}"
            item.question.setBackgroundColor(getColor(if (index in right) R.color.exam_right else R.color.exam_wrong))
            item.question.setOnClickListener { detailedActivity(result, viewData ?: BaseJsonViewData(), index) }
        }.apply { setDataList(questions) }
    }
}
