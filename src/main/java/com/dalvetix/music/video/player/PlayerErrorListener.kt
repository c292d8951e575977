/*
 * Callback for errors hit while a song's media is being resolved.
 */
package com.dalvetix.music.video.player

interface PlayerErrorListener {
    fun onError(throwable : Throwable)
}
