/*
 * Reads the URI of mDataSpec through to its end ahead of playback, pulling it through a source
 * from MusicCache.createItemSource combined with a cache sink for the item's id. prefetch builds
 * these pieces and drainStream does the reading. prefetch drops drainStream's result, so a failed
 * read shows only as a printed stack trace.
 */
package com.jalvolia.wynkplayer.cookiestore

import android.net.Uri
import app.music.cache.MusicCache
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.player.exoplayer.sources.CachingDataSource
import java.io.IOException

class CookieStoreWriter(
        private val mDataSpec: DataSpec,
        private val playerItem: PlayerItem,
        private val listener: TransferListener?) {

    fun prefetch() {
        val dataSourceFactory = MusicCache.createItemSource(playerItem, listener)
        // A null sink makes !! throw before anything is opened.
        val dataSink = MusicCache.createCacheSink(playerItem.itemId, SourceType.ONLINE_HLS)!!
        val cachingDataSource = CachingDataSource(dataSourceFactory, dataSink, false);
        drainStream(mDataSpec.uri.toString(), cachingDataSource)
    }

    private fun drainStream(urlString: String, dataSource: DataSource): Boolean {
        var downloaded = false
        // Only the URI is kept, so position, length and the other fields of mDataSpec are ignored.
        val dataSpec = DataSpec(Uri.parse(urlString))
        try {
            dataSource.open(dataSpec)
            val buffer = ByteArray(1024 * 32)
            while (true) {
                val n = dataSource.read(buffer, 0, buffer.size)
                if (n == -1) {
                    break
                }
            }
            downloaded = true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                dataSource.close()
            } catch (e: Exception) {
                //no op
            }
        }
        return downloaded
    }
}
