package com.torrerix.education.activity

import android.content.Intent
import com.torrerix.component.activity.BaseActivity
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.databinding.EducationActivityGuestsSeatedBinding
import unnamed.StringDecoder

class GuestsSeatedActivity : BaseActivity<EducationActivityGuestsSeatedBinding>() {
    private lateinit var viewData: BaseJsonViewData
    override fun onViewInflate() {
        // 返回按钮
        binding.back.setOnClickListener {
            finish()
        }
        // 接收数据
        viewData = intent.getSerializableExtra(StringDecoder.huren("")) as BaseJsonViewData?
            ?: throw NullPointerException(StringDecoder.huren(""))
        val type = intent.getIntExtra(StringDecoder.huren(""), 0)
        // 初始化背景
        GlideUtils.setBackgroundImg(viewData.bgImgUrl, binding.root)
        // 嘉宾按钮点击事件
        binding.guest.setOnClickListener {
            val intent = Intent(this, GuestsSeatedGuestActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""), type)
            startActivity(intent)
        }
        // 座位按钮点击事件
        binding.seats.setOnClickListener {
            val intent = Intent(this, GuestsSeatedTableActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)
            intent.putExtra(StringDecoder.huren(""), type)
            startActivity(intent)
        }
    }

    override fun createViewBinding(): EducationActivityGuestsSeatedBinding {
        return EducationActivityGuestsSeatedBinding.inflate(layoutInflater)
    }
}
