/*
 * A question with its option texts and the answer's text.
 */
package com.torrerix.component.data

data class JourneyWestQuestionData(val question: String, val options: List<String>, val answer: String)
