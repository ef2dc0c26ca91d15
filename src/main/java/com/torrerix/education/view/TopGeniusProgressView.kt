package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A bar filled from the left by progress (0 to 1). */
class TopGeniusProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val bg = Paint().apply { color = Color.LTGRAY }
    private val fg = Paint().apply { color = Color.BLUE }
    private var progress = 0f

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setBgColor(color: Int) {
        bg.color = color
        invalidate()
    }

    fun setFgColor(color: Int) {
        fg.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bg)
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), fg)
    }
}
