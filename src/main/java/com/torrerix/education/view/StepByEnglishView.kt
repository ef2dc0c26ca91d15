package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.ComponentClozeQuestionActivity
import com.torrerix.education.activity.ComponentTranslateActivity
import com.torrerix.education.activity.StepByEnglishActivity
import com.torrerix.education.data.StepByEnglishViewData
import com.torrerix.education.databinding.EducationViewEnglishBinding
import unnamed.StringDecoder

class StepByEnglishView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private val binding: EducationViewEnglishBinding =
        EducationViewEnglishBinding.inflate(LayoutInflater.from(context))

    private var stepByEnglishViewData: StepByEnglishViewData? = null

    init {
        addView(binding.root)
    }

    private fun initView() {
        stepByEnglishViewData?.let { stepByEnglishViewData ->
            Glide.with(context).load(stepByEnglishViewData.stepByImgUrl).into(binding.footEnglishRoot)
            Glide.with(context).load(stepByEnglishViewData.clozeImgUrl).into(binding.fillBlankRoot)
            Glide.with(context).load(stepByEnglishViewData.translateImgUrl).into(binding.translateRoot)
        }

        binding.footEnglishRoot.setOnClickListener {
            //步步英语
            val intent = Intent(context, StepByEnglishActivity::class.java)
                .putExtra(StringDecoder.huren(""), stepByEnglishViewData)
            context.startActivity(intent)
        }

        binding.fillBlankRoot.setOnClickListener {
            //填空
            val intent = Intent(context, ComponentClozeQuestionActivity::class.java)
                .putExtra(StringDecoder.huren(""), stepByEnglishViewData)
            context.startActivity(intent)
        }

        binding.translateRoot.setOnClickListener {
            //翻译
            val intent = Intent(context, ComponentTranslateActivity::class.java)
                .putExtra(StringDecoder.huren(""), stepByEnglishViewData)
            context.startActivity(intent)
        }
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun onCreate() {
        initView()
    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun setDataJson(dataJson: String) {
        stepByEnglishViewData = Gson().fromJson(dataJson, StepByEnglishViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
