package com.dalvetix.data.ondevice.model

/**
 * Tags of one on-device song, sent to the meta-match API to find the catalogue song it is.
 */
class OnDeviceMediaItem(
        val id: String,
        val title: String?,
        val parentTitle: String?,
        val duration: Int,
        val trackNumber: String?,
        val publishedYear: String?,
        val artist: String?,
        val composers: String?,
        val fileName: String?
)
