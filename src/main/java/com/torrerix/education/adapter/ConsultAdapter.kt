/*
 * Binds each ConsultData's title and content to the two text views of its row.
 */
package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.ConsultData

/** Consult items: title and the start of the content. */
class ConsultAdapter : BaseQuickAdapter<ConsultData, BaseViewHolder>(R.layout.education_item_consult) {
    override fun convert(holder: BaseViewHolder, item: ConsultData) {
        // The full content string is set; any shortening is left to the layout.
        holder.setText(R.id.title, item.title).setText(R.id.content, item.content)
    }
}
