/*
 * Turns a PlayerItem into an ExoPlayer MediaSource (imported as C). Items without a URI get null,
 * HLS item types get an HLS source, and all others get a progressive one. Both kinds read through
 * a PlayerItemDataSourceFactory, which gets the bandwidth meter as its transfer listener. Both use
 * a load error policy with a minimum retry count of one.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.source.MediaSource as C
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.data.SourceType
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class MediaSourceFactory(private val context: Context, private val handler: Handler) {

    fun createMediaSource(playerItem: PlayerItem, bandwidthMeter: DefaultBandwidthMeter): C? {
        // Null or empty URIs give null, so callers must handle a missing source.
        if (playerItem.uri.isNullOrEmpty()) return null

        return if (isHlsType(playerItem.mediaType))
            createHlsSource(bandwidthMeter, playerItem)
        else createProgressiveSource(bandwidthMeter, playerItem)

    }

    private fun isHlsType(sourceType: SourceType): Boolean =
        sourceType == SourceType.ONLINE_HLS || sourceType == SourceType.DOWNLOADED_HLS

    private fun createHlsSource(bandwidthMeter: DefaultBandwidthMeter, playerItem: PlayerItem?): C? {
        if (playerItem == null) return null

        val sourceFactory = PlayerItemDataSourceFactory(playerItem, bandwidthMeter)

        return HlsMediaSource.Factory(sourceFactory).apply {
            setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(1))
            // Lets the source prepare from playlist information without first loading media
            // chunks.
            setAllowChunklessPreparation(true)
        }.createMediaSource(MediaItem.fromUri(Uri.parse(playerItem.uri)))
    }

    private fun createProgressiveSource(bandwidthMeter: DefaultBandwidthMeter, playerItem: PlayerItem?): C? {
        if (playerItem == null) return null

        val sourceFactory = PlayerItemDataSourceFactory(playerItem, bandwidthMeter)

        // Constant-bitrate seeking lets MP3 files without a seek table be sought by estimating
        // positions from the bitrate.
        return ProgressiveMediaSource.Factory(sourceFactory, DefaultExtractorsFactory().apply { setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING) }).apply {
            setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(1))
        }.createMediaSource(MediaItem.fromUri(Uri.parse(playerItem.uri)))
    }


}
