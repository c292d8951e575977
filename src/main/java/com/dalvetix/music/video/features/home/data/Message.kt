package com.dalvetix.music.video.features.home.data

import androidx.annotation.Keep

/** The message card of a layout rail: its action text, images and the deep link its action opens. */
@Keep
data class Message(
    val actionText: String? = null,
    val largeImage: String? = null,
    val smallImage: String? = null,
    val cta: String? = null
)
