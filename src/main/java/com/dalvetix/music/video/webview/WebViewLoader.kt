/*
 * Load-state listener that loads the activity's webUrl into its web view when a load starts. It
 * does nothing when the load finishes.
 */
package com.dalvetix.music.video.webview

import android.webkit.WebView
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.LoadStateListener

class WebViewLoader(private val activity: WebViewActivity) : LoadStateListener {

    override fun onLoadStarted() {
        activity.findViewById<WebView>(ViewIds.web_view).loadUrl(activity.webUrl)
    }

    override fun onLoadFinished() {
    }
}
