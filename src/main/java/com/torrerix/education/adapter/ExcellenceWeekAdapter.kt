/*
 * Binds the week strip's ExcellenceWeekData cells and marks the one at selectPosition with white
 * text and a selected drawable. setSelectPosition redraws all seven.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.ExcellenceWeekData

/** The seven days of the week strip; the selected one is marked. */
class ExcellenceWeekAdapter : BaseQuickAdapter<ExcellenceWeekData, BaseViewHolder>(R.layout.education_item_excellence_week) {
    /**
     * -1 leaves every day unmarked until a position is set.
     */
    private var selectPosition = -1

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ExcellenceWeekData) {
        // The marked cell is chosen by layoutPosition, the row's place on screen.
        val selected = holder.layoutPosition == selectPosition
        holder.setText(R.id.day, item.day.toString()).setTextColor(R.id.day, if (selected) Color.WHITE else Color.DKGRAY)
        // Resource 0 removes the background from unselected days, so a cell that was marked
        // earlier loses its drawable.
        holder.getView<android.view.View>(R.id.day).setBackgroundResource(if (selected) R.drawable.education_planning_selected else 0)
    }
}
