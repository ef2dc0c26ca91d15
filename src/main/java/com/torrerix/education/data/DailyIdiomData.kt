/*
 * Five strings, all empty by default; equality and copy come from the data class.
 */
package com.torrerix.education.data

data class DailyIdiomData(
    val idiom: String = "",
    val spell: String = "",
    val explain: String = "",
    val situation: String = "",
    val mistakes: String = ""
)
