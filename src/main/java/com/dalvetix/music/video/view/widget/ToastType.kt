package com.dalvetix.music.video.view.widget

import android.graphics.Color

/**
 * Look of a ToastLayout: the background colour it is drawn with.
 */
enum class ToastType(val backgroundColor: Int) {
    INFO(Color.parseColor("#323232")),
    WARNING(Color.parseColor("#C62828"))
}
