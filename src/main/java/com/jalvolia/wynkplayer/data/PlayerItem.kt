package com.jalvolia.wynkplayer.data

/**
 * One playable media for the player: where it is read from (uri and mediaType) and where playback
 * resumes (playbackPos, in ms).
 */
class PlayerItem(
    val itemId: String,
    var uri: String?,
    var mediaType: SourceType = SourceType.ONLINE_HLS,
    var coverImage: String? = null,
    var youtubeVideoId: String? = null,
    var oStreamingUrl: String? = null,
    var playbackPos: Long = 0
)
