/*
 * Switches a web page and its empty-state view according to page load events. The errorReceived
 * flag links the callbacks: onPageStarted clears it, onReceivedError sets it, and onPageFinished
 * reads it, so a failed load keeps showing the error view. Each callback checks connectivity
 * first. A connected start shows the empty view, and a failed load picks its error text from the
 * network state. Every navigated URL is loaded back into the same WebView.
 */
package com.dalvetix.music.video.webview

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.EmptyStateView

class ActivityWebViewClient(private val activity: WebViewActivity) : WebViewClient() {

    /**
     * Holds the result of the current load only, because onPageStarted resets it for each new
     * page.
     */
    private var errorReceived = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo may be null when there is no network, and the `?.isConnected == true`
        // test counts that as disconnected.
        val activeNetwork = cm.activeNetworkInfo
        // The web view comes back only while a network is connected and the load did not fail.
        // Otherwise, the error view set by onReceivedError stays in place.
        if (activeNetwork?.isConnected == true && !errorReceived) {
            activity.findViewById<EmptyStateView>(ViewIds.empty_view).hide()
            ViewUtils.show(activity.findViewById<WebView>(ViewIds.web_view))
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Cleared here so that an error from an earlier page does not keep the next successful
        // page hidden.
        errorReceived = false
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork?.isConnected == true) {
            // Only the empty view is shown here. The WebView's visibility is left as it was until
            // onPageFinished or onReceivedError.
            activity.findViewById<EmptyStateView>(ViewIds.empty_view).show()
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // onPageFinished can still run after a failed load, and this flag makes it leave the error
        // view in place.
        errorReceived = true
        ViewUtils.hide(activity.findViewById<WebView>(ViewIds.web_view))
        activity.findViewById<EmptyStateView>(ViewIds.empty_view).showErrorView()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // With a network, the load failed for another reason and gets the generic text. Without
        // one, it gets the no-internet text.
        if (activeNetwork?.isConnected == true) {
            activity.findViewById<EmptyStateView>(ViewIds.empty_view).setErrorText(activity.getString(R.string.error_something_went_wrong))
        } else {
            activity.findViewById<EmptyStateView>(ViewIds.empty_view).setErrorText(activity.getString(R.string.error_no_internet))
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // Returning true after loading the URL into the same view keeps every link inside this
        // WebView.
        view?.loadUrl(url)
        return true
    }
}
