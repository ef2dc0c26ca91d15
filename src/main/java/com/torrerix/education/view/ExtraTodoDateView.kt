/*
 * Paints each to-do as a bar whose vertical span matches its start and end times within the
 * start's own day, with one column per map key. The column count is the largest key plus one, so
 * keys are expected from 0, and missing keys leave empty columns.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.torrerix.component.util.CalendarUtil

/** Draws the to-dos of one or more days as bars over the hours of the day, one column a day. */
class ExtraTodoDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: Map<Int, List<Pair<Long, Long>>> = emptyMap()
        private set
    private val paint = Paint().apply { color = Color.parseColor("#7986CB") }

    fun setData(data: Map<Int, List<Pair<Long, Long>>>) {
        this.data = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val columns = (data.keys.maxOrNull() ?: 0) + 1
        val columnWidth = width.toFloat() / columns
        val day = 24 * 60 * 60 * 1000f
        data.forEach { (column, todos) ->
            todos.forEach { (start, end) ->
                val dayStart = CalendarUtil.getFormatTimestamp(start)
                val top = (start - dayStart) / day * height
                // Bars are at least 4 px tall and never run below the view. For example, in a 1200
                // px view, 06:00 to 12:00 maps to 300 to 600, and an end past midnight is clamped
                // to 1200.
                val bottom = ((end - dayStart) / day * height).coerceIn(top + 4, height.toFloat())
                canvas.drawRect(column * columnWidth + 2, top, (column + 1) * columnWidth - 2, bottom, paint)
            }
        }
    }
}
