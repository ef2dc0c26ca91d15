/*
 * Draws a rounded die face with one to four dots and tracks how many of them are filled. Callers
 * pick the face with setPointCount, which also clears progress, then call fillDot once per step.
 * Each step redraws the view and notifies the optional listeners, and onDraw takes both colors
 * from colorMap by the current point count.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 游戏基础颜色
     */
    private val colorMap = mapOf(
        1 to Pair(0xF8DFE0, 0xFF747B),
        2 to Pair(0xDDF6C8, 0x83BA53),
        3 to Pair(0xF2F5CD, 0xE5AB4B),
        4 to Pair(0xD7F0FB, 0x5891CE)
    )

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // 骰子背景颜色
    }

    /**
     * Shared by every dot. drawDot switches its style on each call, so filled dots are solid and
     * the others are 4px outlines in the same color.
     */
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4f
    }

    /**
     * Stays between 0 and pointCount. Only fillDot raises it and only setPointCount resets it.
     */
    var filledCount = 0 // 当前填充的点数
        private set

    private var pointCount = 1 // 当前有效点数

    interface OnDotFilledListener {
        fun onDotFilled(currentFilledCount: Int)
    }

    interface OnFillCompleteListener {
        fun onComplete()
    }

    private var dotFilledListener: OnDotFilledListener? = null
    private var fillCompleteListener: OnFillCompleteListener? = null

    private fun drawDot(
        canvas: Canvas, centerX: Float, centerY: Float, radius: Float, isFilled: Boolean
    ) {
        dotPaint.style = if (isFilled) Paint.Style.FILL else Paint.Style.STROKE
        canvas.drawCircle(centerX, centerY, radius, dotPaint)
    }

    /**
     * Does nothing once every dot is filled. The redraw is requested before the listeners run, and
     * onComplete fires only on the step that reaches pointCount, so it fires once per face until
     * setPointCount resets the count.
     */
    fun fillDot() {
        if (filledCount < pointCount) {
            filledCount++
            invalidate() // 触发重绘
            dotFilledListener?.onDotFilled(filledCount)
            if (filledCount == pointCount) {
                fillCompleteListener?.onComplete()
            }
        }
    }

    /**
     * False on a fresh view, which starts with 0 of 1 dots filled.
     */
    fun isAllFilled(): Boolean = filledCount == pointCount

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景颜色
        val backgroundColor = colorMap[pointCount]?.first ?: 0
        bgPaint.color = backgroundColor or 0xFF000000.toInt()
        canvas.drawRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            width / 10f,
            width / 10f,
            bgPaint
        )
        val dotColor = colorMap[pointCount]?.second ?: 0
        dotPaint.color = dotColor or 0xFF000000.toInt()

        // Both values come from width, and the offset is also used for vertical positions. For
        // width 200 the radius is 20 and corner dots sit 50px in, for example at (50, 50) and
        // (150, height - 50).
        val dotRadius = width / 10f //圆点半径
        val centerX = width / 4f //圆点距边的偏移
        // Dot i, counting from 1, is drawn filled when filledCount >= i, so dots fill in the
        // listed order.
        when (pointCount) {
            1 -> {
                val centerY = height / 2f
                drawDot(canvas, width / 2f, centerY, dotRadius, filledCount >= 1)
            }

            2 -> {
                drawDot(canvas, centerX, centerX, dotRadius, filledCount >= 1)//左上角
                drawDot(canvas, width - centerX, height - centerX, dotRadius, filledCount >= 2)//右下角
            }

            3 -> {
                drawDot(canvas, centerX, centerX, dotRadius, filledCount >= 1) //左上角
                drawDot(canvas, width / 2f, height / 2f, dotRadius, filledCount >= 2)//中间
                drawDot(canvas, width - centerX, height - centerX, dotRadius, filledCount >= 3)//右下角
            }

            4 -> {
                drawDot(canvas, centerX, centerX, dotRadius, filledCount >= 1)//左上角
                drawDot(canvas, width - centerX, centerX, dotRadius, filledCount >= 2)//右上角
                drawDot(canvas, centerX, height - centerX, dotRadius, filledCount >= 3) //左下角
                drawDot(
                    canvas,
                    width - centerX,
                    height - centerX,
                    dotRadius,
                    filledCount >= 4
                )//右下角
            }
        }
    }

    fun setOnDotFilledListener(listener: OnDotFilledListener?) {
        this.dotFilledListener = listener
    }

    fun setOnFillCompleteListener(listener: OnFillCompleteListener?) {
        this.fillCompleteListener = listener
    }

     /**
      * Values outside 1..4 are ignored. A valid value, even the current one, clears filledCount
      * without notifying any listener.
      */
     fun setPointCount(count: Int) {
        if (count in 1..4) {
            pointCount = count
            filledCount = 0
            invalidate()
        }
    }
}
