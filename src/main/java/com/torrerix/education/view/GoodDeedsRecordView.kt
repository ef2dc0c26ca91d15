package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.GoodDeedsRecordBannerAdapter
import com.torrerix.education.activity.HobbyRecordActivity1
import com.torrerix.education.activity.PhotoBannerActivity
import com.torrerix.education.databinding.EducationViewGoodDeedsRecordBinding
import com.torrerix.education.viewmodel.GoodDeedsRecordViewModel
import unnamed.StringDecoder
import java.util.Calendar

class GoodDeedsRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {

    private val binding = EducationViewGoodDeedsRecordBinding.inflate(LayoutInflater.from(context))

    private lateinit var viewData: BaseJsonViewData


    private val timeHandler = Handler(Looper.getMainLooper())
    private val timeRunnable = object : Runnable {
        override fun run() {
            updateTimeDisplay()
            timeHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
        Glide.with(context).load(StringDecoder.huren("")).into(binding.photo)
        Glide.with(context).load(StringDecoder.huren("")).into(binding.img1)
        Glide.with(context).load(StringDecoder.huren("")).into(binding.img2)
    }

    private fun initView() {
        initClick()
    }

    private fun initClick() {
        binding.hobby.setOnClickListener {
            val intent = Intent(context, HobbyRecordActivity1::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            context.startActivity(intent)
        }
        binding.photo.setOnClickListener {
            val intent = Intent(context, PhotoBannerActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            context.startActivity(intent)
        }
        binding.banner.setOnClickListener {
        }
    }

    override fun onDestroy() {
        timeHandler.removeCallbacks(timeRunnable)
    }

    override fun onPause() {
        timeHandler.removeCallbacks(timeRunnable)
    }

    override fun onResume() {
        startRealTimeUpdate()
        initHobby()
        initBanner()
    }


    private fun initBanner() {
        val viewModel = GoodDeedsRecordViewModel()
        val list = viewModel.getPhotoList(context)
        if (list.isEmpty()) {
            binding.banner.visibility = INVISIBLE
            binding.photo.visibility = VISIBLE
        } else {
            binding.banner.visibility = VISIBLE
            binding.photo.visibility = INVISIBLE
            val adapter = GoodDeedsRecordBannerAdapter(context, list)
            binding.banner
                .addBannerLifecycleObserver(this)
                .setAdapter(adapter)
            binding.banner.isAutoLoop(true)
            adapter.setOnBannerListener { data, position ->
                val intent = Intent(context, PhotoBannerActivity::class.java)
                intent.putExtra(StringDecoder.huren(""), viewData)
                context.startActivity(intent)
            }
        }
    }

    private fun initHobby() {
        val viewModel = GoodDeedsRecordViewModel()
        val list = viewModel.getHobbyList(context)
        if (list.isEmpty()) {
            binding.hobby.text = StringDecoder.huren("")
            binding.asd.visibility = VISIBLE
            binding.line1.visibility = INVISIBLE
            binding.line2.visibility = INVISIBLE
            binding.img1.visibility = INVISIBLE
            binding.img2.visibility = INVISIBLE
        } else {
            binding.hobby.text = ""
            binding.asd.visibility = INVISIBLE
            val currentDate: Long = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
            val first = list[0]
            binding.line1.visibility = VISIBLE
            binding.line1.text = first.name
            // 查找当前日期的记录,值为1时显示图标
            if (first.map.containsKey(currentDate)) {
                val status = first.map[currentDate]
                if (status != null && status == 1) {
                    binding.img1.visibility = VISIBLE
                } else {
                    binding.img1.visibility = INVISIBLE
                }
            } else {
                binding.img1.visibility = INVISIBLE
            }

            if (list.size >= 2) {
                val second = list[1]
                binding.line2.visibility = VISIBLE
                binding.line2.text = second.name
                if (second.map.containsKey(currentDate)) {
                    val status = second.map[currentDate]
                    if (status != null && status == 1) {
                        binding.img2.visibility = VISIBLE
                    } else {
                        binding.img2.visibility = INVISIBLE
                    }
                } else {
                    binding.img2.visibility = INVISIBLE
                }
            } else {
                binding.line2.visibility = INVISIBLE
                binding.img2.visibility = INVISIBLE
            }

        }
    }

    /**
     * 开始实时更新时间显示
     */
    private fun startRealTimeUpdate() {
        timeHandler.post(timeRunnable)
    }

    /**
     * 更新时间显示
     */
    private fun updateTimeDisplay() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)

        binding.text1.text = (hour / 10).toString()
        binding.text2.text = (hour % 10).toString()
        binding.text3.text = (minute / 10).toString()
        binding.text4.text = (minute % 10).toString()
        binding.text5.text = (second / 10).toString()
        binding.text6.text = (second % 10).toString()
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }

}
