/*
 * Draws each tab as item.toString() and colours the tab at selectPosition with mThemeColor, the
 * rest gray. Changing the selection redraws all tabs; subclasses may set mThemeColor directly.
 */
package com.torrerix.education.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R

/** Tabs of the collections; the selected one in the theme colour. */
open class CommonTabStyle2Adapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.education_item_consult_tab) {
    /**
     * The first tab is selected until setSelectPosition is called.
     */
    private var selectPosition = 0
    protected var mThemeColor = Color.BLACK

    fun getSelectPosition() = selectPosition

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Another name for setSelectPosition, with the same redraw.
     */
    fun setPosition(position: Int) = setSelectPosition(position)

    /**
     * parseColor throws IllegalArgumentException on an unparseable string, and nothing is redrawn
     * here, so the colour shows only on rows bound after this call.
     */
    fun setMThemeColor(color: String) {
        mThemeColor = Color.parseColor(color)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The selected tab is found by layoutPosition, the row's place on screen.
        holder.setText(R.id.tab, item.toString())
            .setTextColor(R.id.tab, if (holder.layoutPosition == selectPosition) mThemeColor else Color.GRAY)
    }
}
