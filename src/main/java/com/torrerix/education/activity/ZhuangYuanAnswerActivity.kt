/*
 * Takes a ZhuangYuanAnswersSet from the intent and shows its questions one at a time, each option
 * as a tappable TextView. A tap writes a ZhuangYuanAnswerTable row through ExamDatabase, moves
 * position forward and redraws; the screen closes after the last question.
 */
package com.torrerix.education.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.data.TitleType
import com.torrerix.education.data.ZhuangYuanAnswerTable
import com.torrerix.education.data.ZhuangYuanAnswersSet
import com.torrerix.education.databinding.EducationActivityZhuangYuanAnswerBinding
import com.torrerix.education.db.exam.ExamDatabase
import kotlinx.coroutines.launch

/** Asks the questions of one answer set in turn and records each in zhuang_yuan_answer as right or wrong. */
class ZhuangYuanAnswerActivity : BaseActivity<EducationActivityZhuangYuanAnswerBinding>() {

    companion object {
        fun startExam(context: Context, set: ZhuangYuanAnswersSet, viewData: BaseJsonViewData?, type: TitleType?, code: Int?) {
            // Only the set is put into the intent, as a Serializable extra under "set", which
            // onViewInflate reads back under the same key.
            context.startActivity(Intent(context, ZhuangYuanAnswerActivity::class.java).putExtra("set", set))
        }
    }

    private lateinit var set: ZhuangYuanAnswersSet
    /**
     * Index of the question on screen; it starts at 0 and goes up by one after each stored answer.
     */
    private var position = 0

    override fun createViewBinding() = EducationActivityZhuangYuanAnswerBinding.inflate(LayoutInflater.from(this))

    override fun onViewInflate() {
        set = intent.getSerializableExtra("set") as ZhuangYuanAnswersSet
        binding.title.text = set.label
        show()
    }

    private fun show() {
        // getOrNull returns null once position passes the last question, and the screen then
        // finishes; an empty set finishes at once.
        val question = set.answers.getOrNull(position) ?: return finish()
        binding.question.text = question.question
        // Clears the previous question's options before adding the new ones.
        binding.options.removeAllViews()
        question.options.forEach { option ->
            binding.options.addView(TextView(this).apply {
                text = option
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    // An answer counts as right only if question.answers equals a list holding
                    // just this option: with answers ["B"], tapping "B" stores true, but a
                    // question with two answers is never stored as right.
                    val row = ZhuangYuanAnswerTable(question.question, set.label, question.answers == listOf(option))
                    // The insert runs in lifecycleScope, and position++ and show() run only after
                    // it returns, so the next question appears once the row has been written.
                    lifecycleScope.launch {
                        ExamDatabase.getInstance(this@ZhuangYuanAnswerActivity).zhuangYuanDao().insert(row)
                        position++
                        show()
                    }
                }
            })
        }
    }
}
