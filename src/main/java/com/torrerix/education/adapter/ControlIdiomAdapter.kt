/*
 * Lists DailyIdiomData rows with idiom and explanation, colouring the idiom text with the
 * themeColor of the DailyNewIdiomViewData given at construction.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.DailyIdiomData
import com.torrerix.education.data.DailyNewIdiomViewData

/** The mastered idioms, each with its explanation, the idiom in the theme colour. */
class ControlIdiomAdapter(private val viewData: DailyNewIdiomViewData) :
    BaseQuickAdapter<DailyIdiomData, BaseViewHolder>(R.layout.education_item_control_idiom) {
    override fun convert(holder: BaseViewHolder, item: DailyIdiomData) {
        // themeColor is parsed again on every bind; a string parseColor cannot read throws
        // IllegalArgumentException.
        holder.setText(R.id.tvIdiom, item.idiom).setText(R.id.tvExplain, item.explain)
            .setTextColor(R.id.tvIdiom, Color.parseColor(viewData.themeColor))
    }
}
