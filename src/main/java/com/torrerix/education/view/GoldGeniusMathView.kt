package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.view.RoundTextView
import com.torrerix.education.activity.GoldGeniusMathActivity
import com.torrerix.education.databinding.EducationViewGoldGeniusMathBinding
import com.relax.game.utils.util.KVUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.StringDecoder

class GoldGeniusMathView : JsonBaseView {

    private val binding = EducationViewGoldGeniusMathBinding.inflate(LayoutInflater.from(context))
    private lateinit var viewData: BaseJsonViewData
    private var index = 0
    private var btnList: MutableList<RoundTextView> = mutableListOf(
        binding.num1, binding.num2, binding.num3, binding.num4, binding.num5,
        binding.num6, binding.num7, binding.num8, binding.num9, binding.num10,
        binding.num11, binding.num12, binding.num13, binding.num14,
    )
    private var flag = true

    override fun onCreate() {
        addView(binding.root)

        Glide.with(context).load(StringDecoder.huren("")).into(binding.img)
    }

    override fun onResume() {
        index = KVUtil.getInstance(context).getInt(StringDecoder.huren(""), 1)

        if (btnList.size > 0) {
            for (i in btnList.indices) {
                if (i < index) {
                    btnList[i].setBackgroundColor(Color.parseColor(viewData.themeColor))
                } else {
                    btnList[i].setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
                }
            }
        }
        for (i in 0 until index) {
            btnList[i].setOnClickListener {
                if (!flag) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                flag = false

                val intent = Intent(context, GoldGeniusMathActivity::class.java)
                intent.putExtra(StringDecoder.huren(""), i + 1)
                intent.putExtra(StringDecoder.huren(""), viewData)

                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        flag = true
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
}
