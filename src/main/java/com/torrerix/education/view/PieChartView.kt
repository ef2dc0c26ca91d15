/*
 * Draws a filled pie chart over the whole view, one slice per PieChartData entry, with each
 * entry's text placed inside its slice. Entries arrive through setPieChartList and the label
 * colour through setTextColor, and each setter stores its value and calls invalidate so that
 * onDraw repaints. drawChart works in two passes: it paints every slice while collecting label
 * points, then paints every label, so no later slice covers an earlier label.
 */
package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.torrerix.education.data.PieChartData
import com.relax.game.utils.util.DisplayUtil

import kotlin.math.cos
import kotlin.math.sin

import unnamed.StringDecoder

class PieChartView : View {

    private var paint: Paint
    private var pieChartList: List<PieChartData> = ArrayList()
    private val textPaint: Paint
    private var textColor: Int

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet?=null) : super(context, attributeSet) {
        // 创建绘图画笔
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(StringDecoder.huren("ZCghBzc0PA=="))
            textSize = DisplayUtil.sp2px(context, 14).toFloat()
            textAlign = Paint.Align.CENTER // 居中对齐
        }

        textColor = Color.parseColor(StringDecoder.huren("ZCghBzc0PA=="))
    }
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 创建绘图画笔
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor(StringDecoder.huren("ZCghBzc0PA=="))
            textSize = DisplayUtil.sp2px(context, 14).toFloat()
            textAlign = Paint.Align.CENTER // 居中对齐
        }

        textColor = Color.parseColor(StringDecoder.huren("ZCghBzc0PA=="))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawChart(canvas)
    }

    private fun drawChart(canvas: Canvas) { // 将坐标系原点平移到视图中心
        // With the origin at the centre, the slice bounds and the label points are symmetric
        // around 0,0; the bounds span the full width and height, so a non-square view draws an
        // ellipse.
        canvas.translate(width / 2f, height / 2f) // 计算饼图的矩形边界
        val rectF = RectF(
            -width / 2f,
            (-height / 2f),
            (width / 2f),
            (height / 2f)
        ) // 初始化起始角度
        // Angle 0 points to the right and positive sweeps turn clockwise, because canvas y grows
        // downward; each slice starts where the previous one ended.
        var startAngle = 0f // 存储每个数据项文本的中心位置
        val textPositions: MutableList<Pair<Float, Float>> = ArrayList()
        // 设置文本颜色
        textPaint.color = textColor
        // 遍历饼图数据列表，依次绘制每个饼块及计算数据块文字显示Point
        for (data in pieChartList) {
            // 设置画笔颜色为内部设置数据颜色
            paint.color = data.color
            // 绘制扇形（饼块）
            canvas.drawArc(rectF, startAngle, data.weight * 360, true, paint) // 计算当前饼块文本的中心位置
            // Weights act as fractions of the circle: a slice starting at 90 with weight 0.25
            // sweeps 90 degrees and puts its label at 135.
            var textAngle: Float = startAngle + data.weight * 360 / 2 // 饼块中心角度
            val rate = 0.5f
            // Labels sit halfway from the centre to the edge, using the half-width only; a 400 px
            // wide view places them 100 px from the centre.
            val textRadius: Double = ((width / 2f).toDouble()) * rate // 文字中心半径
            // 计算当前饼块文本的中心位置坐标
            val textX = (textRadius * cos(Math.toRadians(textAngle.toDouble()))).toFloat()
            val textY = (textRadius * sin(Math.toRadians(textAngle.toDouble()))).toFloat()
            textPositions.add(Pair(textX, textY))
            // 更新下一个饼块的起始角度
            startAngle += data.weight * 360
        }
        // 遍历饼图数据列表，依次绘制每个饼块的文本
        for (index in pieChartList.indices) { // 获取当前饼块文本在textPositions中的index为当前文字的中心坐标
            // The y given to drawText is the text baseline, so CENTER alignment centres the label
            // on the point horizontally only.
            val textX = textPositions[index].first
            val textY = textPositions[index].second
            // 绘制文本
            canvas.drawText(pieChartList[index].text, textX, textY, textPaint)
        }
    }

    fun setPieChartList(list: List<PieChartData>) {
        pieChartList = list
        invalidate()
    }

    fun setTextColor(color: Int) {
        textColor = color
        invalidate()
    }
}
