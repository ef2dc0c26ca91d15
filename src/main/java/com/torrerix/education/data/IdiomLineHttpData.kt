/*
 * Wraps one idiom string, empty by default, with no other fields or methods.
 */
package com.torrerix.education.data

class IdiomLineHttpData(val idiom: String = "")
