/*
 * Draws a month grid of CalenderData.Date cells, each showing its day number and filled with a
 * colour picked by an integer from healthMap. setHealthMap replaces the map and redraws every
 * cell.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.CalenderData
import com.torrerix.education.R

/** The emotion month grid: each day coloured by its test result (R.array.education_emotion_colors). */
class EmotionTestAdapter :
    BaseQuickAdapter<CalenderData.Date, BaseViewHolder>(R.layout.education_item_emotion_test) {
    /**
     * Maps a day's date key to an index into R.array.education_emotion_colors.
     */
    private var healthMap: Map<Long, Int> = emptyMap()

    fun setHealthMap(map: Map<Long, Int>) {
        healthMap = map
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CalenderData.Date) {
        // The colour array is read from resources on every bind.
        val colors = context.resources.getIntArray(R.array.education_emotion_colors)
        holder.setText(R.id.day, item.day.toString())
        holder.itemView.alpha = if (item.isGrey) 0.4f else 1f
        // A stored value of 2 picks the third colour; a value beyond the array throws
        // ArrayIndexOutOfBoundsException, and a day with no entry stays transparent.
        holder.itemView.setBackgroundColor(healthMap[item.date]?.let { colors[it] } ?: Color.TRANSPARENT)
    }
}
