package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.SayingTestActivity
import com.torrerix.education.adapter.SayingAdapter
import com.torrerix.education.data.SayingData
import com.torrerix.education.databinding.EducationViewSayingTestListBinding
import unnamed.StringDecoder

class SayingTestView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : JsonBaseView(context, attributeSet) {
    val binding: EducationViewSayingTestListBinding =
        EducationViewSayingTestListBinding.inflate(LayoutInflater.from(context))
    val adapter = SayingAdapter()
    var data: BaseJsonViewData = BaseJsonViewData()
    var dataList: List<SayingData> = mutableListOf()

    init {
        addView(binding.root)
    }

    private fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, SayingTestActivity::class.java)
            val json = Gson().toJson(dataList)
            intent.putExtra(StringDecoder.huren(""), data)
            intent.putExtra(StringDecoder.huren(""), json)
            intent.putExtra(StringDecoder.huren(""), position)
            context.startActivity(intent)
        }

        adapter.setList(dataList)
    }

    override fun onCreate() {
        initView()
    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()) {
            data = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {
        if (dataListJson.isNotBlank()) {
            dataList = Gson().fromJson(dataListJson, object : TypeToken<List<SayingData>>() {}.type)
        }
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }
}
