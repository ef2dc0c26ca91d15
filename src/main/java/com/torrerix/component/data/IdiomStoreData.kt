/*
 * An idiom record of four strings, empty by default, and a list of them.
 */
package com.torrerix.component.data

import java.io.Serializable

data class IdiomStoreData(val name: String = "", val explain: String = "", val example: String = "", val from: String = "") : Serializable

class IdiomStoreDataList : ArrayList<IdiomStoreData>()
