package com.d.lib.slidelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Stand-in for the slide-to-delete row layout of com.d.lib.slidelayout (not served): the first child
 * is the row, the second its menu, laid out just past the right edge. Dragging the row left uncovers
 * the menu; setOpen(open, withAnim) opens or closes it.
 */
class SlideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downScroll = 0

    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount > 1) {
            val menu = getChildAt(1)
            menu.layout(width, 0, width + menu.measuredWidth, menu.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downScroll = scrollX
        }
        return ev.action == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downScroll = scrollX
            }
            MotionEvent.ACTION_MOVE -> scrollTo((downScroll + (downX - event.x)).toInt().coerceIn(0, menuWidth), 0)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setOpen(scrollX > menuWidth / 2, true)
        }
        return true
    }

    /** Opens (menu shown) or closes the row, sliding when withAnim. */
    fun setOpen(open: Boolean, withAnim: Boolean) {
        val target = if (open) menuWidth else 0
        if (!withAnim) {
            scrollTo(target, 0)
            return
        }
        ValueAnimator.ofInt(scrollX, target).apply {
            duration = 200
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
        }.start()
    }
}
