package com.torrerix.education.data

/** A notebook: its name and its notes. */
class PlanNoteBookData(var name: String, var noteList: MutableList<PlanNoteData>)
