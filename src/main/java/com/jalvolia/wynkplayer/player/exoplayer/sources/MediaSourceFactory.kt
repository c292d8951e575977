package com.jalvolia.wynkplayer.player.exoplayer.sources

import android.content.Context
import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.c.e_2
import com.google.android.exoplayer2.source.C
import com.google.android.exoplayer2.source.hls.m
import com.google.android.exoplayer2.source.z
import com.google.android.exoplayer2.upstream.p
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.player.exoplayer.BandwidthMeter

class MediaSourceFactory(private val context: Context, private val handler: Handler) {

    /**
     * Returns null when the item has no URI; HLS types get an HLS source, every other type a
     * progressive one.
     */
    fun createMediaSource(playerItem: PlayerItem, bandwidthMeter: BandwidthMeter): C? {
        if (playerItem.uri.isNullOrEmpty()) return null

        return if (isHlsType(playerItem.mediaType))
            createHlsSource(bandwidthMeter, playerItem)
        else createProgressiveSource(bandwidthMeter, playerItem)

    }

    /**
     * Online and downloaded HLS both take the HLS path.
     */
    private fun isHlsType(sourceType: SourceType): Boolean =
        sourceType == SourceType.ONLINE_HLS || sourceType == SourceType.DOWNLOADED_HLS

    private fun createHlsSource(bandwidthMeter: BandwidthMeter, playerItem: PlayerItem?): C? {
        if (playerItem == null) return null

        // A new factory per call, so every data source it creates is bound to this playerItem.
        val sourceFactory = PlayerItemDataSourceFactory(playerItem, bandwidthMeter)

        return m.a_2(sourceFactory).apply {
            a(p(1))
            a(true)
        }.a(Uri.parse(playerItem.uri))
    }

    private fun createProgressiveSource(bandwidthMeter: BandwidthMeter, playerItem: PlayerItem?): C? {
        if (playerItem == null) return null

        val sourceFactory = PlayerItemDataSourceFactory(playerItem, bandwidthMeter)

        return z.a_2(sourceFactory).apply {
            a(e_2().apply { a(2) })
            a(p(1))
        }.a(Uri.parse(playerItem.uri))
    }


}
