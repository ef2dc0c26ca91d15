package com.torrerix.component.data

import java.io.Serializable

/**
 * A holder for the nested TempleData type only. It has no fields.
 */
class GreetingCardTempleData {
    /** One card template: the image behind the card. */
    data class TempleData(val templeBgImg: String) : Serializable
}
