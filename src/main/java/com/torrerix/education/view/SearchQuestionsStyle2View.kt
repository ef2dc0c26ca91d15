package com.torrerix.education.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.SearchQuestionsViewData
import com.torrerix.education.databinding.EducationViewSearchQuestionStyle2Binding
import com.torrerix.education.utils.SearchQuestionUtils
import unnamed.StringDecoder

class SearchQuestionsStyle2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private val binding: EducationViewSearchQuestionStyle2Binding =
        EducationViewSearchQuestionStyle2Binding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    private var viewData: SearchQuestionsViewData? = null

    private fun initView() {
        viewData?.let { data ->
            binding.ivSearch.backgroundTintList = ColorStateList.valueOf(Color.parseColor(data.themeColor))
            binding.photoContainer.setBackgroundColor(Color.parseColor(data.themeColor))
            binding.tvTip.setTextColor(Color.parseColor(data.themeColor))

            Glide.with(context)
                .load(StringDecoder.huren(""))
                .into(binding.ivPhotoSearch)


            binding.textSearchContainer.setOnClickListener {
                SearchQuestionUtils.authenticationAndJumpTextSearch(context, data)
            }
            binding.photoContainer.setOnClickListener {
                SearchQuestionUtils.authenticationAndJumpPhotoSearch(context, requireActivity(), data)
            }
        }
    }

    override fun onCreate() {
        initView()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, SearchQuestionsViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
