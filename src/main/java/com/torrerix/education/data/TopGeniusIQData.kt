package com.torrerix.education.data

/** One IQ-test question: its text, the options and the right option. */
data class TopGeniusIQData(val question: String, val options: List<String>, val answer: String)
