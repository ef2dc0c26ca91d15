package com.torrerix.education.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.JsonBaseUtils
import com.torrerix.education.data.ConsultData
import com.torrerix.education.data.ConsultSearchViewData
import com.torrerix.education.databinding.EducationActivityConsultDetailBinding
import com.relax.game.utils.util.KVUtil
import unnamed.StringDecoder

class ConsultContentActivity : BaseActivity<EducationActivityConsultDetailBinding>() {

    private var consultData: ConsultData? = null

    private val collectUrl =
        StringDecoder.huren("")
    private val unCollectUrl =
        StringDecoder.huren("")
    private fun getCollectList(): MutableList<ConsultData> {
        val json =
            KVUtil.getInstance(this).getString(
                StringDecoder.huren(""),
                ""
            ) ?: ""
        return if (json.isNotBlank()) {
            Gson().fromJson<MutableList<ConsultData>>(json, object : TypeToken<MutableList<ConsultData>>() {}.type)
        } else {
            mutableListOf()
        }
    }

    private fun initData() {
        val json: String =
            intent.getStringExtra(StringDecoder.huren("")) ?: ""
        if (json.isNotBlank()) {
            consultData = Gson().fromJson(json, ConsultData::class.java)
            binding.title.text = consultData?.title
            binding.content.text = consultData?.content
        }

        val viewJson = intent.getStringExtra(StringDecoder.huren("")) ?: ""
        if (viewJson.isNotBlank()) {
            val viewData = Gson().fromJson(viewJson, ConsultSearchViewData::class.java)
            JsonBaseUtils.setBackGround(viewData, binding.root)
            if (viewData.isCollect == 1) {
                Glide.with(applicationContext)
                    .load(unCollectUrl)
                    .into(binding.collect)
                binding.collect.visibility = View.VISIBLE
            } else {
                binding.collect.visibility = View.GONE
            }
        }

        if (getCollectList().contains(consultData)) {
            Glide.with(applicationContext)
                .load(collectUrl)
                .into(binding.collect)
        }

    }

    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.backTv.setOnClickListener {
            finish()
        }
        binding.content.movementMethod = ScrollingMovementMethod.getInstance()
        binding.collect.setOnClickListener {
            judgeCollect()
        }
    }

    private fun judgeCollect() {
        val collectList = getCollectList()
        if (collectList.contains(consultData)) {
            collectList.remove(consultData)
            Glide.with(applicationContext)
                .load(unCollectUrl)
                .into(binding.collect)
        } else {
            collectList.add(consultData!!)
            Glide.with(applicationContext)
                .load(collectUrl)
                .into(binding.collect)

        }
        saveCollectList(collectList)
    }

    private fun saveCollectList(consultList: MutableList<ConsultData>) {
        val json = Gson().toJson(consultList)
        KVUtil.getInstance(this)
            .putString(
                StringDecoder.huren(""),
                json
            )
    }

    override fun onViewInflate() {
        initView()
        initData()
    }

    override fun createViewBinding(): EducationActivityConsultDetailBinding {
        return EducationActivityConsultDetailBinding.inflate(LayoutInflater.from(this))
    }
}
