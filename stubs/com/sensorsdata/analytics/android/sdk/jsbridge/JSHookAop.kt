package com.sensorsdata.analytics.android.sdk.jsbridge

import android.webkit.WebView

/** Stand-in for the analytics SDK's web-view hook (not served here): does nothing; the caller loads the url itself. */
object JSHookAop {
    @JvmStatic
    fun loadUrl(webView: WebView, url: String) {
    }
}
