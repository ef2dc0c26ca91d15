package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A card with two faces: its first child is the front, its second the back. */
class DoubleSidedCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var isEnableFlip = true
    private var onTurnBack: (() -> Unit)? = null

    fun setOnTurnBack(listener: () -> Unit) {
        onTurnBack = listener
    }

    fun turnPageToFrontImmediately() = showFront(true)

    /** Shows the back and then tells the listener that the card has turned. */
    fun turnPageToBackImmediately() {
        showFront(false)
        onTurnBack?.invoke()
    }

    private fun showFront(front: Boolean) {
        getChildAt(0).visibility = if (front) VISIBLE else INVISIBLE
        getChildAt(1).visibility = if (front) INVISIBLE else VISIBLE
    }
}
