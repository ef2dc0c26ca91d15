/*
 * Wraps a list of Music items as one value.
 */
package com.torrerix.education.data

data class ZhiZhiMusicData(val items: List<Music>)
