package com.dalvetix.music.video.webview

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.events.BaseActivity

class WebViewActivity : BaseActivity() {

    var webUrl: String = ""

    override fun getLayoutID() = R.layout.activity_web_view

    override fun onCreated(savedInstanceState: Bundle?) {
        webUrl = intent.getStringExtra("url_web_view") ?: ""
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar_web_view)
        toolbar.title = intent.getStringExtra("toolbar_title")
        toolbar.setNavigationOnClickListener(CloseClickListener(this))
        val webView = findViewById<WebView>(ViewIds.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = ActivityWebViewClient(this)
        WebViewLoader(this).onLoadStarted()
    }

    override fun onDestroyed() {
    }
}
