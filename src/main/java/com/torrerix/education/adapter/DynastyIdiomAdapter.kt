/*
 * Shows each IdiomStoreData by its name in a one-field row.
 */
package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.IdiomStoreData
import com.torrerix.education.R

/** A dynasty's idioms by name. */
class DynastyIdiomAdapter : BaseQuickAdapter<IdiomStoreData, BaseViewHolder>(R.layout.education_item_dynasty_idiom) {
    override fun convert(holder: BaseViewHolder, item: IdiomStoreData) {
        // Only the name is bound; other fields of the item are not shown.
        holder.setText(R.id.idiomRoot, item.name)
    }
}
