package com.torrerix.education.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.TimeFormatUtils
import com.torrerix.education.R
import com.torrerix.education.data.StepByEnglishViewData
import com.torrerix.education.databinding.EducationActivityStepByEnglishBinding
import com.torrerix.education.viewmodel.StepByEnglishViewModel
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class StepByEnglishActivity : BaseActivity<EducationActivityStepByEnglishBinding>() {
    private var stepByEnglishViewData : StepByEnglishViewData?=null
    private val englishViewModel : StepByEnglishViewModel by lazy {
       StepByEnglishViewModel()
    }
    private var startStamp=System.currentTimeMillis()

    private fun checkResponse(){
        if (englishViewModel.beSelectedWords.size!=englishViewModel.requiredWords.size){
            return
        }else{
            if (englishViewModel.requiredWords.containsAll(englishViewModel.beSelectedWords)){
                initAction(englishViewModel.requiredWords != englishViewModel.beSelectedWords)
            }else{
                initAction(true)
            }
        }
    }
    private fun Int.dpToPx(): Int {
        val scale = resources.displayMetrics.density
        return (this * scale).toInt()
    }
    private fun initAction(isWrong: Boolean) {
       val flexboxLayout = binding.flexboxLayout
        flexboxLayout.children.forEach {
            it.isClickable=false
        }
        englishViewModel.showAnswer(this,isWrong)
        binding.next.setOnClickListener {
            englishViewModel.clearBeSelectedWords()
            englishViewModel.selectWordsSplice(true,"")
            stepByEnglishViewData?.let {step->
            if (englishViewModel.nextQuestion(this,step)){
                    initView()
                }else{
                    finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        stepByEnglishViewData=intent.getSerializableExtra(StringDecoder.huren("")).let {
            if (it is StepByEnglishViewData)
            it
            else null
        }
        stepByEnglishViewData?.let {step->
          val url  =  step.bgImgUrl
            if (url.isNullOrBlank()){
                val color1 =Color.parseColor(step.bgColorStart ?:StringDecoder.huren(""))
                val color2 =Color.parseColor(step.bgColorEnd ?:StringDecoder.huren(""))
                val gradientDrawable =   GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color1,color2))
                binding.root.background=gradientDrawable
            }else{
                GlideUtils.setBackgroundImg(url,binding.root)
            }
            binding.next.setBackgroundColor(Color.parseColor(step.themeColor?:StringDecoder.huren("")))
        }
        GlideUtils.setBackgroundImg(StringDecoder.huren(""), binding.people)
        binding.stepByBack.setOnClickListener {
            finish()
        }
        binding.svContainer.scrollTo(0,0)
        englishViewModel.getChineseQuestions()
        binding.flexboxLayout.removeAllViews()
        englishViewModel.generateSelectWords().forEach { itOut->
            val button = Button(this).apply {
                text=itOut
                // 设置布局参数
                val params =FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(3.dpToPx(), 8.dpToPx(), 3.dpToPx(), 8.dpToPx())
                }
                // 设置内边距
                setPadding(5.dpToPx(), 5.dpToPx(), 5.dpToPx(), 5.dpToPx())
                setLayoutParams(params)
                setOnClickListener {
                    englishViewModel.selectWordsSplice(false,this.text.toString())
                    background = ContextCompat.getDrawable(this@StepByEnglishActivity,R.drawable.component_bg_step_by_english_selected_words)
                    isClickable=false
                    englishViewModel.addBeSelectedWords(this.text.toString())
                    this.text=""
                    checkResponse()
                }
            }
            button.background=ContextCompat.getDrawable(this@StepByEnglishActivity,R.drawable.component_bg_step_by_english_select_words)
            button.setTextColor(ContextCompat.getColor(this@StepByEnglishActivity, R.color.black))
            button.textSize=12f
            button.isAllCaps=false
            binding.flexboxLayout.addView(button)
        }
    }

    private fun saveLearnTime(){
        val endStamp = System.currentTimeMillis()
        //间隔分钟
        val intervalMinute =
            TimeFormatUtils.getTimeStampBetween(startStamp, endStamp).minute.toInt()
        val count = KVUtil.getInstance(this@StepByEnglishActivity).getInt(StringDecoder.huren(""), 0)
        KVUtil.getInstance(this@StepByEnglishActivity).putInt(StringDecoder.huren(""), count + intervalMinute)

    }
    override fun onResume() {
        super.onResume()
        // Counting starts again on each return, so a pause adds only the time since then
        startStamp=System.currentTimeMillis()
    }
    override fun onPause() {
        super.onPause()
        saveLearnTime()
    }
    override fun onViewInflate() {
        binding.englishViewModel=this.englishViewModel
        binding.lifecycleOwner=this
         englishViewModel.loadAssetData(this)
        initView()

    }

    override fun createViewBinding(): EducationActivityStepByEnglishBinding {
       return EducationActivityStepByEnglishBinding.inflate(layoutInflater)
    }
}
