/*
 * Binds integer point counts to dice cells in the second practice layout, coloring each stroke
 * overlay from viewData.themeColor and hiding it on bind. Filled dots are reported through
 * onCheckPointUpdate, and outside code starts stroke animations by calling triggerStroke, which
 * delegates to the OnStrokeShowListener and records a start time on the item view.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.databinding.EducationItemRhythmPractice2Binding
import com.torrerix.education.view.DiceView

class RhythmPracticeAdapter2(val viewData: RhythmPracticeViewData) :
    BaseQuickAdapter<Int, RhythmPracticeAdapter2.ViewHolder>(R.layout.education_item_rhythm_practice2) {

    /**
     * 由外部设置的描边显示回调
     */
    private var strokeShowListener: OnStrokeShowListener? = null
    /**
     * Gets (holder position, filled dot count) each time a cell's DiceView reports a filled dot;
     * while null, updates are dropped.
     */
    var onCheckPointUpdate:((position:Int, step:Int) -> Unit) ?= null

    fun setStrokeShowListener(listener: OnStrokeShowListener) {
        strokeShowListener = listener
    }

    fun triggerStroke(holder: ViewHolder, position: Int, stayTime: Long) {
        strokeShowListener?.onShowStroke(holder, position, stayTime)
        // Stamped after the listener call, so the listener reads the prior start time under this
        // tag, or null the first time.
        holder.itemView.setTag(R.id.tag_stroke_start_time, System.currentTimeMillis())
    }


    interface OnStrokeShowListener {

        /**
         * 触发描边动画
         */
        fun onShowStroke(holder: ViewHolder, position: Int, stayTime:Long)
    }

    override fun convert(holder: ViewHolder, item: Int) {
        holder.binding.diceView.setPointCount(item)

        //设置描边颜色
        holder.binding.stroke.setStrokeColor(Color.parseColor(viewData.themeColor))
        holder.binding.stroke.visibility = View.INVISIBLE
        holder.binding.diceView.setOnDotFilledListener(null)
        holder.binding.diceView.setOnDotFilledListener(object : DiceView.OnDotFilledListener {
            override fun onDotFilled(currentFilledCount: Int) {
                // The position comes from the holder when the dot fills, so a holder rebound to
                // another row reports that row.
                onCheckPointUpdate?.invoke(holder.layoutPosition, currentFilledCount)
            }

        })
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemRhythmPractice2Binding.bind(view)
    }
}
