/*
 * Owns one media session that publishes the current item's title, artwork and playback state, and
 * forwards transport controls and media-button intents to PlayerConnection. updateMeta stores a
 * fresh builder in metadataBuilder and hands it to an image load. MediaSessionArtworkCallback
 * publishes the loaded image only while that same builder is still current. release is one-way:
 * afterwards the token is null, updates return early, and a late image callback finds no session
 * to publish to.
 */
package com.dalvetix.music.video.helper

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.image2.ImageHelper
import app.image2.ImageLoader
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.callback.MediaButtonReceiver
import com.dalvetix.music.video.player.PlayerConnection
import com.jalvolia.wynkplayer.player.PlayerEvents
import timber.log.Timber

class MediaSessionHelper(val context: Context) {

    private val playbackStateBuilder: PlaybackStateCompat.Builder = PlaybackStateCompat.Builder()
    internal var mediaSessionCompat: MediaSessionCompat? = null
    /** The builder of the last updateMeta, the only one whose image is still published. */
    internal var metadataBuilder: MediaMetadataCompat.Builder? = null
    /**
     * Set once by release and never cleared; every public method checks it.
     */
    private var released: Boolean = false

    init {
        // If any exception is thrown while setting up the session to handle media buttons, the
        // code falls back to a session with transport controls only. The fallback itself is not
        // guarded.
        try {
            mediaSessionCompat = generateMediaSessionCompat(true)
            mediaSessionCompat?.isActive = true
        } catch (e: Exception) {
            Timber.e(e, "Looks like FLAG_HANDLES_MEDIA_BUTTONS isn't supported on this device")
            mediaSessionCompat = generateMediaSessionCompat(false)
            mediaSessionCompat?.isActive = true
        }
        // This state is stored in the builder only; nothing is sent to the session until
        // updatePlaybackState runs.
        playbackStateBuilder.setState(PlaybackStateCompat.STATE_NONE, -1L, 0f)
    }

    fun getMediaSessionToken(): MediaSessionCompat.Token? {
        if (!this.released && mediaSessionCompat != null) {
            // Each token request also re-activates the session.
            mediaSessionCompat?.isActive = true
            return mediaSessionCompat?.sessionToken
        }
        return null
    }

    fun release() {
        if (!this.released) {
            this.released = true
            mediaSessionCompat?.release()
            mediaSessionCompat = null
        }
    }

    private inner class MediaSessionHelperCallback : MediaSessionCompat.Callback() {
        /**
         * The button intent goes to MediaButtonReceiver.handleIntent, and its result tells the
         * session whether the event was consumed.
         */
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            return MediaButtonReceiver.handleIntent(context, mediaButtonEvent)
        }

        override fun onPause() {
            PlayerConnection.pausePlayback()
        }

        override fun onPlay() {
            PlayerConnection.resume()
        }

        override fun onSkipToNext() {
            PlayerConnection.skipToNext()
        }

        override fun onSkipToPrevious() {
            PlayerConnection.skipToPrevious()
        }

        override fun onStop() {
            PlayerConnection.stopPlayback()
        }

    }

    /**
     * Metadata is published twice: first with the title and bundled artwork, then again when the
     * image loads, unless a later call has come first. The loader reuses the same builder, so the
     * title stays.
     */
    fun updateMeta(item: Item) {
        if (released) return
        Timber.d("robin: ${item.title}")
        // A fresh builder on each call lets the identity check in MediaSessionArtworkCallback tell
        // a stale image load from the current one.
        val metadataBuilder = MediaMetadataCompat.Builder()
        this.metadataBuilder = metadataBuilder

        // To provide most control over how an item is displayed set the
        // display fields in the metadata
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
        // placeholder artwork until the real image is loaded
        metadataBuilder.putBitmap(
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
            BitmapFactory.decodeResource(context.resources, R.drawable.backward_player)
        )
        mediaSessionCompat?.setMetadata(metadataBuilder.build())

        loadImage(metadataBuilder, item.smallImage)
    }

    fun updatePlaybackState(newState: Int, hasPrev: Boolean, hasNext: Boolean) {
        if (released) return
        // Play, pause, play/pause and stop are always offered, and skips are added per call. For
        // example, hasPrev=false and hasNext=true yields those four plus SKIP_TO_NEXT only.
        var actions: Long = PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP

        if (hasPrev) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        if (hasNext) actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT

        playbackStateBuilder.setActions(actions)

        // Position is always passed as -1 (unknown). Only PLAYING reports speed 1f and every other
        // state 0f, and any player state not listed maps to STATE_NONE.
        if (newState == PlayerEvents.STATE_PREPARING) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_CONNECTING, -1L, 0f)
        } else if (newState == PlayerEvents.STATE_BUFFERING) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_BUFFERING, -1L, 0f)
        } else if (newState == PlayerEvents.STATE_PLAYING) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, -1L, 1f)
        } else if (newState == PlayerEvents.STATE_PAUSED) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, -1L, 0f)
        } else if (newState == PlayerEvents.STATE_STOPPED) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, -1L, 0f)
        } else if (newState == PlayerEvents.STATE_ERROR) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_ERROR, -1L, 0f)
        } else {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_NONE, -1L, 0f)
        }

        mediaSessionCompat?.setPlaybackState(playbackStateBuilder.build())

    }

    /**
     * The callback keeps this helper and the builder so it can check, when the image arrives, that
     * the builder is still current before republishing.
     */
    private fun loadImage(metadataBuilder: MediaMetadataCompat.Builder, uri: String?) {
        ImageLoader.loadImage(
            context,
            uri,
            ImageHelper.ImageType.SQUARE,
            ImageHelper.ImageSize.LARGE,
            MediaSessionArtworkCallback(
                this,
                metadataBuilder
            )
        )
    }

    private fun generateMediaSessionCompat(useMediaButtons: Boolean): MediaSessionCompat {
        val mediaButtonReceiverComponentName = ComponentName(
            context, MediaButtonReceiver::class.java
        )
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
        intent.component = mediaButtonReceiverComponentName
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The same PendingIntent, request code 0, goes to the constructor and is set again as the
        // session's media button receiver, aimed explicitly at MediaButtonReceiver.
        val mbrIntent = PendingIntent.getBroadcast(
            context, 0, intent, 0
        )
        val mediaSessionCompat = MediaSessionCompat(
            context, "MEDIA_SESSION_HELPER", mediaButtonReceiverComponentName, mbrIntent
        )
        // Transport controls from the session land in MediaSessionHelperCallback.
        mediaSessionCompat.setCallback(MediaSessionHelperCallback())

        // Volume requests act on the local music stream.
        mediaSessionCompat.setPlaybackToLocal(AudioManager.STREAM_MUSIC)
        mediaSessionCompat.setMediaButtonReceiver(mbrIntent)
        mediaSessionCompat.setFlags(if (useMediaButtons) MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS else MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        return mediaSessionCompat
    }
}
