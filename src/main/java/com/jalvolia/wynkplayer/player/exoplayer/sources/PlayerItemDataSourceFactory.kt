/*
 * Chooses how a PlayerItem is read for each data source ExoPlayer requests, with the bandwidth
 * meter as transfer listener. Online HLS items with a network URI read from the cache first and
 * fall back to the network. Their network reads can also write into a cache sink. Other items with
 * a network URI read from the network only. Non-network URIs go to createRemoteSource for
 * on-device MP3 items and to a local source otherwise.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import android.webkit.URLUtil
import app.music.cache.MusicCache
import app.cache.sink.FlushableDataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.data.SourceType
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

class PlayerItemDataSourceFactory(private val playerItem: PlayerItem, private val bandwidthMeter: DefaultBandwidthMeter) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        return createSourceForMediaType(playerItem, bandwidthMeter)
    }

    private fun createSourceForMediaType(item: PlayerItem, transferListener: TransferListener): AbstractDataSource {

        return when (item.mediaType) {
            SourceType.ONLINE_HLS -> createNetworkSourceWithCache(item, transferListener, MusicCache.createCacheSink(item.itemId, item.mediaType))
            else -> createSourceForItem(item, transferListener)
        }
    }

    private fun createSourceForItem(item: PlayerItem, transferListener: TransferListener): AbstractDataSource {
        // URLUtil.isNetworkUrl accepts only http and https URIs.
        return if (URLUtil.isNetworkUrl(item.uri)) {
            MusicCache.createItemSource(item, transferListener)
        } else {
            if (item.mediaType == SourceType.ON_DEVICE_MP3) {
                MusicCache.createRemoteSource(item.itemId, item.uri, transferListener)
            } else {
                // Local sources get no transfer listener, so the bandwidth meter sees none of
                // their bytes.
                MusicCache.createLocalSource(item.itemId, item.mediaType)
            }
        }
    }

    private fun createNetworkSourceWithCache(item: PlayerItem, transferListener: TransferListener, writableCache: FlushableDataSink?): AbstractDataSource {
        return if (URLUtil.isNetworkUrl(item.uri)) {
            // Remote network connection and optional caching
            val networkSource = MusicCache.createItemSource(item, transferListener).let {
                if (writableCache != null) CachingDataSource(it, writableCache, on = true) else it
            }
            // Cached source, tried before the network source
            val cacheSource = MusicCache.createCacheSource(item.itemId, keepBackup = false, playerItemType = item.mediaType)
            // If opening the cache source throws an IOException, FallbackDataSource opens the
            // network source instead. With no cache source, the network source is used directly.
            if (cacheSource != null) FallbackDataSource(cacheSource, networkSource) else networkSource
        } else MusicCache.createLocalSource(item.itemId, item.mediaType)
    }

}
