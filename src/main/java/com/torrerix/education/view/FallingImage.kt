/*
 * Holds one falling image's position, size, speed, lit and unlit bitmaps and state, with position,
 * state and flip flag mutable.
 */
package com.torrerix.education.view

import android.graphics.Bitmap

data class FallingImage(
    var x: Float,
    var y: Float,
    val width: Float,
    val height: Float,
    var state: ImageState = ImageState.UNLIT,
    val speed: Float,
    val tag: Int,
    val unlitBitmap: Bitmap,
    val litBitmap: Bitmap,
    var isFlipped: Boolean = false,
)
