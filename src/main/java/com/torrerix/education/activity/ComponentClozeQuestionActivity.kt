package com.torrerix.education.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.view.children
import com.blankj.utilcode.util.ToastUtils
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.data.StepByEnglishViewData
import com.torrerix.education.databinding.EducationActivityClozeQuestionBinding
import com.torrerix.education.viewmodel.ClozaQuestionViewModel
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class ComponentClozeQuestionActivity : BaseActivity<EducationActivityClozeQuestionBinding>() {

    private val viewModel: ClozaQuestionViewModel by lazy { ClozaQuestionViewModel() }

    //页面数据
    private var stepByEnglishViewData: StepByEnglishViewData? = null

    private var startStamp = System.currentTimeMillis()
    private fun saveLearnTime() {
        val endStamp = System.currentTimeMillis()
        val time = TimeFormatUtils.getTimeStampBetween(startStamp, endStamp)
        val minute = time.minute.toInt()

        val learnedMinutes = KVUtil.getInstance(this)
            .getInt(StringDecoder.huren(""), 0)
        KVUtil.getInstance(this)
            .putInt(StringDecoder.huren(""), learnedMinutes + minute)
    }
    override fun onResume() {
        super.onResume()
        // Counting starts again on each return, so a pause adds only the time since then
        startStamp = System.currentTimeMillis()
    }
    override fun onPause() {
        super.onPause()
        saveLearnTime()
    }
    override fun onViewInflate() {
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.loadAssetData(this)

        stepByEnglishViewData =
            intent.getSerializableExtra(StringDecoder.huren("")) as? StepByEnglishViewData
        stepByEnglishViewData?.let { data ->

            if (data.bgImgUrl.isNullOrBlank()) {
                val startColor =
                    Color.parseColor(data.bgColorStart ?: StringDecoder.huren(""))
                val endColor = Color.parseColor(data.bgColorEnd ?: StringDecoder.huren(""))
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        startColor, endColor
                    )
                )
                binding.root.background = gradient
            } else {
                data.bgImgUrl?.let {
                    GlideUtils.setBackgroundImg(it, binding.root)
                }
            }
            binding.checkButton.setBackgroundColor(
                Color.parseColor(
                    data.themeColor ?: StringDecoder.huren("")
                )
            )
            binding.nextBtn.setBackgroundColor(
                Color.parseColor(
                    data.themeColor ?: StringDecoder.huren("")
                )
            )


            viewModel.setupNewQuestion(this, binding.optionsContainer,data)

            binding.nextBtn.setOnClickListener {
                viewModel.addIndex()
                viewModel.setupNewQuestion(this, binding.optionsContainer,data)
            }
        }



        GlideUtils.setBackgroundImg(
            StringDecoder.huren(""),
            binding.people
        )
        binding.checkButton.setOnClickListener { _ ->
            if (viewModel.checkAnswer(this)) {
                // 答对后锁定选项
                binding.optionsContainer.children.forEach {
                    it.isClickable = false
                }
            } else {
                ToastUtils.showShort(StringDecoder.huren(""))
            }
        }



        binding.clozeBack.setOnClickListener {
            finish()
        }
    }


    override fun createViewBinding(): EducationActivityClozeQuestionBinding {
        return EducationActivityClozeQuestionBinding.inflate(layoutInflater)
    }

}
