/*
 * Binds integer point counts to dice cells in the third practice layout, with a stroke overlay
 * colored from viewData.themeColor and hidden until an animation shows it. DiceView dot fills are
 * forwarded through onCheckPointUpdate, while triggerStroke passes stroke requests to the external
 * listener and then tags the item view with the current time.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.RhythmPracticeViewData
import com.torrerix.education.databinding.EducationItemRhythmPractice3Binding
import com.torrerix.education.view.DiceView

class RhythmPracticeAdapter3(val viewData: RhythmPracticeViewData) :
    BaseQuickAdapter<Int, RhythmPracticeAdapter3.ViewHolder>(R.layout.education_item_rhythm_practice3) {

    /**
     * 由外部设置的描边显示回调
     */
    private var strokeShowListener: OnStrokeShowListener? = null
    var onCheckPointUpdate: ((pos: Int, step: Int) -> Unit)? =null

    fun setStrokeShowListener(listener: OnStrokeShowListener) {
        strokeShowListener = listener
    }

    fun triggerStroke(holder: ViewHolder, position: Int, stayTime: Long) {
        strokeShowListener?.onShowStroke(holder, position, stayTime)
        // Written after the listener returns, so code reading tag_stroke_start_time inside
        // onShowStroke gets the previous value.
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
        // Hidden on each bind because a recycled view may still show the stroke from an animation
        // on another item.
        holder.binding.stroke.visibility = View.INVISIBLE
        holder.binding.diceView.setOnDotFilledListener(null)
        // Replaces any listener installed by an earlier bind of this view, so only the current
        // binding reports fills.
        holder.binding.diceView.setOnDotFilledListener(object : DiceView.OnDotFilledListener {
            override fun onDotFilled(currentFilledCount: Int) {
                onCheckPointUpdate?.invoke(holder.layoutPosition, currentFilledCount)
            }
        })
    }


    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = EducationItemRhythmPractice3Binding.bind(view)
    }
}
