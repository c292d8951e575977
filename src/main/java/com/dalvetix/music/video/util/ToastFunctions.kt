package com.dalvetix.music.video.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Plain-function forms of the toast extensions in ToastUtilsKt.kt.
 */
fun showShortToast(context: Context, message: CharSequence) = context.showShortToast(message)

fun showShortToast(context: Context, @StringRes resource: Int) = context.showShortToast(resource)

fun showShortToast(fragment: Fragment, message: CharSequence) = fragment.showShortToast(message)

fun showLongToast(context: Context, message: CharSequence) = context.showLongToast(message)
