package com.torrerix.education.activity

import android.content.Intent
import android.graphics.Color
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.databinding.EducationActivityPhythmPracticeEndBinding
import com.torrerix.education.viewmodel.RhythmPracticeViewModel
import unnamed.StringDecoder

class RhythmPracticeEndActivity : BaseActivity<EducationActivityPhythmPracticeEndBinding>() {

    private lateinit var viewData: RhythmPracticeViewData
    private var level = 0
    private val viewModel = RhythmPracticeViewModel()
    private var map = mutableMapOf<Long, Long>()

    private val nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
    private var weight = 0f
    private var speed: Long = 0

    override fun createViewBinding(): EducationActivityPhythmPracticeEndBinding {
        return EducationActivityPhythmPracticeEndBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        viewData = intent.getSerializableExtra(StringDecoder.decode("")) as RhythmPracticeViewData
        level = intent.getIntExtra(StringDecoder.decode(""), 1)
        weight = intent.getFloatExtra(StringDecoder.decode(""),0f)
        speed = intent.getLongExtra(StringDecoder.decode(""),0)
        map = viewModel.getDateMap(this)
        if (weight in 0.9..1.0){
            binding.text.text = StringDecoder.decode("")
            binding.img.text = StringDecoder.decode("")
        }
        if (weight>=0.7&&weight<0.9){
            binding.text.text = StringDecoder.decode("")
            binding.img.text = StringDecoder.decode("")
        }
        if (weight>=0.5&&weight<0.7){
            binding.text.text = StringDecoder.decode("")
            binding.img.text = StringDecoder.decode("")
        }
        if (weight<0.5){
            binding.text.text = StringDecoder.decode("")
            binding.img.text = StringDecoder.decode("")
        }
        // practice time added for today depends on the level's beat count
        var time: Long = when(level) {
            1 -> {
                4  * speed
            }
            2 -> {
                9 * speed
            }
            3 -> {
                16 * speed
            }
            else -> 0
        }
        if (map.containsKey(nowDate)) {
            map[nowDate] = map[nowDate]!! + time
        }else{
            map[nowDate] = time
        }
        viewModel.saveDateMap(this,map)
        initData()
        initClick()
    }

    private fun initData() {
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        val color = Color.parseColor(viewData.themeColor)
        binding.finishText.setTextColor(color)
        binding.finish.setStrokeColor(color)
        binding.again.setBackgroundColor(color)
    }

    private fun initClick() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.finish.setOnClickListener {
            finish()
        }
        binding.again.setOnClickListener {
            val intent = Intent(this, RhythmPracticeActivity::class.java)
            intent.putExtra(StringDecoder.decode(""),viewData)
            intent.putExtra(StringDecoder.decode(""),level)
            this.startActivity(intent)
            this.finish()
        }
    }

}
