package com.torrerix.component.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of a multi-type list; itemType picks its layout. */
open class BaseMultiItemData(override val itemType: Int = 0) : MultiItemEntity

/**
 * A title row, always of item type 0.
 */
class IdiomNoteTypeTitle(val title: String = "", var isSelect: Boolean = false, var isSelectDelete: Boolean = false) : BaseMultiItemData(0)
