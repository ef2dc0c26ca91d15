package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.CalenderData
import com.torrerix.education.R
import com.torrerix.education.data.ExcellencePlanData
import com.torrerix.education.databinding.EducationItemExcellenceDateBinding
import com.torrerix.education.viewmodel.ExcellenceViewmodel
import unnamed.StringDecoder

class ExcellenceCalendarAdapter:
    BaseQuickAdapter<CalenderData.Date, ExcellenceCalendarAdapter.CalendarViewHolder>
        (R.layout.education_item_excellence_date,null) {

    private val viewmodel = ExcellenceViewmodel()
    private var planMap: Map<Long, List<ExcellencePlanData>> = mapOf()
    private var selectPosition: Int = -1

    fun selectPosition(pos: Int) {
        selectPosition = pos
        notifyDataSetChanged()
    }

    override fun convert(holder: CalendarViewHolder, item: CalenderData.Date) {
        planMap = viewmodel.getPlanMap(context)
        val binding = holder.binding
        if (planMap.containsKey(item.date)) { // 如果当天存在计划
            binding.isPlan.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        } else { // 如果当天不存在计划
            binding.isPlan.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        }
        when {
            selectPosition == holder.layoutPosition -> { // 如果是选中的日期
                binding.day.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }
            item.isGrey -> { // 如果是灰色日期
                binding.day.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }
            else -> { // 如果是正常日期
                binding.day.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }
        }
        binding.day.text = item.day.toString()

    }

    class CalendarViewHolder(view: View) : BaseViewHolder(view) {

        val binding: EducationItemExcellenceDateBinding = EducationItemExcellenceDateBinding.bind(view)
    }
}
