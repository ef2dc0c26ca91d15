package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.GoldTopTimerActivity
import com.torrerix.education.adapter.GoldTopTimerBannerAdapter
import com.torrerix.education.data.GoldTopTimerData
import com.torrerix.education.data.GoldTopTimerViewData
import com.torrerix.education.databinding.EducationViewGoldTopTimerBinding
import com.torrerix.education.viewmodel.GoldTopViewModel
import com.youth.banner.indicator.CircleIndicator
import unnamed.StringDecoder

class StepGreatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private var index = 0
    private var list = mutableListOf<GoldTopTimerData>()

    private val binding = EducationViewGoldTopTimerBinding.inflate(LayoutInflater.from(context))

    private lateinit var data: GoldTopTimerViewData

    private fun initClick() {
        binding.edit.setOnClickListener {

            val intent = Intent(context, GoldTopTimerActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), data)
            intent.putExtra(StringDecoder.huren(""), 2)
            val viewModel = GoldTopViewModel()
            val taskList = viewModel.getTaskList(context)
            if (taskList.size == 1) {
                intent.putExtra(StringDecoder.huren(""), taskList[0])
                intent.putExtra(StringDecoder.huren(""), 0)
            } else {
                intent.putExtra(StringDecoder.huren(""), taskList[binding.banner.currentItem - 1])
                intent.putExtra(StringDecoder.huren(""), binding.banner.currentItem - 1)
            }
            context.startActivity(intent)
        }
        binding.add.setOnClickListener {
            val intent = Intent(context, GoldTopTimerActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), data)
            intent.putExtra(StringDecoder.huren(""), 1)
            context.startActivity(intent)
        }
        binding.round.setOnClickListener {
            val intent = Intent(context, GoldTopTimerActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), data)
            intent.putExtra(StringDecoder.huren(""), 1)
            context.startActivity(intent)
        }
    }

    private fun initData() {

        Glide.with(context).load(data.addImgUrl)
            .into(binding.add)
        Glide.with(context).load(data.editImgUrl)
            .into(binding.edit)

    }

    private fun initView() {
        initClick()
    }

    override fun onCreate() {
        addView(binding.root)
        binding.banner.addBannerLifecycleObserver(this)//添加生命周期观察者
        initView()
        initData()
    }

    override fun onResume() {
        val viewModel = GoldTopViewModel()
        val taskList = viewModel.getTaskList(context)

        if (taskList.size == 0) {
            binding.banner.visibility = GONE
            binding.add.visibility = GONE
            binding.edit.visibility = GONE
            Glide.with(context)
                .load(StringDecoder.huren(""))
                .into(binding.round)
            binding.round.visibility = VISIBLE
            binding.tip.visibility = VISIBLE
        } else {
            binding.banner.visibility = VISIBLE
            binding.add.visibility = VISIBLE
            binding.edit.visibility = VISIBLE
            binding.tip.visibility = GONE
            binding.round.visibility = GONE
            val adapter = GoldTopTimerBannerAdapter(data, taskList)
            binding.banner.setAdapter(adapter)
                .setIndicator(CircleIndicator(context))
            binding.banner.setIndicatorSelectedColor(Color.parseColor(data.themeColor))
                .setIndicatorNormalColor(Color.parseColor(StringDecoder.huren("")))
            binding.banner.stop()
            binding.banner.isAutoLoop(false)
        }

    }

    override fun onPause() {
    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, GoldTopTimerViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }

}
