/*
 * Carries the theme colour, as #RRGGBB, into the drink history screen.
 */
package com.torrerix.component.data

import java.io.Serializable

data class WalkEasilyDrinkViewData(val themeColor: String) : Serializable
