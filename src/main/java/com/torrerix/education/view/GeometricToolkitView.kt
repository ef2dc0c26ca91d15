package com.torrerix.education.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.gson.Gson
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.activity.GeometricToolkitActivity
import com.torrerix.education.data.GeometricToolkitViewData
import com.torrerix.education.databinding.EducationViewGeometricToolkitBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.StringDecoder

class GeometricToolkitView : JsonBaseView {

    private val binding: EducationViewGeometricToolkitBinding by lazy {
        EducationViewGeometricToolkitBinding.inflate(LayoutInflater.from(context))
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        addView(binding.root)
    }

    private lateinit var viewData: GeometricToolkitViewData

    private fun initView(){
        binding.geometricMain.setOnClickListener {
            val intent = Intent(context, GeometricToolkitActivity::class.java)
            intent.putExtra(StringDecoder.huren(""), viewData)

            context.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        GlideUtils.load(context, binding.geometricTitle, viewData.mainTitleUrl)
        GlideUtils.load(context, binding.geometricIcon, viewData.mainIconUrl)
        GlideUtils.load(context, binding.geometricMainBg, viewData.mainUrl)
        binding.geometricMain.setCardBackgroundColor(Color.parseColor(viewData.mainBgColor))

    }

    override fun onCreate() {
        initView()
    }


    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        viewData = Gson().fromJson(dataJson, GeometricToolkitViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setViewJson(viewJson: String) {
    }
}
