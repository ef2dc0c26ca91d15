package com.torrerix.education.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.GlideUtils
import com.torrerix.education.adapter.ExcellenceWeekAdapter
import com.torrerix.education.data.ExcellenceWeekData
import com.torrerix.education.databinding.EducationViewExcellenceCalendarBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import unnamed.StringDecoder

class ExcellenceCalendarView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {
    val binding = EducationViewExcellenceCalendarBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    private val weekList = mutableListOf<ExcellenceWeekData>()
    private val adapter = ExcellenceWeekAdapter()

    private fun getFormatDateYM(timestamp: Long): String{
        val date = Date(timestamp)
        val sdf = SimpleDateFormat(StringDecoder.huren(""))
        return sdf.format(date)
    }

    private fun initData() {
        initWeekList(System.currentTimeMillis())
    }

    private fun initView() {
        binding.run {
            dateTv.text = getFormatDateYM(System.currentTimeMillis())
            recycler.layoutManager = GridLayoutManager(context, 7)
            recycler.adapter = this@ExcellenceCalendarView.adapter
        }
    }

    // Fills the list with the Monday-to-Sunday week containing the given date and selects that day
    private fun initWeekList(date: Long) {
        weekList.clear()
        var todayIndex = 0
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        for (i in 0..6) {

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            if (CalendarUtil.getFormatTimestamp(date) == CalendarUtil.getFormatTimestamp(calendar.timeInMillis)) {
                todayIndex = i
            }
            weekList.add(
                ExcellenceWeekData(
                    year, month, day, CalendarUtil.getFormatTimestamp(calendar.timeInMillis)
                )
            )
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        adapter.setList(weekList)
        adapter.setSelectPosition(todayIndex)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
        initData()
    }

    fun updateWeekList(date: Long) {
        initWeekList(date)
        binding.dateTv.text = getFormatDateYM(date)
    }

    fun setGradientColor(startColor: String, endColor: String) {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor(startColor), Color.parseColor(endColor)
            )
        )
        binding.root.background = gradientDrawable
    }

    fun setButtonColor(color: Int) {
        binding.rollbackPlan.setBackgroundColor(color)
    }

    fun setBgUrl(url: String) {
        GlideUtils.setBackgroundImg(url, binding.root)
    }

    fun setItemCalendarClickListener(callback: (ExcellenceWeekData) -> Unit) {
        adapter.setOnItemClickListener { adapter, view, position ->
            this@ExcellenceCalendarView.adapter.setSelectPosition(position)
            callback.invoke(weekList[position])
        }
    }

    fun setRollBackClickListener(callback: () -> Unit) {
        binding.rollbackPlan.setOnClickListener {
            callback.invoke()
        }

    }

    fun setBackTodayClickListener(callback: () -> Unit) {
        binding.backToday.setOnClickListener {
            callback.invoke()
        }

    }
}
