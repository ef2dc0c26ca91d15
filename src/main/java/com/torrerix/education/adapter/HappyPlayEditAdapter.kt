/*
 * Binds one row per HappyPlayScoreView.teamData with name, score, big count and colour swatch. The
 * seven buttons are registered for child clicks, so the screen using this adapter handles their
 * actions.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.view.HappyPlayScoreView

/** One row per team in the editor: name, colour, score and big count, with their buttons. */
class HappyPlayEditAdapter :
    BaseQuickAdapter<HappyPlayScoreView.teamData, BaseViewHolder>(R.layout.education_item_happy_play_edit) {

    init {
        // Registered here so each button's click reaches the adapter's child-click listener with
        // the row position.
        addChildClickViewIds(R.id.color, R.id.change, R.id.delete, R.id.score_min, R.id.score_plus, R.id.big_min, R.id.big_plus)
    }

    override fun convert(holder: BaseViewHolder, item: HappyPlayScoreView.teamData) {
        // The color view's background comes from parseColor(item.color), which throws
        // IllegalArgumentException on an unparseable string.
        holder.setText(R.id.name, item.name)
            .setText(R.id.score, item.score.toString())
            .setText(R.id.big, item.big.toString())
            .setBackgroundColor(R.id.color, Color.parseColor(item.color))
    }
}
