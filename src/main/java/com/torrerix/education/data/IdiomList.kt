package com.torrerix.education.data

/**
 * A named list type, so a JSON array of idioms parses directly.
 */
class IdiomList : ArrayList<IdiomListData>()

/** A known idiom with its first and last character. */
class IdiomListData(val idiom: String = "", val first: String = "", val last: String = "")
