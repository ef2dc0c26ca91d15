package com.torrerix.education.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.torrerix.component.util.SizeUtils
import unnamed.StringDecoder

class RoundSwitch : View {
    var switchSize = Size(SizeUtils.dp2px(66), SizeUtils.dp2px(32))
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var checked: Boolean = false
        set(value) {
            field = value
            onCheckedListener(value)
            animateChecked(value)
        }

    var duration = 200L

    var checkedContainerColor = Color.parseColor(StringDecoder.huren(""))
        set(value) {
            field = value
            invalidate()
        }
    var checkedThumbColor = Color.parseColor(StringDecoder.huren(""))
        set(value) {
            field = value
            invalidate()
        }
    var uncheckedContainerColor = Color.parseColor(StringDecoder.huren(""))
        set(value) {
            field = value
            invalidate()
        }
    var uncheckedThumbColor = Color.parseColor(StringDecoder.huren(""))
        set(value) {
            field = value
            invalidate()
        }

    var padding = SizeUtils.dp2px(4)
        private set(value) {
            field = value
            invalidate()
        }

    private var offset: Float = padding.toFloat()
    private var offsetAnimator: ValueAnimator? = null

    private val containerColor: Int
        get() = if (checked) checkedContainerColor else uncheckedContainerColor

    private val thumbColor: Int
        get() = if (checked) checkedThumbColor else uncheckedThumbColor

    private val thumbWidth: Int
        get() = switchSize.height - padding * 2

    private val checkedThumbOffset: Int
        get() = switchSize.width - thumbWidth - padding

    private val uncheckedThumbOffset: Int
        get() = padding

    private var onCheckedListener: (checked: Boolean) -> Unit = {}

    fun setOnCheckedListener(listener: (checked: Boolean) -> Unit) {
        onCheckedListener = listener
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    init {
        setOnClickListener {
            checked = !checked
        }
    }

    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val rectF = RectF()

    private fun animateChecked(checked: Boolean) {
        offsetAnimator?.cancel()
        val animator =
            ValueAnimator.ofFloat(
                offset,
                if (checked) checkedThumbOffset.toFloat() else uncheckedThumbOffset.toFloat()
            )
        animator.duration = duration
        animator.addUpdateListener {
            offset = it.animatedValue as Float
            invalidate()
        }
        animator.start()
        offsetAnimator = animator
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = containerColor
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, height / 2f, height / 2f, paint)

        paint.color = thumbColor
        rectF.set(offset, padding.toFloat(), offset + thumbWidth, (height - padding).toFloat())
        canvas.drawRoundRect(rectF, thumbWidth / 2f, thumbWidth / 2f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(switchSize.width, switchSize.height)
    }

    data class Size(val width: Int, val height: Int)
}
