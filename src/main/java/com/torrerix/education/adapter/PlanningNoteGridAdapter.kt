/*
 * Binds each notebook's name and note count. The class is open so PlanningNoteLineAdapter can
 * reuse this binding with its own layout, and taps on the name reach child-click listeners.
 */
package com.torrerix.education.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.education.R
import com.torrerix.education.data.PlanNoteBookData
import com.torrerix.education.data.PlanningNoteViewData

/** The notebooks as grid cells: name (tapped for copy or delete) and number of notes. */
open class PlanningNoteGridAdapter(val viewData: PlanningNoteViewData, layout: Int = R.layout.education_item_planning_note_grid) :
    BaseQuickAdapter<PlanNoteBookData, BaseViewHolder>(layout) {
    /**
     * Registering note_name here lets setOnItemChildClickListener receive taps on it.
     */
    init {
        addChildClickViewIds(R.id.note_name)
    }

    override fun convert(holder: BaseViewHolder, item: PlanNoteBookData) {
        holder.setText(R.id.note_name, item.name).setText(R.id.note_count, item.noteList.size.toString())
    }
}
