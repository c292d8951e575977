/*
 * Click listener that finishes the owning activity on any click.
 */
package com.dalvetix.music.video.webview

import android.view.View

class CloseClickListener(private val activity: WebViewActivity) : View.OnClickListener {

    override fun onClick(v: View?) = activity.finish()

}
