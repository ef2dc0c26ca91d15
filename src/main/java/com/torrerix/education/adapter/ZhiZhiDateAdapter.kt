package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.data.CalenderData
import com.torrerix.education.R
import com.torrerix.education.databinding.EducationItemZhizhiDateBinding
import java.util.Calendar
import unnamed.StringDecoder

class ZhiZhiDateAdapter(val viewData: BaseJsonViewData) :
    BaseQuickAdapter<CalenderData.Date, ZhiZhiDateAdapter.ViewHolder>(R.layout.education_item_zhizhi_date) {
    private var selectPosition = -1

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemZhizhiDateBinding.bind(view)
    }


    public override fun convert(holder: ViewHolder, item: CalenderData.Date) {
        val themeColor = Color.parseColor(viewData.themeColor)
        val binding = holder.binding
        binding.day.text = item.day.toString()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = item.date
        val week = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> {
                StringDecoder.huren("")
            }
            Calendar.MONDAY -> {
                StringDecoder.huren("")
            }
            Calendar.TUESDAY -> {
                StringDecoder.huren("")
            }
            Calendar.WEDNESDAY -> {
                StringDecoder.huren("")
            }
            Calendar.THURSDAY -> {
                StringDecoder.huren("")
            }
            Calendar.FRIDAY -> {
                StringDecoder.huren("")
            }
            Calendar.SATURDAY -> {
                StringDecoder.huren("")
            }
            else -> ""
        }
        binding.week.text = week
        if (holder.layoutPosition == selectPosition) {
            binding.container.setStrokeColor(themeColor)
            binding.week.setTextColor(themeColor)
            binding.day.setTextColor(themeColor)
        } else {
            binding.container.setStrokeColor(Color.parseColor(StringDecoder.huren("")))
            binding.week.setTextColor(Color.parseColor(StringDecoder.huren("")))
            binding.day.setTextColor(Color.parseColor(StringDecoder.huren("")))
        }
    }
}
