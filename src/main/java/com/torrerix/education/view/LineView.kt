/*
 * Draws one straight, anti-aliased line of 2dp width between two points in this view's own
 * coordinates. setLine and setColor store their new values and call invalidate, so onDraw repaints
 * with them. Until setLine is called, both points are (0,0) and the line has zero length.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.relax.game.utils.util.DisplayUtil

import unnamed.StringDecoder

class LineView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet) {

    private var color = StringDecoder.huren("ZF5XcUFCSg==")//线条颜色
    /**
     * Converted to pixels once at construction.
     */
    private val lineWidth = DisplayUtil.dp2px(context, 2).toFloat() //线条宽度

    private var startPoint: Pair<Float, Float> = Pair(0f,0f)//线条开始点
    private var endPoint: Pair<Float, Float> = Pair(0f,0f)//线条结束点
    /**
     * Declared after `color` because Kotlin runs initializers in order, and this block parses that
     * field.
     */
    private val linePaint = Paint().apply {
        this.flags = Paint.ANTI_ALIAS_FLAG
        this.strokeWidth = lineWidth
        this.color = Color.parseColor(this@LineView.color)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(startPoint.first, startPoint.second, endPoint.first, endPoint.second, linePaint)
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, before the
     * view is invalidated.
     */
    fun setColor(color: String) {
        this.color = color
        linePaint.color = Color.parseColor(color)
        invalidate()
    }

    /**
     * Points are relative to this view's top-left corner, not to its parent.
     */
    fun setLine(startPoint: Pair<Float, Float>, endPoint: Pair<Float, Float>) {
        this.startPoint = startPoint
        this.endPoint = endPoint
        invalidate()
    }

}
