package com.torrerix.education.data

/** A music exam question from the content server: one right option among the options. */
class StepMusicExmQueData(val question: String, val answer: String, val options: List<String>, val imgUrl: String? = null)
