/*
 * An optional background image url and an integer type, both fixed.
 */
package com.torrerix.component.data

class LessonAnsData(val bgImgUrl: String?, val type: Int)
