/*
 * Binds integer point counts to dice cells whose stroke overlay takes its color from
 * viewData.themeColor and is hidden on each bind. Dot fills on a DiceView flow out through
 * onCheckPointUpdate, while stroke animations start from outside via triggerStroke, which hands
 * off to the registered listener and then timestamps the item view.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.databinding.EducationItemRhythmPractice1Binding
import com.torrerix.education.view.DiceView

class RhythmPracticeAdapter1(val viewData: RhythmPracticeViewData) :
    BaseQuickAdapter<Int, RhythmPracticeAdapter1.ViewHolder>(R.layout.education_item_rhythm_practice1) {

    /**
     * 由外部设置的描边显示回调
     */
    private var strokeShowListener: OnStrokeShowListener? = null
    var onCheckPointUpdate: ((pos: Int, step: Int) -> Unit)? = null

    fun setStrokeShowListener(listener: OnStrokeShowListener) {
        strokeShowListener = listener
    }

    /**
     * The listener runs before the tag is written, so it still sees the previous start time, or
     * none on first use; the timestamp is stored even when no listener is set.
     */
    fun triggerStroke(holder: ViewHolder, position: Int, stayTime: Long) {
        strokeShowListener?.onShowStroke(holder, position, stayTime)
        holder.itemView.setTag(R.id.tag_stroke_start_time, System.currentTimeMillis())
    }

    interface OnStrokeShowListener {

        /**
         * 触发描边动画
         */
        fun onShowStroke(holder: ViewHolder, position: Int, stayTime: Long)
    }

    override fun convert(holder: ViewHolder, item: Int) {
        holder.binding.diceView.setPointCount(item)

        //设置描边颜色
        holder.binding.stroke.setStrokeColor(Color.parseColor(viewData.themeColor))
        // Reset on every bind so a recycled view does not keep a stroke left by an earlier item.
        holder.binding.stroke.visibility = View.INVISIBLE
        holder.binding.diceView.setOnDotFilledListener(null)
        holder.binding.diceView.setOnDotFilledListener(object : DiceView.OnDotFilledListener {
            override fun onDotFilled(currentFilledCount: Int) {
                // layoutPosition is read when the dot fills, not at bind time, so the reported
                // index stays correct after items move.
                onCheckPointUpdate?.invoke(holder.layoutPosition, currentFilledCount)
            }
        })
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemRhythmPractice1Binding.bind(view)
    }
}
