package com.dalvetix.music.video.view.widget

/**
 * What a ToastLayout is telling about, which decides where its call to action leads.
 */
enum class ToastViewType {
    DOWNLOADING,
    DOWNLOADED,
    NETWORK_UNAVAILABLE
}
