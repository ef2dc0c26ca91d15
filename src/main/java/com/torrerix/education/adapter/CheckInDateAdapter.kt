/*
 * Binds CalenderData.Date cells for a month grid, each showing its day number and looking up a
 * CheckInDate by the cell's date. setMap swaps in the check-in lookup and redraws every cell, so
 * the grid can be drawn before the check-ins arrive.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.CalenderData
import com.torrerix.education.R
import com.torrerix.education.data.CheckInDate
import com.torrerix.education.data.CheckInDiaryViewData

/** The check-in month grid: each day with its name, checked-in days in the theme colour. */
class CheckInDateAdapter(val viewData: CheckInDiaryViewData) :
    BaseQuickAdapter<CalenderData.Date, BaseViewHolder>(R.layout.education_item_check_in_date) {
    /**
     * Check-ins keyed by the same Long as CalenderData.Date.date; a day with no entry shows an
     * empty name and no background.
     */
    private var map: Map<Long, CheckInDate> = emptyMap()

    fun setMap(map: Map<Long, CheckInDate>) {
        this.map = map
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CalenderData.Date) {
        // Lookup by item.date, so a day matches only if its key equals the Long stored in the map.
        val checkIn = map[item.date]
        holder.setText(R.id.day, item.day.toString())
            .setText(R.id.name, checkIn?.name ?: "")
        // Cells flagged isGrey are drawn at 40% opacity.
        holder.itemView.alpha = if (item.isGrey) 0.4f else 1f
        // Only state 1 gets the theme colour; any other state, or no entry, leaves the cell
        // transparent.
        holder.itemView.setBackgroundColor(if (checkIn?.state == 1) Color.parseColor(viewData.themeColor) else Color.TRANSPARENT)
    }
}
