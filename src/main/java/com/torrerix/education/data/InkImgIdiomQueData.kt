/*
 * A picture source string and its answer, both empty when not given.
 */
package com.torrerix.education.data

class InkImgIdiomQueData(val src: String = "", val answer: String = "")
