/*
 * Lists Event rows, each with its name; its date, time and place; and how many people are listed
 * against its number.
 */
package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.Event

/**
 * Binds each Event to a name line, a when-and-where line and a count.
 */
class GuestsSeatedEventAdapter : BaseQuickAdapter<Event, BaseViewHolder>(R.layout.education_item_guests_seated_event) {
    override fun convert(holder: BaseViewHolder, item: Event) {
        holder.setText(R.id.name, item.name)
            .setText(R.id.date, "${item.date} ${item.time} ${item.place}")
            .setText(R.id.count, "${item.peopleList.size}/${item.number}")
    }
}
