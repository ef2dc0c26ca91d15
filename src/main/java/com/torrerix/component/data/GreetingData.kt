package com.torrerix.component.data

/** The greeting that each card type shows: its title and its words. */
object GreetingData {
    data class Greeting(val title: String, val statement: String)

    /**
     * Keyed by card type. A type not listed here finds no greeting, and get gives null.
     */
    val dataMap: Map<String, Greeting> = mapOf(
        "birthday" to Greeting("Happy Birthday", "Wishing you a bright and joyful year ahead."),
        "new_year" to Greeting("Happy New Year", "May the new year bring you health and happiness."),
        "thanks" to Greeting("Thank You", "Thank you for your kindness and help.")
    )
}
