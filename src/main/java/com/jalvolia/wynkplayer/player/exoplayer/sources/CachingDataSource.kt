/*
 * Copies every byte read from upstream into a cache sink. open opens upstream first and then the
 * sink, each read copies the bytes it returned, and close closes upstream and then flushes and
 * closes the sink. All sink calls go through sinkCall, and sinkOpen decides whether reads and
 * close touch the sink at all.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import app.cache.sink.FlushableDataSink
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import timber.log.Timber
import java.io.IOException

/**
 * Reads from upstream and writes every byte read to the sink. With `on` (playback) a failing sink
 * is dropped and reading goes on; without it (downloads, prefetch) sink errors reach the caller.
 */
class CachingDataSource(
    private val upstream: AbstractDataSource,
    private var sink: FlushableDataSink?,
    private val on: Boolean
) : AbstractDataSource() {

    private var sinkOpen = false

    fun openSpec(dataSpec: DataSpec): Long = open(dataSpec)

    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)
        // Upstream opens first, so an upstream failure throws before the sink is touched; the
        // length returned is upstream's alone.
        val length = upstream.open(dataSpec)
        // sinkOpen is set only if sink.open returns normally; with a null sink, sinkCall returns
        // early and reads never write.
        sinkCall { it.open(dataSpec); sinkOpen = true }
        return length
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val read = upstream.read(buffer, offset, length)
        // Only the count actually returned is written, from the same offset; a 0 or -1 read writes
        // nothing.
        if (read > 0 && sinkOpen) sinkCall { it.write(buffer, offset, read) }
        return if (read == -1) C.RESULT_END_OF_INPUT else read
    }

    override fun close() {
        try {
            upstream.close()
        } finally {
            if (sinkOpen) {
                // Cleared first, so a repeated close skips the sink.
                sinkOpen = false
                // The inner finally closes the sink even if flush fails.
                sinkCall { try { it.flush() } finally { it.close() } }
            }
        }
    }

    private fun sinkCall(block: (FlushableDataSink) -> Unit) {
        val target = sink ?: return
        try {
            block(target)
        } catch (e: IOException) {
            if (!on) throw e
            Timber.w(e, "cache write failed, streaming without cache")
            // After a swallowed error, both fields are cleared, so later reads and close skip the
            // sink for the rest of this source's life.
            sinkOpen = false
            sink = null
        }
    }
}
