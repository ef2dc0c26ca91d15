package com.torrerix.component.activity

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torrerix.component.databinding.ActivitySimpleWebBinding
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import unnamed.StringDecoder

class SimpleWebActivity : BaseActivity<ActivitySimpleWebBinding>() {
    override fun createViewBinding(): ActivitySimpleWebBinding {
        return ActivitySimpleWebBinding.inflate(layoutInflater)
    }

    override fun onViewInflate() {
        initView()
        loadUrl()
    }


    private fun initView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false // 是否显示缩放控件
            allowFileAccess = true
            allowContentAccess = true
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT// 缓存 模式 缺省
            setSupportMultipleWindows(false)
            databaseEnabled = true // 数据库
            setGeolocationEnabled(true)
            textZoom = 100
            allowFileAccessFromFileURLs = false // 本地文件页面不读取其他文件
            allowUniversalAccessFromFileURLs = false
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {}
    }

    private fun loadUrl() {
        val url = intent.getStringExtra(StringDecoder.decode("MhwL")) ?: ""
        if (url.isNotBlank()) {
            val webView = binding.webView
            JSHookAop.loadUrl(webView, url)
            webView.loadUrl(url)
        }
    }
}
