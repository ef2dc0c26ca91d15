/*
 * A text tv and an int state, empty and 0 by default.
 */
package com.torrerix.education.data

class SayingItemData(val tv: String = "", val state: Int = 0)
