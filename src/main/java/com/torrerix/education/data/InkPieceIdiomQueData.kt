/*
 * A source string, a list of options and the answer, all empty by default.
 */
package com.torrerix.education.data

class InkPieceIdiomQueData(val src: String = "", val options: List<String> = listOf(), val answer: String = "")
