package com.dalvetix.music.video.enumClasses

/** Settings sub-screens a Settings deep link can name in its "sub_screen" extra. */
enum class SubScreen(val value: String) {
    SHARE_APP("share_app"), DOWNLOAD_QUALITY("download_quality"), SONG_QUALITY("song_quality")
}
