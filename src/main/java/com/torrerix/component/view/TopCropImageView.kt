/*
 * Scales its drawable through an image matrix that is recomputed after every layout. There is no
 * translation, so the image stays pinned to the top-left corner.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun updateMatrix() {
        if (drawable == null) {
            return
        }
        val d = drawable ?: return
        val displaySize = Pair(width.toFloat(), height.toFloat())
        val imageSize = Pair(d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        val factorX = displaySize.first / imageSize.first
        // The width fills the view, and half the drawable's height is stretched to the view
        // height: a 1080x600 view and a 540x400 image give factorX 2 and factorY 600 / 200 = 3.
        val factorY = displaySize.second / (imageSize.second / 2)
        val m = Matrix()
        m.setScale(factorX, factorY)
        imageMatrix = m
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateMatrix()
    }
}
