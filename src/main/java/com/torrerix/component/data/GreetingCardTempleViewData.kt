package com.torrerix.component.data

/** A greeting-card template page: its colours, background and the card type that picks the greeting. */
class GreetingCardTempleViewData : BaseJsonViewData() {
    /**
     * All fields start empty and stay so when the JSON omits them.
     */
    var bgColorStart: String = ""
    var bgColorEnd: String = ""
    var type: String = ""
}
