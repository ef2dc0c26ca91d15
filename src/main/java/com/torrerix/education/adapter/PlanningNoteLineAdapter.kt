package com.torrerix.education.adapter

import com.torrerix.education.R
import com.torrerix.education.data.PlanningNoteViewData

/** The notebooks as list rows. */
class PlanningNoteLineAdapter(viewData: PlanningNoteViewData) :
    PlanningNoteGridAdapter(viewData, R.layout.education_item_planning_note_line)
