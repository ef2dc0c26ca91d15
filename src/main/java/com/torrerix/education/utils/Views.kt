/*
 * Click helpers that filter repeated clicks by elapsed time or by a load/complete flag, and report
 * every click to Sensors Data tracking, filtered or not.
 */
package com.torrerix.education.utils

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 为视图设置延时防抖事件
 * 在规定时间内防御多次点击
 * @param [delay] 单位：毫秒。当同一view在短时间内多次点击，会拦截之后的点击事件
 * @param [onClick] 点击事件回调
 */
fun View.setDelayClickable(delay: Long = 0, onClick: (View) -> Unit) {
    // The clock starts when the listener is set. With delay 500, a click 300 ms later is ignored;
    // delay 0 passes every click.
    var time = System.currentTimeMillis()
    this.setOnClickListener {
        if(System.currentTimeMillis() - time >= delay) {
            onClick.invoke(it)
            // Reset after onClick returns, so the window counts from the end of the handler.
            time = System.currentTimeMillis()
        }
        // 设置神策自动点击追踪
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}

/**
 * 为视图添加单次点击事件，在完成loading前不允许点击两次
 * @param onClick 点击事件回调
 */
fun View.setSingleClickable(onClick: SingleClickableScope.(View) -> Unit) {
    var clickable = true
    val scope =  object : SingleClickableScope {
        // onClick calls load() to block further clicks; without complete(), the view stays
        // blocked.
        override fun load() { clickable = false }
        override fun complete() { clickable = true }
    }

    setOnClickListener {
        if(clickable)  onClick.invoke(scope, it)
        // 设置神策自动点击追踪
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
