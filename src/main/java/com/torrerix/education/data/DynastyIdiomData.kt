package com.torrerix.education.data

import com.torrerix.component.data.IdiomStoreData

/**
 * A named list type, so a JSON array of dynasties parses directly.
 */
class DynastyIdiomData : ArrayList<DynastyIdiomItem>()

/** One dynasty: its idioms, picture, time and introduction. */
class DynastyIdiomItem(val idioms: List<IdiomStoreData> = listOf(), val photo: String = "", val time: String = "", val introduce: String = "")
