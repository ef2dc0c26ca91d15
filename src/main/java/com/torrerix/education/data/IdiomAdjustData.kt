package com.torrerix.education.data

/**
 * A named list type, so a JSON array parses directly into it.
 */
class IdiomAdjustData : ArrayList<IdiomAdjustItem>()

/** An idiom with its right explanation. */
class IdiomAdjustItem(val name: String = "", val explain: String = "")
