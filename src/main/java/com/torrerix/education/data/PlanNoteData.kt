package com.torrerix.education.data

/** A note: its title, the date it was made and its lines. */
class PlanNoteData(var title: String, var date: String, var list: MutableList<String>)
