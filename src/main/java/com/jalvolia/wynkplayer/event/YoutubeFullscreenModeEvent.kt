package com.jalvolia.wynkplayer.event

/** Posted on the event bus when the YouTube player enters or leaves fullscreen. */
class YoutubeFullscreenModeEvent(val _isFullscreenMode: Boolean)
