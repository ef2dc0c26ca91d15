/*
 * Stands in for SlideLayout (com.d.lib.slidelayout), a list row that slides open to show a menu: not
 * served here. Its first child is the row, its second the menu, shown while open; a swipe to the left
 * opens it and one to the right closes it. kaituozhe(open, withAnim) is its renamed setOpen.
 */
package com.d.lib.slidelayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class SlideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    var isOpen = false
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        kaituozhe(false, false)
    }

    /** Opens or closes the menu (withAnim: no animation here). */
    fun kaituozhe(open: Boolean, withAnim: Boolean) {
        isOpen = open
        if (childCount > 1) getChildAt(1).visibility = if (open) VISIBLE else GONE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
        if (ev.action == MotionEvent.ACTION_MOVE && Math.abs(ev.x - downX) > slop) {
            kaituozhe(ev.x < downX, true)
            return true
        }
        return false
    }
}
