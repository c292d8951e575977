/*
 * When a Glide bitmap load for the artwork finishes, tints the player's shutter view with colours
 * taken from the bitmap. If the load fails, it puts a fixed drawable into the artwork image view
 * instead. Both callbacks look up their views through the WynkPlayerView passed in.
 */
package com.jalvolia.wynkplayer.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.player.ResourceIds
import app.player.ViewIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ui.PlayerView

internal class ArtworkLoadListener(private val view: WynkPlayerView) : RequestListener<Bitmap> {
    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // A recycled bitmap cannot be read, so palette extraction is skipped and the shutter keeps
        // its current background.
        if (resource != null && resource.isRecycled.not()) {
            val playerView = view.findViewById<PlayerView>(ViewIds.playerView)
            val shutterView = playerView.findViewById<View>(ViewIds.exo_shutter)
            PaletteBackground.setBackgroundFromBitmap(resource, shutterView)
        }
        // Returning false lets Glide go on and deliver the result to its target as usual.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        val playerView = view.findViewById<PlayerView>(ViewIds.playerView)
        val ivThumbnail = playerView.findViewById<ImageView>(ViewIds.ivArtwork)
        ivThumbnail.setImageResource(ResourceIds.forward_player)
        return false
    }
}
