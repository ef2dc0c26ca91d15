package com.torrerix.education.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.torrerix.education.R
import com.relax.game.utils.util.DisplayUtil
import unnamed.StringDecoder

class RhombusView : View {
    constructor(context: Context) : super(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    //线条宽度
    private var strokeWidth = DisplayUtil.dp2px(context, 1).toFloat()

    //菱形四个角是圆的  此值位圆角的半径
    private var corner = DisplayUtil.dp2px(context, 10).toFloat()

    //菱形线条颜色
    private var paintColor = Color.parseColor(StringDecoder.huren(""))
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //换个颜色
    fun setPaintColor(paintColor: Int) {
        this.paintColor = paintColor
        paint.color = paintColor
        invalidate()
    }

    //画菱形
    private fun drawRhombus(canvas: Canvas) {
        val path = Path()
        paint.strokeWidth = strokeWidth
        //设置圆角  四个角变成圆角
        paint.pathEffect = CornerPathEffect(corner)

        //三个菱形之间用两段短竖线相连  每个菱形的高等于宽度（正方形）
        val rect = width.toFloat()
        //两段竖线加起来的总高度
        val linksHeight = height - rect * 3
        //每段竖线的长度
        val linkHeight = linksHeight / 2
        //菱形宽度的一半
        val halfWidth = width / 2.toFloat()

        //第一个菱形坐标
        val p1x = 0f
        val p1y = halfWidth
        path.moveTo(halfWidth, p1x)
        path.lineTo(p1x, p1y)
        path.lineTo(halfWidth, rect)
        path.lineTo(rect, p1y)
        path.close()
        canvas.drawPath(path, paint)
        path.rewind()

        //第一个短竖线坐标
        path.moveTo(halfWidth, rect)
        path.lineTo(halfWidth, rect + linkHeight)
        canvas.drawPath(path, paint)
        path.rewind()

        //第二个菱形坐标
        val p3x = halfWidth + linkHeight + rect
        val p3y = 0f
        val p3x1 = rect * 2 + linkHeight
        path.moveTo(halfWidth, rect + linkHeight)
        path.lineTo(p3y, p3x)
        path.lineTo(halfWidth, p3x1)
        path.lineTo(rect, p3x)
        path.close()
        canvas.drawPath(path, paint)
        path.rewind()

        //第二块竖线坐标
        val p4y = linkHeight * 2 + rect * 2
        path.moveTo(halfWidth, p3x1)
        path.lineTo(halfWidth, p4y)
        canvas.drawPath(path, paint)
        path.rewind()

        //第三个菱形坐标
        path.moveTo(halfWidth, p4y)
        path.lineTo(p3y, halfWidth + p4y)
        path.lineTo(halfWidth, p4y + rect)
        path.lineTo(rect, halfWidth + p4y)
        path.close()
        canvas.drawPath(path, paint)
    }

    //初始化属性值 以及对画笔进行预初始化
    private fun init(context: Context, attrs: AttributeSet?) {
        //读取 RhombusView 的自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RhombusView)
        paintColor = typedArray.getColor(R.styleable.RhombusView_line_color, Color.parseColor(StringDecoder.huren("")))
        strokeWidth = typedArray.getDimension(
            R.styleable.RhombusView_line_width,
            DisplayUtil.dp2px(context, 1).toFloat()
        )
        corner = typedArray.getDimension(
            R.styleable.RhombusView_line_corner,
            DisplayUtil.dp2px(context, 10).toFloat()
        )
        typedArray.recycle()
        paint.color = paintColor
        paint.style = Paint.Style.STROKE
    }

    public override fun onDraw(canvas: Canvas) {
        //绘制菱形
        drawRhombus(canvas)
        super.onDraw(canvas)
    }
}
