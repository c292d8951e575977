/*
 * Extension helpers that inflate a layout into a parent, join strings with separators, and hide a
 * view after a delay.
 */
package com.dalvetix.music.video.util

import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate2(layoutId: Int, attachToRoot: Boolean): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

val List<String?>.joinWithCommaSpace: String
        get() = TextUtils.join(", ", this)

val List<String>.joinWithComma: String
    get() = TextUtils.join(",", this)

fun View.postDelayed2(delay: Long) {
    // Handler() binds to the calling thread's Looper, so this must be called from a looper thread.
    // After the delay in milliseconds, the view is hidden and made neither clickable nor
    // focusable.
    Handler().postDelayed(Runnable {

        with(this) {
            visibility = View.GONE
            isClickable = false
            isFocusable = false
        }

    }, delay)
}
