/*
 * A list of ColumnIdiomItem, each a Serializable triple of strings defaulting to empty.
 */
package com.torrerix.education.data

import java.io.Serializable

class ColumnIdiom : ArrayList<ColumnIdiomItem>()

class ColumnIdiomItem(val name: String = "", val explanation: String = "", val from: String = "") : Serializable
