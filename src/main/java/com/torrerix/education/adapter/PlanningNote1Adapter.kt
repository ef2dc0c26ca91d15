package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.PlanNoteData

/** The notes of a book: title and date (tapped to open), and a delete button that slides out. */
class PlanningNote1Adapter : BaseQuickAdapter<PlanNoteData, BaseViewHolder>(R.layout.education_item_planning_note1) {
    /**
     * Taps on these two child views go to the child-click listener instead of the item click.
     */
    init {
        addChildClickViewIds(R.id.cancel, R.id.fasf)
    }

    override fun convert(holder: BaseViewHolder, item: PlanNoteData) {
        holder.setText(R.id.note_title, item.title).setText(R.id.note_date, item.date)
    }
}
