package com.torrerix.education.data

/** The English exercises in assets/education_english.json. */
class EnglishData(val sentences: List<Sentence> = emptyList(), val cloze: List<Cloze> = emptyList()) {
    /** A sentence and its Chinese meaning; its words are separated by spaces. */
    class Sentence(val chinese: String, val english: String)

    /** A sentence with a blank ("___"), the options for it and the right one. */
    class Cloze(val sentence: String, val options: List<String>, val answer: String)
}
