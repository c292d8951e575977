package com.dalvetix.music.video.helper

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import app.image.ImageLoadListener

/**
 * Puts the loaded image as album art on the helper's session. It reuses the builder that already
 * holds the title.
 */
internal class MediaSessionArtworkCallback(
    private val mediaSessionHelper: MediaSessionHelper,
    private val metadataBuilder: MediaMetadataCompat.Builder
) : ImageLoadListener {


    override fun onBitmapLoaded(bitmap: Bitmap) {
        // A null bitmap leaves the earlier artwork in place.
        if (bitmap == null) return
        // The image of a track that a later updateMeta has replaced is not published.
        if (mediaSessionHelper.metadataBuilder !== metadataBuilder) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
        } else {
            // Below Lollipop the art is copied to RGB_565, which uses 2 bytes per pixel instead of
            // 4 for ARGB_8888.
            val rgb565 = bitmap.copy(Bitmap.Config.RGB_565, false)
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, rgb565)
        }
        // If the helper was released meanwhile, the session is null and nothing is set.
        mediaSessionHelper.mediaSessionCompat?.setMetadata(metadataBuilder.build())
    }

    override fun onDrawableLoaded(drawable: Drawable?) {
        // only bitmaps are used for the session artwork
    }
}
