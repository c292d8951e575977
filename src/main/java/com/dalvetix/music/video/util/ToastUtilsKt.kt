/*
 * Extension functions show a long or short toast from a string resource or ready text on a
 * Context, View or Fragment. Each Context variant shows the toast only when called on the main
 * looper and silently does nothing on any other thread. The View and Fragment variants delegate to
 * their context or activity.
 */
package com.dalvetix.music.video.util

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dalvetix.core.util.getLocalizedResources

/**
 * The text comes from getLocalizedResources(this), not from this context's own getString.
 */
fun Context.showLongToast(@StringRes resource: Int) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this,
                getLocalizedResources(this).getString(resource),
                Toast.LENGTH_LONG)
                .show()

    }
}

fun Context.showShortToast(@StringRes resource: Int) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this,
                getLocalizedResources(this).getString(resource),
                Toast.LENGTH_SHORT)
                .show()

    }
}

fun Context.showLongToast(message: CharSequence) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, message, Toast.LENGTH_LONG)
                .show()
    }
}

fun Context.showShortToast(message: CharSequence) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
                .show()
    }
}

fun View.showShortToast(@StringRes resource: Int) {
    context.showShortToast(resource)
}

/**
 * When the fragment has no activity, activity is null, so nothing is shown and the call returns
 * null.
 */
fun Fragment.showShortToast(@StringRes resource: Int) = activity?.showShortToast(resource)

fun Fragment.showShortToast(message: CharSequence) = activity?.showShortToast(message)
