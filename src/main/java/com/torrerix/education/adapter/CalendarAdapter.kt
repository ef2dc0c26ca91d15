package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.data.CalenderData
import com.torrerix.education.databinding.EducationItemCalendarBinding
import com.torrerix.education.utils.isSameDayCompat
import com.torrerix.education.viewmodel.ExtraTodoViewModel
import java.util.Calendar
import unnamed.StringDecoder

class CalendarAdapter(private val viewData: BaseJsonViewData, private val viewModel: ExtraTodoViewModel) :
    BaseViewBindingRecycleViewAdapter<EducationItemCalendarBinding>(EducationItemCalendarBinding::inflate) {
    private val calendar = Calendar.getInstance()
    private var calendarList: List<CalenderData.Date> = mutableListOf()
    private var currentDay = 1L
    private var onSelectedDay: ((Int, Long) -> Unit)? = null
    private var selectedDay = 0L
    override fun getItemCount(): Int {

        return calendarList.size

    }

    fun getSelectedDay(): Long {
        return selectedDay
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentDay(currentDay: Long) {
        this.currentDay = currentDay
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<CalenderData.Date>) {
        calendarList = list.toMutableList()
        notifyDataSetChanged()
    }

    fun setOnSelectedDayListener(onSelectedDay: (position: Int, timestamp: Long) -> Unit) {
        this.onSelectedDay = onSelectedDay
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedDay(selectedDay: Long) {
        this.selectedDay = selectedDay
        notifyDataSetChanged()
    }

    override fun onBindViewBinding(binding: EducationItemCalendarBinding, position: Int) {
        super.onBindViewBinding(binding, position)
        val themeColor = viewData.getThemeColor()
        val parseColor = Color.parseColor(themeColor)
        var date = calendarList[position]
        binding.label.text = date.day.toString()
        binding.strokeView.strokeColor = Color.parseColor(StringDecoder.huren(""))
        if (isSameDayCompat(selectedDay, date.date) && date.isGrey()) {
            binding.bgView.visibility = View.VISIBLE
            binding.label.setTextColor(Color.WHITE)
            binding.bgView.setBackgroundColor(parseColor)
        } else if (!isSameDayCompat(selectedDay, date.date) && date.isGrey()) {
            binding.bgView.visibility = View.VISIBLE
            binding.label.setTextColor(Color.WHITE)
            binding.bgView.setBackgroundColor(Color.parseColor(StringDecoder.huren("")))
        } else if (isSameDayCompat(selectedDay, date.date) && !date.isGrey()) {
            binding.bgView.visibility = View.VISIBLE
            binding.label.setTextColor(Color.WHITE)
            binding.bgView.setBackgroundColor(parseColor)
        } else {
            binding.bgView.visibility = View.GONE
            binding.label.setTextColor(Color.parseColor(StringDecoder.huren("")))
        }
        if (isSameDayCompat(currentDay, date.date)) {
            binding.strokeView.visibility = View.VISIBLE
        } else {
            binding.strokeView.visibility = View.GONE
        }
        binding.root.setOnClickListener {
            calendar.timeInMillis = date.date
            val currentMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1
            calendar.timeInMillis = calendarList[calendarList.size / 2].date
            val targetMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) + 1
            System.out.println(
                StringDecoder.huren("") + currentMonth + StringDecoder.huren("") + targetMonth
            )
            if (date.isGrey() && currentMonth > targetMonth) {
                viewModel.nextMonth()
            } else if (date.isGrey() && currentMonth < targetMonth) {
                viewModel.previousMonth()
            }
            onSelectedDay?.invoke(position, date.date)
            setSelectedDay(date.date)

        }
    }
}
