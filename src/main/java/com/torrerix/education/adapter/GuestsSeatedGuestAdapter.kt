/*
 * Binds People rows to a checkbox, a name line and a detail line. Clicks on the box, the row
 * container and the cancle view are reported to the adapter's child-click listener.
 */
package com.torrerix.education.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.People

class GuestsSeatedGuestAdapter : BaseQuickAdapter<People, BaseViewHolder>(R.layout.education_item_guests_seated_guest) {
    init {
        // These ids must be registered here, or the adapter sends no child-click events for them.
        addChildClickViewIds(R.id.box, R.id.container, R.id.cancle)
    }

    override fun convert(holder: BaseViewHolder, item: People) {
        // The checkbox shows item.state and is reset on every bind, so reused rows do not keep
        // another guest's tick.
        holder.getView<CheckBox>(R.id.box).isChecked = item.state
        // A null gender prints as an empty string.
        holder.setText(R.id.name, "${item.name} ${item.gender ?: ""} ${item.relation}")
            .setText(R.id.info, "${item.phNumber} ×${item.number} ${item.extra}")
    }
}
