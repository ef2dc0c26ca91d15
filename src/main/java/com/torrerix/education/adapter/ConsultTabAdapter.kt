package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R

/** The consult classes as tabs; the selected one in mColor. */
class ConsultTabAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.education_item_consult_tab) {
    private var selectPosition = 0
    private var mColor = Color.BLACK

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    fun setMColor(color: Int) {
        mColor = color
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tab, item)
            .setTextColor(R.id.tab, if (holder.layoutPosition == selectPosition) mColor else Color.GRAY)
    }
}
