/*
 * Draws the text itself as a glyph path, filled and outlined, centred in the view. Stroke colour
 * and width come from the StrokeTextView styleable attributes and can be changed later through
 * setters that redraw. Before every draw, updatePaints copies them, along with the current text
 * colour, size and typeface, into the two paints.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.torrerix.component.R

/**
 * 描边文字
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {


    /**
     * 描边画笔
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * 描边颜色
     */
    var strokeColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 描边宽度
     */
    var strokeWidth: Float = 3.0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 控件画笔
     */
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val textPath = Path()

    /**
     * The init block comes after both paints and the path because updatePaints reads them; a
     * property declared below it would still be null here.
     */
    init {

        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
        strokeColor = typeArray.getColor(R.styleable.StrokeTextView_strokeColor, strokeColor)
        strokeWidth = typeArray.getDimension(R.styleable.StrokeTextView_strokeWidth, strokeWidth)
        typeArray.recycle()

        updatePaints()
    }


    /**
     * 更新画笔参数
     */
    private fun updatePaints() {
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth

        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        textPaint.typeface = typeface
    }


    /**
     * 重写该方法，先画描边再画文字。
     */
    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so this replaces the normal text rendering; empty text draws
        // nothing.
        val content = text.toString()
        if (content.isEmpty()) {
            return
        }
        // update paints
        updatePaints()

        // prepare a point
        // y轴坐标偏移
        val ascent = textPaint.fontMetrics.ascent
        val descent = textPaint.fontMetrics.descent
        // Centres the text vertically: height 100, ascent -30 and descent 8 give 50 - (-22)/2 =
        // 61. height / 2 is integer division, so an odd height loses half a pixel.
        val baseLineY = height / 2 - (descent + ascent) / 2
        val textWidth = textPaint.measureText(content)
        val baseLineX = (width - textWidth) / 2

        textPath.reset()
        // 构造text路径
        textPaint.getTextPath(content, 0, content.length, baseLineX, baseLineY, textPath)

        // draw stroke first
        canvas.drawPath(textPath, strokePaint)
        // The fill covers the stroke's inner half, since the stroke is centred on the outline, so
        // only about half of strokeWidth shows outside the letters.
        canvas.drawPath(textPath, textPaint)
    }

}
