/*
 * Binds each GoldGeniusTextData row with getName() and a background from isLearned().
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.GoldGeniusTextData

/** The study record: each character, green once learned. */
class GoldGeniusTextAdapter :
    BaseQuickAdapter<GoldGeniusTextData, BaseViewHolder>(R.layout.education_item_gold_genius_text) {

    override fun convert(holder: BaseViewHolder, item: GoldGeniusTextData) {
        holder.setText(R.id.name, item.getName())
        // A learned item is green; any other item is light gray.
        holder.setBackgroundColor(R.id.name, if (item.isLearned()) Color.GREEN else Color.LTGRAY)
    }
}
