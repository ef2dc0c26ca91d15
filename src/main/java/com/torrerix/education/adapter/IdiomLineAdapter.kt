/*
 * Shows each string in R.id.bg with a background chosen from selectPosition; setSelectPosition
 * stores a state and redraws only that row, and convert then reads it back.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R

/** One column of idiom halves; a half's state colours it: 1 right, 2 wrong, 3 matched, else plain. */
class IdiomLineAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.education_item_idiom_line) {
    /**
     * Keyed by adapter position, so a state belongs to a row slot rather than to its string;
     * positions with no entry get the plain colour.
     */
    val selectPosition = mutableMapOf<Int, Int>()

    fun setSelectPosition(position: Int, state: Int) {
        selectPosition[position] = state
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val color = when (selectPosition[holder.layoutPosition]) {
            1 -> Color.parseColor("#A5D6A7")
            2 -> Color.parseColor("#EF9A9A")
            3 -> Color.parseColor("#BDBDBD")
            else -> Color.parseColor("#FFF8E1")
        }
        holder.setText(R.id.bg, item).setBackgroundColor(R.id.bg, color)
    }
}
