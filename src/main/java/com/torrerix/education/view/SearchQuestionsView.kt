package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.PermissionUtil
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.CaptureSearchActivity
import com.torrerix.education.activity.TextSearchOperateActivity
import com.torrerix.education.data.SearchQuestionsViewData
import com.torrerix.education.databinding.EducationViewSearchQuestionsBinding
import com.torrerix.education.utils.SearchQuestionUtils
import unnamed.StringDecoder

class SearchQuestionsView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private var searchQuestionsViewData: SearchQuestionsViewData? = null

    private val binding: EducationViewSearchQuestionsBinding =
        EducationViewSearchQuestionsBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    override fun setViewJson(viewJson: String) {
    }

    private fun initView() {
        val searchQuestions = searchQuestionsViewData ?: return

        Glide.with(context).load(searchQuestions.photoSearchImgUrl).into(binding.captureSearchRoot)
        Glide.with(context).load(searchQuestions.textSearchImgUrl).into(binding.textSearchRoot)

        binding.captureSearchRoot.setOnClickListener {
            //拍题搜索
            SearchQuestionUtils.authenticationAndJumpPhotoSearch(context, requireActivity(), searchQuestions)
        }

        binding.textSearchRoot.setOnClickListener {
            //文字搜索
            SearchQuestionUtils.authenticationAndJumpTextSearch(context, searchQuestions)
        }
    }

    private fun jumpPhotoSearch() {
        PermissionUtil.requestPermission(
            requireActivity(),
            StringDecoder.huren(""),
            StringDecoder.huren(""),
            {
                val intent = Intent(context, CaptureSearchActivity::class.java)
                intent.putExtra(StringDecoder.huren(""), searchQuestionsViewData)
                context.startActivity(intent)
            }
        )
    }

    private fun jumpTextSearch() {
        val intent = Intent(context, TextSearchOperateActivity::class.java)
        intent.putExtra(StringDecoder.huren(""), false)
        intent.putExtra(StringDecoder.huren(""), searchQuestionsViewData)
        context.startActivity(intent)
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
        searchQuestionsViewData = Gson().fromJson(dataJson, SearchQuestionsViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
