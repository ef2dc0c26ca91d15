package com.torrerix.education.data

/** A gold-top exam question from the content server: one right option among the options. */
class GoldTopExmData(val question: String, val answer: String, val options: List<String>, val imgUrl: String? = null)
