/*
 * An idiom string plus a mutable isSelect flag, false by default.
 */
package com.torrerix.education.data

class IdiomAccData(val idiom: String = "", var isSelect: Boolean = false)
