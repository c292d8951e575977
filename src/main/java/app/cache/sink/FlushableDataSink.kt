/*
 * A DataSink that can also be asked to flush buffered writes.
 */
package app.cache.sink

import com.google.android.exoplayer2.upstream.DataSink

interface FlushableDataSink : DataSink {
    fun flush()
}
