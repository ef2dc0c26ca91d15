/*
 * Banner adapter with one page per GoldTopTimerData, showing its name, note, end date and the
 * whole days from today to that end date. The count is worked out again on each bind from the
 * current time, so it stays current whenever a page is bound.
 */
package com.torrerix.education.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.util.CalendarUtil
import com.torrerix.education.R
import com.torrerix.education.data.GoldTopTimerData
import com.torrerix.education.data.GoldTopTimerViewData
import com.torrerix.education.databinding.EducationItemGoldTopTimerBinding
import com.youth.banner.adapter.BannerAdapter
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** One page per countdown goal: its name, the days left until its end, the end day and the note. */
class GoldTopTimerBannerAdapter(data: GoldTopTimerViewData, list: List<GoldTopTimerData>) :
    BannerAdapter<GoldTopTimerData, GoldTopTimerBannerAdapter.ViewHolder>(list) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = EducationItemGoldTopTimerBinding.bind(itemView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.education_item_gold_top_timer, parent, false)
    )

    override fun onBindView(holder: ViewHolder, data: GoldTopTimerData, position: Int, size: Int) {
        // clear() resets every field, time of day included, so set() gives local midnight of the
        // end day.
        val end = Calendar.getInstance().apply {
            clear()
            set(data.endTime.year, data.endTime.monthOfYear, data.endTime.dayOfMonth)
        }
        // Today's time comes from CalendarUtil.getFormatTimestamp, and the day count is measured
        // against it.
        val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        holder.binding.name.text = data.name
        // Dividing by one day in milliseconds and rounding gives whole days: an end three days
        // ahead gives 259200000 / 86400000 = 3.0, which shows 3. A 71-hour gap across a clock
        // change gives 2.96, which still shows 3. A past end gives a negative number.
        holder.binding.days.text = Math.round((end.timeInMillis - today) / TimeUnit.DAYS.toMillis(1).toDouble()).toString()
        // monthOfYear is passed to Calendar.set as a zero-based month, so 1 is added for display:
        // 0 shows as 1.
        holder.binding.date.text = "${data.endTime.year}-${data.endTime.monthOfYear + 1}-${data.endTime.dayOfMonth}"
        holder.binding.beizhu.text = data.beizhu
    }
}
