/*
 * Binds People rows with a checkbox and "name ×number"; clicks on the box go to the child-click
 * listener.
 */
package com.torrerix.education.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.People

/** The guests that may sit at a table: ticked when seated there. */
class GuestsSeatedTableAddGuestsAdapter :
    BaseQuickAdapter<People, BaseViewHolder>(R.layout.education_item_table_add_guest) {
    init {
        addChildClickViewIds(R.id.box)
    }

    override fun convert(holder: BaseViewHolder, item: People) {
        // Any tableNumber other than -1 ticks the box, and -1 leaves it clear.
        holder.getView<CheckBox>(R.id.box).isChecked = item.tableNumber != -1
        holder.setText(R.id.name, "${item.name} ×${item.number}")
    }
}
