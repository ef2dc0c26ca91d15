package com.torrerix.education.data

/** A character to study, with two words and two idioms that use it and its story. */
class GoldGeniusTextData(
    private val name: String = "",
    private val words: List<String> = listOf(),
    private val idioms: List<String> = listOf(),
    private val story: String = "",
    private var learned: Boolean = false
) {
    /**
     * Fields are private and read only through these getters. learned is the only one that can
     * change, via setLearned.
     */
    fun getName() = name
    fun getWords() = words
    fun getIdioms() = idioms
    fun getStory() = story
    fun isLearned() = learned
    fun setLearned(learned: Boolean) {
        this.learned = learned
    }
}
