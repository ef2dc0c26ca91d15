/*
 * Binds GoldGeniusMathActivity.Item cells: each shows its number, with a background chosen from
 * item.state and an opacity from item.clickable.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.R
import com.torrerix.education.activity.GoldGeniusMathActivity

/** The number grid: a picked number takes the theme colour, a tip is yellow, a spent number fades. */
class GoldGeniusMathAdapter(private val bean: BaseJsonViewData) :
    BaseQuickAdapter<GoldGeniusMathActivity.Item, BaseViewHolder>(R.layout.education_item_gold_genius_math) {

    override fun convert(holder: BaseViewHolder, item: GoldGeniusMathActivity.Item) {
        holder.setText(R.id.number, item.number.toString())
        // State 0 takes the parsed themeColor, state 2 takes yellow, and any other state takes
        // white.
        holder.setBackgroundColor(R.id.number, when (item.state) {
            0 -> Color.parseColor(bean.themeColor)
            2 -> Color.YELLOW
            else -> Color.WHITE
        })
        // Cells that are not clickable are drawn at 30% opacity.
        holder.itemView.alpha = if (item.clickable) 1f else 0.3f
    }
}
