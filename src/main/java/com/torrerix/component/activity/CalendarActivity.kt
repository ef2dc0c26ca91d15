/*
 * Reads a plan, its list position and two colours from the intent, builds one start-of-day
 * timestamp for each day of the current month and lays them out seven to a row. Taps change
 * plan.checkedDays in place, so the plan returned on done carries every change made on this
 * screen.
 */
package com.torrerix.component.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torrerix.component.data.PlanData
import com.torrerix.component.databinding.ComponentActivityCalendarBinding
import com.torrerix.component.util.CalendarUtil
import unnamed.StringDecoder
import java.util.Calendar

/**
 * A plan's calendar: the days of this month, the ticked ones in the plan's colour; a tap ticks or
 * unticks a day, and "done" hands the plan back with its position.
 */
class CalendarActivity : BaseActivity<ComponentActivityCalendarBinding>() {
    private lateinit var plan: PlanData
    private var position = -1

    override fun createViewBinding() = ComponentActivityCalendarBinding.inflate(layoutInflater)

    override fun onViewInflate() {
        // The plan arrives as Gson JSON of PlanData.
        plan = Gson().fromJson(intent.getStringExtra(StringDecoder.huren("")), PlanData::class.java)
        // Stays -1 when the extra is absent; it is only passed back to the caller.
        position = intent.getIntExtra(StringDecoder.huren(""), -1)
        // startColor fills ticked days and endColor colours the title; parseColor throws
        // IllegalArgumentException on colour text it does not know.
        val startColor = Color.parseColor(intent.getStringExtra(StringDecoder.huren("")))
        val endColor = Color.parseColor(intent.getStringExtra(StringDecoder.huren("")))
        binding.title.text = plan.title
        binding.title.setTextColor(endColor)
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        // For a 30-day month this yields 30 timestamps at 00:00 local time, index 0 being day 1;
        // checkedDays must hold times of that form for the match below to find them.
        val days = (1..month.getActualMaximum(Calendar.DAY_OF_MONTH)).map {
            month.set(Calendar.DAY_OF_MONTH, it)
            CalendarUtil.getFormatTimestamp(month.timeInMillis)
        }
        binding.days.layoutManager = GridLayoutManager(this, 7)
        binding.days.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) }) {}

            override fun getItemCount() = days.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
                val day = days[index]
                val view = holder.itemView as TextView
                view.text = (index + 1).toString()
                view.setBackgroundColor(if (day in plan.checkedDays) startColor else Color.TRANSPARENT)
                view.setOnClickListener {
                    // remove returns false when the day was not ticked, and then the day is added,
                    // so one tap toggles it.
                    if (!plan.checkedDays.remove(day)) plan.checkedDays.add(day)
                    notifyItemChanged(index)
                }
            }
        }
        binding.done.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(PLAN, Gson().toJson(plan)).putExtra(POSITION, position))
            finish()
        }
    }

    companion object {
        const val PLAN = "plan"
        const val POSITION = "position"
    }
}
