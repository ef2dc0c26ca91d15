package com.sensorsdata.analytics.android.autotrack.aop

import android.view.View

/** Stand-in for the analytics SDK's click tracking (not served here): records nothing. */
object SensorsDataAutoTrackHelper {
    @JvmStatic
    fun trackViewOnClick(view: View?) {
    }
}
