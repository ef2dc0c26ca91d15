package com.torrerix.component.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.data.BaseMultiItemData

/** A list of rows of several types; convert is told each row's type. */
abstract class BaseMultiItemAdapter<T : BaseMultiItemData> : BaseMultiItemQuickAdapter<T, BaseViewHolder>() {
    abstract fun convert(holder: BaseViewHolder, item: T, itemType: Int)

    /**
     * Every row goes through the three-argument convert, with the type taken from the item itself.
     */
    override fun convert(holder: BaseViewHolder, item: T) = convert(holder, item, item.itemType)
}
