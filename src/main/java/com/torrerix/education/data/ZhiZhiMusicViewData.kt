/*
 * Holds a theme colour string and the pause and star image URLs.
 */
package com.torrerix.education.data

data class ZhiZhiMusicViewData(val themeColor: String, val pauseImgUrl: String, val starImgUrl: String)
