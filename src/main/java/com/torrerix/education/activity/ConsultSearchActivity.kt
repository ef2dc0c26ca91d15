package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.JsonBaseUtils
import com.torrerix.component.util.ToastUtils
import com.torrerix.education.adapter.ConsultAdapter
import com.torrerix.education.data.ConsultData
import com.torrerix.education.data.ConsultSearchViewData
import com.torrerix.education.databinding.EducationActivityConsultSearchBinding
import unnamed.StringDecoder

class ConsultSearchActivity : BaseActivity<EducationActivityConsultSearchBinding>() {

    private var dataList: MutableList<ConsultData> = mutableListOf()
    private val adapter = ConsultAdapter()
    private val searchList = mutableListOf<ConsultData>()
    private var viewData = ConsultSearchViewData()

    private fun initData() {
        Glide.with(applicationContext)
            .load(StringDecoder.huren(""))
            .into(binding.nullIv)
        val json: String =
            intent.getStringExtra(StringDecoder.huren("")).orEmpty()
        if (json.isNotBlank()) {
            viewData =
                Gson().fromJson(json, ConsultSearchViewData::class.java)
            binding.searchBt.setBackgroundColor(Color.parseColor(viewData.themeColor))
            JsonBaseUtils.setBackGround(viewData, binding.root)
        }

        val listJson: String =
            intent.getStringExtra(StringDecoder.huren("")).orEmpty()
        if (listJson.isNotBlank()) {
            dataList =
                Gson().fromJson<MutableList<ConsultData>>(listJson, object : TypeToken<MutableList<ConsultData>>() {}.type)
        }
        val searchText = intent.getStringExtra(StringDecoder.huren(""))
        showSearchList(searchText.orEmpty())
    }

    private fun initView() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.backTv.setOnClickListener {
            finish()
        }
        binding.searchBt.setOnClickListener {
            val searchText = binding.searchEt.text.toString().trim()
            if (searchText.isBlank()) {
                ToastUtils.showToast(
                    this,
                    StringDecoder.huren(""),
                    1000
                )
                return@setOnClickListener
            }
            showSearchList(searchText)
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val data = searchList[position]
            val json = Gson().toJson(data)
            val viewJson = Gson().toJson(viewData)
            if (data.content.isNullOrBlank().not()) {
                val intent = Intent(this, ConsultContentActivity::class.java)
                intent.putExtra(StringDecoder.huren(""), json)
                intent.putExtra(
                    StringDecoder.huren(""), viewJson
                )
                startActivity(intent)
            }
            //跳转内容页
        }
    }

    private fun showSearchList(searchText: String) {
        if (searchText.isBlank()) {
            ToastUtils.showToast(
                this,
                StringDecoder.huren(""),
                1000
            )
            return
        }
        searchList.clear()
        for (data in dataList) {
            if ((data.content?.contains(searchText) == true) || (data.title?.contains(searchText) == true)) {
                searchList.add(data)
            }
        }
        if (searchList.isEmpty()) {
            adapter.setList(searchList)
            binding.group.visibility = View.VISIBLE
        } else {
            adapter.setList(searchList)
            binding.group.visibility = View.GONE
        }
    }

    override fun onViewInflate() {
        initView()
        initData()
    }

    override fun createViewBinding(): EducationActivityConsultSearchBinding {
        return EducationActivityConsultSearchBinding.inflate(LayoutInflater.from(this))
    }

}
