/*
 * A list of Serializable items, each a title and content defaulting to empty.
 */
package com.torrerix.education.data

import java.io.Serializable

class PoemsData : ArrayList<PoemsDataItem>()

class PoemsDataItem(val title: String = "", val content: String = "") : Serializable
