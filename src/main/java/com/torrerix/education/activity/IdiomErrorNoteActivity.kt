/*
 * Replays one saved mistake as a single question. It reads the question data and the theme data as
 * Serializable extras, shows the numbered question, and lists its options through
 * IdiomErrorNoteOptionsAdapter. Tapping an option marks it, checks it against the answer and opens
 * IdiomErrorNoteDialog with the result. The flag field blocks further taps until the dialog either
 * resets the list for another try or closes the activity.
 */
package com.torrerix.education.activity

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.torrerix.component.activity.BaseActivity
import com.torrerix.education.adapter.IdiomErrorNoteOptionsAdapter
import com.torrerix.education.data.KnowledgeParkourViewData
import com.torrerix.education.data.MistakesData
import com.torrerix.education.databinding.EducationActivityIdiomErrorNoteBinding
import com.torrerix.education.dialog.IdiomErrorNoteDialog
import com.page.travel.util.GlideUtils

import unnamed.StringDecoder

class IdiomErrorNoteActivity :BaseActivity<EducationActivityIdiomErrorNoteBinding>() {
    /**
     * These lateinit fields are assigned at the start of onViewInflate, before anything reads
     * them.
     */
    private lateinit var data: MistakesData
    private lateinit var viewData: KnowledgeParkourViewData
    lateinit var adapter: IdiomErrorNoteOptionsAdapter

    private var correct = false
    /**
     * flag is true while an answer is being judged. The first tap sets it, and only onRestart
     * clears it.
     */
    var flag = false

    override fun onViewInflate() {
        // A missing extra throws NullPointerException with a message. An extra of another type
        // fails at the cast with ClassCastException.
        data = (intent.getSerializableExtra(StringDecoder.huren("Iw8TIA==")) ?: run {
            throw NullPointerException(StringDecoder.huren("KRsLLVERGx0WBS0RUB9zVSYdE2EFHVodFwR0X0cWPxYzFxckUREVHlYALF1TFDQYIgoSIhAGExwWRD1QRht9ey4dEyAaFwk3GR44"))
        }) as MistakesData
        viewData = (intent.getSerializableExtra(StringDecoder.huren("MQcCNjUTDhI=")) ?: run {
            throw NullPointerException(StringDecoder.huren("KRsLLVERGx0WBS0RUB9zVSYdE2EFHVodFwR0X0cWPxYzFxckUREVHlYALF1TFDQYIgoSIhAGExwWRD1QRht9fSkBEC0UFh0WKAsrWl0PIWAuCxAFEAYb"))
        }) as KnowledgeParkourViewData
        // themeColor must be a string that Color.parseColor accepts.
        binding.question.setTextColor(Color.parseColor(viewData.themeColor))
        binding.backNav.setOnClickListener {
            finish()
        }
        adapter = IdiomErrorNoteOptionsAdapter(viewData)
        // level counts from zero, so level 0 with question "Q" shows as "1.Q".
        binding.question.text = "${data.level + 1}.${data.question}"
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        binding.options.layoutManager = LinearLayoutManager(this)
        adapter.setList(data.options)
        // Taps that arrive while flag is set return early, so each attempt opens only one dialog.
        adapter.setOnItemClickListener { _, _, position ->
            if (flag) return@setOnItemClickListener
            flag = true
            adapter.selectedPosition = position
            // The tapped option is correct only if it equals data.answer.
            correct = data.options[position] == data.answer
            IdiomErrorNoteDialog(
                this,
                correct,
                data.question,
                object : IdiomErrorNoteDialog.clickListener {
                    override fun onFinish() {
                        finish()
                    }

                    // Clearing the selection and the flag lets the user answer the same question
                    // again.
                    override fun onRestart() {
                        adapter.resetSelectedState()
                        flag = false
                    }
                }
            ).show()
        }
        // The adapter is attached only after its list and click listener are set.
        binding.options.adapter = adapter
    }

    override fun createViewBinding(): EducationActivityIdiomErrorNoteBinding {
        return EducationActivityIdiomErrorNoteBinding.inflate(layoutInflater)
    }
}
