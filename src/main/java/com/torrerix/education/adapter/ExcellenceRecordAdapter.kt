package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.ExcellencePlanData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The plans of a section: text, and a button that marks it done, showing the time once done. */
class ExcellenceRecordAdapter : BaseQuickAdapter<ExcellencePlanData, BaseViewHolder>(R.layout.education_item_excellence_record) {
    override fun convert(holder: BaseViewHolder, item: ExcellencePlanData) {
        holder.setText(R.id.content, item.content)
        // planDate 0 means not done yet and shows the done label; otherwise the stored time shows
        // as HH:mm, e.g. 14:05, in the device's time zone.
        if (item.planDate == 0L) holder.setText(R.id.border_tv, R.string.education_planning_done)
        else holder.setText(R.id.border_tv, SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(item.planDate)))
    }
}
