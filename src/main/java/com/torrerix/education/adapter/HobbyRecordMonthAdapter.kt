/*
 * Binds HobbyRecordActivity3.MonthData cells with their date number, filling the chosen ones with
 * the theme colour.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.R
import com.torrerix.education.activity.HobbyRecordActivity3

/** The dates 1-31 of the monthly hobby; the chosen ones in the theme colour. */
class HobbyRecordMonthAdapter(val viewData: BaseJsonViewData) :
    BaseQuickAdapter<HobbyRecordActivity3.MonthData, BaseViewHolder>(R.layout.education_item_hobby_record_month) {
    override fun convert(holder: BaseViewHolder, item: HobbyRecordActivity3.MonthData) {
        // Chosen dates get white text and the rest dark gray, so the text stays readable on the
        // coloured background.
        holder.setText(R.id.day, item.date.toString())
            .setTextColor(R.id.day, if (item.state) Color.WHITE else Color.DKGRAY)
        // The background is set on every bind, so a reused cell is cleared to transparent when its
        // date is not chosen.
        holder.itemView.setBackgroundColor(if (item.state) Color.parseColor(viewData.themeColor) else Color.TRANSPARENT)
    }
}
