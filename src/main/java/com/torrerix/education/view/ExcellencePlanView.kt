package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import com.google.gson.Gson
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.view.JsonBaseView
import com.torrerix.education.data.ExcellencePlanViewData
import com.torrerix.education.databinding.EducationViewExcellencePlanBinding
import com.torrerix.education.dialog.ExcellenceAddDialog
import com.torrerix.education.dialog.ExcellenceCalendarDialog
import com.torrerix.education.viewmodel.ExcellenceViewmodel

import unnamed.StringDecoder

class ExcellencePlanView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : JsonBaseView(context, attributeSet) {
    val binding = EducationViewExcellencePlanBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    val viewmodel = ExcellenceViewmodel()
    var data:ExcellencePlanViewData = ExcellencePlanViewData()
    private fun initData() {
        binding.run {
            data.run {
                binding.type1.applyType(0)
                    .setBottomBgColor(Color.parseColor(StringDecoder.huren("")))
                    .setImgUrl(this.type1?: "").refreshForDate(viewmodel.nowDate)
                binding.type2.applyType(1)
                    .setBottomBgColor(Color.parseColor(StringDecoder.huren("")))
                    .setImgUrl(this.type2?: "").refreshForDate(viewmodel.nowDate)
                binding.type3.applyType(2)
                    .setBottomBgColor(Color.parseColor(StringDecoder.huren("")))
                    .setImgUrl(this.type3?: "").refreshForDate(viewmodel.nowDate)
                binding.type4.applyType(3).setBottomBgColor(Color.parseColor(StringDecoder.huren("")))
                    .setImgUrl(this.type4?: "").refreshForDate(viewmodel.nowDate)
                planLayout.setButtonColor(Color.parseColor(this.themeColor))
                addPlan.setBgColor(Color.parseColor(this.themeColor))
                if (bgImgUrl.isNotBlank()){
                    planLayout.setBgUrl(this.bgImgUrl)
                    binding.type1.setBgUrl(this.bgImgUrl)
                    binding.type2.setBgUrl(this.bgImgUrl)
                    binding.type3.setBgUrl(this.bgImgUrl)
                    binding.type4.setBgUrl(this.bgImgUrl)
                }else{
                    if(bgColorStart.isNotBlank()&&bgColorEnd.isNotBlank()){
                        planLayout.setGradientColor(bgColorStart, bgColorEnd)
                        binding.type1.setGradientColor(bgColorStart, bgColorEnd)
                        binding.type2.setGradientColor(bgColorStart, bgColorEnd)
                        binding.type3.setGradientColor(bgColorStart, bgColorEnd)
                        binding.type4.setGradientColor(bgColorStart, bgColorEnd)
                    }
                }



            }

        }
    }

    private fun initView() {
        binding.run {
            planLayout.setItemCalendarClickListener {
                viewmodel.updateData(it.date)
            }
            planLayout.setRollBackClickListener {
                ExcellenceCalendarDialog(
                    context,
                    viewmodel.nowDate,
                    this@ExcellencePlanView,
                    data.themeColor
                ) {
                    viewmodel.nowDate = it
                    planLayout.updateWeekList(viewmodel.nowDate)
                    setDateData(it)
                }.show()
            }
            planLayout.setBackTodayClickListener {
                val todayTime = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
                planLayout.updateWeekList(todayTime)
                viewmodel.updateData(todayTime)
            }
            viewmodel.dateLiveData.observe(this@ExcellencePlanView) {
                setDateData(it)
            }
            addPlan.setOnClickListener {
                ExcellenceAddDialog(context,data.themeColor) {
                    it.setNowDate(viewmodel.nowDate)
                    viewmodel.savePlanMap(it, viewmodel.nowDate, context = context)
                    viewmodel.updateData(viewmodel.nowDate)
                }.show()
            }

        }
    }

    internal fun setDateData(date: Long) {
        binding.run {
            type1.refreshForDate(date)
            type2.refreshForDate(date)
            type3.refreshForDate(date)
            type4.refreshForDate(date)
        }
    }

    override fun onCreate() {
        initView()
        initData()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()){
            data = Gson().fromJson(dataJson,ExcellencePlanViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
