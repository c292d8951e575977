/*
 * Supplies the MediaStore external audio content Uri and a fixed base URL for on-device images.
 */
package com.dalvetix.data.shared

import android.net.Uri
import android.provider.MediaStore

object AudioMediaConfig {
    fun getUri(): Uri {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }

    val baseUrl: String
        get() = "http://media.example/ondevice/images/"
}
