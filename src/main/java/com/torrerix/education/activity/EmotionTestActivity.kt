/*
 * Shows three mood buttons tinted with the page's theme colour. A tap saves the button's code
 * through EmotionTestViewModel.saveHistoryMap and closes the screen.
 */
package com.torrerix.education.activity

import android.graphics.Color
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.databinding.EducationActivityEmotionTestBinding
import com.torrerix.education.viewmodel.EmotionTestViewModel
import unnamed.StringDecoder

/** The emotion test: the user picks how today feels; the result (0 good, 1 calm, 2 low) is saved for today. */
class EmotionTestActivity : BaseActivity<EducationActivityEmotionTestBinding>() {
    private val viewModel = EmotionTestViewModel()

    override fun createViewBinding() = EducationActivityEmotionTestBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        // The cast throws if the opener sent no BaseJsonViewData under this key.
        val viewData = intent.getSerializableExtra(StringDecoder.huren("MQcCNjUTDhI=")) as BaseJsonViewData
        binding.back.setOnClickListener { finish() }
        // forEachIndexed turns the list index into the saved code, so good is 0, calm 1 and low 2.
        // Reordering this list changes what gets stored.
        listOf(binding.good, binding.calm, binding.low).forEachIndexed { code, button ->
            button.setTextColor(Color.parseColor(viewData.themeColor))
            button.setOnClickListener {
                viewModel.saveHistoryMap(this, code)
                finish()
            }
        }
    }
}
