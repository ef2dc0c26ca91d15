/*
 * Binds TableInfo rows with the guests' names and seat count, and paints the edit button with the
 * theme colour.
 */
package com.torrerix.education.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.education.R
import com.torrerix.education.data.TableInfo

class GuestsSeatedTableAdapter(val viewData: BaseJsonViewData) :
    BaseQuickAdapter<TableInfo, BaseViewHolder>(R.layout.education_item_guests_seated_table) {
    init {
        // Registers the edit button for the adapter's child-click listener.
        addChildClickViewIds(R.id.edit)
    }

    override fun convert(holder: BaseViewHolder, item: TableInfo) {
        holder.setText(R.id.guests, item.peopleList.joinToString(" ") { it.name })
            .setText(R.id.size, "${item.peopleList.sumOf { it.number }}/10")
            .setBackgroundColor(R.id.edit, Color.parseColor(viewData.themeColor))
    }
}
