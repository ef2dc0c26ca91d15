/*
 * Banner adapter that shows each ColumnIdiomItem's name as a full-page, centred, 28sp TextView in
 * themeColor.
 */
package com.torrerix.education.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.education.data.ColumnIdiomItem
import com.youth.banner.adapter.BannerAdapter

/** One page per idiom: its name in the theme colour. */
class IdiomBannerAdapter(list: List<ColumnIdiomItem>, private val themeColor: Int) :
    BannerAdapter<ColumnIdiomItem, IdiomBannerAdapter.Holder>(list) {
    /**
     * The holder's item view is the TextView itself, with no layout around it.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The view is built in code rather than inflated, and its colour and size are fixed when it is
     * created.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        textSize = 28f
        setTextColor(themeColor)
    })

    override fun onBindView(holder: Holder, data: ColumnIdiomItem, position: Int, size: Int) {
        // Only the text changes when a holder is reused for another page.
        holder.text.text = data.name
    }
}
