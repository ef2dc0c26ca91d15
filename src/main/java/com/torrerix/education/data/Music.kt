/*
 * A data class of url, imgUrl and name, all required and non-null.
 */
package com.torrerix.education.data

data class Music(val url: String, val imgUrl: String, val name: String)
