/*
 * Draws up to three polylines from string values, a row of date labels, and turns horizontal
 * swipes into callbacks. All series share one vertical scale, and the width is split into seven
 * slots, with points at slot centres. Entries that do not parse as numbers are dropped before
 * plotting, which shifts the later points of that series one slot left.
 */
package com.torrerix.education.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A line chart of the days' idioms, poems and minutes; a swipe moves it a day. */
class DataLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * onRightMove fires when the finger moves right and onLeftMove when it moves left, each only
     * after more than 50 pixels between down and up.
     */
    interface onMoveEventCallback {
        fun onLeftMove()
        fun onRightMove()
    }

    private var idiomData = listOf<String>()
    private var poemData = listOf<String>()
    private var timeData = listOf<String>()
    private var dateData = listOf<String>()
    private val idiomPaint = linePaint()
    private val poemPaint = linePaint()
    private val timePaint = linePaint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 24f }
    private var callback: onMoveEventCallback? = null
    private var downX = 0f

    private fun linePaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f; style = Paint.Style.STROKE }

    fun setIdiomData(data: List<String>) { idiomData = data; invalidate() }
    fun setPoemData(data: List<String>) { poemData = data; invalidate() }
    fun setTimeData(data: List<String>) { timeData = data; invalidate() }
    fun setDateData(data: List<String>) { dateData = data; invalidate() }
    /**
     * The colour setters do not call invalidate, so a new colour shows only on the next redraw.
     */
    fun setIdiomPaintColor(color: Int) { idiomPaint.color = color }
    fun setPoemPaintColor(color: Int) { poemPaint.color = color }
    fun setTimePaintColor(color: Int) { timePaint.color = color }
    fun setMoveCallback(callback: onMoveEventCallback) { this.callback = callback }

    /**
     * Height is 300 px when unconstrained; resolveSize keeps it within an AT_MOST limit and uses
     * an EXACTLY size as given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(300, heightMeasureSpec))

    override fun onDraw(canvas: Canvas) {
        val values = (idiomData + poemData + timeData).mapNotNull { it.toFloatOrNull() }
        // For example, values 3, 12 and 40 give max 40, and all zeros or no numbers give max 1, so
        // the divisions below never divide by zero.
        val max = (values.maxOrNull() ?: 0f).coerceAtLeast(1f)
        val step = width / 7f
        // The bottom 40 px hold the date labels; a value v is drawn at chart * (1 - v / max), so 0
        // sits on the baseline and max sits at the top.
        val chart = height - 40f
        dateData.forEachIndexed { i, date -> canvas.drawText(date, i * step + 8f, height - 8f, textPaint) }
        for ((data, paint) in listOf(idiomData to idiomPaint, poemData to poemPaint, timeData to timePaint)) {
            data.mapNotNull { it.toFloatOrNull() }.zipWithNext().forEachIndexed { i, (a, b) ->
                canvas.drawLine(i * step + step / 2, chart * (1 - a / max), (i + 1) * step + step / 2, chart * (1 - b / max), paint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> when {
                event.x - downX > 50 -> callback?.onRightMove()
                downX - event.x > 50 -> callback?.onLeftMove()
            }
        }
        // Returning true keeps this view receiving the up event after ACTION_DOWN.
        return true
    }
}
