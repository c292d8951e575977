package com.dalvetix.data.shared

import android.net.Uri
import android.provider.MediaStore

object DataConstants {
    object OnDevice {
        /** MediaStore's table of audio on shared storage, the one the on-device scan reads. */
        @JvmField
        val AUDIO_EXTERNAL_URI: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }
}
