package app.cache.sink

import com.google.android.exoplayer2.upstream.g_2

/**
 * Adds flush so wrapping sinks can forward it to the sink below.
 */
interface FlushableDataSink : g_2 {
    fun flush()
}
