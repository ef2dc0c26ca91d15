/*
 * A Serializable data class holding a name and its list of source strings.
 */
package com.torrerix.education.data

import java.io.Serializable

data class StepMusicSheetData(val name: String, val srcList: List<String>) : Serializable
