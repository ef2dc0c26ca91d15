/*
 * Nested string lists, a random list, current indices and texts, startX and two int lists; the
 * vals are fixed, but the lists stay mutable.
 */
package com.torrerix.education.data

data class IdiomTrainsViewmodelData(
    val idiomList: MutableList<MutableList<String>>,
    val randomList: MutableList<String>,
    val currentIndex: Int,
    val currentTextIndex: Int,
    val currentText: String,
    val correctText: String,
    val startX: Float,
    val indexList: MutableList<Int>,
    val totalList: MutableList<Int>
)
