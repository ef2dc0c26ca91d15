package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.StepActiveActivity
import com.torrerix.education.data.StepActiveViewData
import com.torrerix.education.databinding.EducationViewStepActiveBinding
import unnamed.StringDecoder

class StepActiveView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private val binding: EducationViewStepActiveBinding =
        EducationViewStepActiveBinding.inflate(LayoutInflater.from(context))
    private lateinit var viewData: StepActiveViewData

    private fun initView() {
        binding.nodeView.setAllLit(true)
        binding.nodeView.setFallSpeed(10f)
        binding.nodeView.setSpawnFrequency(350)
        binding.nodeView.addImagePair(viewData.unImgUrl1, viewData.imgUrl1)
        binding.nodeView.addImagePair(viewData.unImgUrl2, viewData.imgUrl2)
        binding.nodeView.addImagePair(viewData.unImgUrl3, viewData.imgUrl3)
        binding.nodeView.addImagePair(viewData.unImgUrl4, viewData.imgUrl4)
        binding.start.setTextColor(Color.parseColor(viewData.themeColor))
        binding.start.setOnClickListener {
            val intent = Intent(context, StepActiveActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            context.startActivity(intent) }
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, StepActiveViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
        initData()
    }

    private fun initData() {

    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun setDataListJson(dataListJson: String) {
    }
}
