package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.RhythmPracticeActivity
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.databinding.EducationViewPhythmPracticeBinding
import com.torrerix.education.viewmodel.RhythmPracticeViewModel
import unnamed.StringDecoder

class RhythmPracticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    private lateinit var viewData: RhythmPracticeViewData

    private val binding: EducationViewPhythmPracticeBinding =
        EducationViewPhythmPracticeBinding.inflate(LayoutInflater.from(context))
    private val nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    private fun formatHour(hour: Double): String {
        return when {
            hour == 0.0 -> StringDecoder.huren("")
            hour % 1 == 0.0 -> hour.toInt().toString()
            else -> StringDecoder.huren("").format(hour)
        }

    }

    private fun initClick() {
        binding.container1.setOnClickListener {
            val intent = Intent(context, RhythmPracticeActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""), 1)
            context.startActivity(intent)
        }

        binding.container2.setOnClickListener {
            val intent = Intent(context, RhythmPracticeActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""), 2)
            context.startActivity(intent)
        }

        binding.container3.setOnClickListener {
            val intent = Intent(context, RhythmPracticeActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""), 3)
            context.startActivity(intent)
        }
    }

    private fun initData() {
        val color = Color.parseColor(viewData.themeColor)
        binding.totalDay.setTextColor(color)
        binding.todayHour.setTextColor(color)
        binding.totalHour.setTextColor(color)

        Glide.with(context)
            .load(viewData.lowImgUrl)
            .into(binding.img1)
        Glide.with(context)
            .load(viewData.middleImgUrl)
            .into(binding.img2)
        Glide.with(context)
            .load(viewData.highImgUrl)
            .into(binding.img3)
    }

    private fun initView() {
        val dateMap = RhythmPracticeViewModel().getDateMap(context)
        val todayHour = dateMap[nowDate] ?: 0L
        val totalHour = dateMap.values.sum()

        // 毫秒换算成分钟
        binding.todayHour.text = formatHour(todayHour / 60000.0)

        binding.totalHour.text = formatHour(totalHour / 60000.0)

        val totalDay = if (dateMap.isNotEmpty()) {
            dateMap.filter { it.value > 0L }.size
        } else {
            0
        }

        binding.totalDay.text = totalDay.toString()
    }

    override fun onCreate() {
        addView(binding.root)
        initClick()
        initData()
    }

    override fun onDestroy() {}

    override fun onResume() {
        initView()
    }

    override fun onPause() {}

    override fun setViewJson(viewJson: String) {}

    override fun setDataListJson(dataListJson: String) {}

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, RhythmPracticeViewData::class.java)
    }
}
