/*
 * Builds derived ExoPlayer DataSpecs, and drives a full read of one through a CachingDataSource
 * joining an upstream source and a flushable sink, checking a Cancellable between reads.
 */
package app.audio.cache

import android.net.Uri
import app.cache.sink.FlushableDataSink
import app.log.Logger
import app.player.core.task.Cancellable
import com.google.android.exoplayer2.upstream.DataSpec
import com.jalvolia.wynkplayer.player.exoplayer.sources.AbstractDataSource
import com.jalvolia.wynkplayer.player.exoplayer.sources.CachingDataSource
import java.io.File

object DataSpecUtils {

    /**
     * Returns a DataSpec pointing to a local file uri, but inherits the rest of the given DataSpec's parameters.
     */
    fun withFileUri(file: File, base: DataSpec): DataSpec {
        // Only the URI changes; positions, length, key and flags are copied.
        return DataSpec(Uri.fromFile(file), base.absoluteStreamPosition, base.position, base.length, base.key, base.flags)
    }

    fun withPosition(base: DataSpec, position: Long): DataSpec {
        // absoluteStreamPosition moves by the same amount as position. For example, absolute 1000
        // with position 200 moved to 500 gives 1300.
        return DataSpec(base.uri, base.absoluteStreamPosition - base.position + position, position, base.length, base.key, base.flags)
    }

    fun transfer(upstream: AbstractDataSource,
                 downstream: FlushableDataSink,
                 dataSpec: DataSpec,
                 cancellable: Cancellable): Boolean {
        Logger.tag("DATASPEC_UTILS").log("datspec :$dataSpec")

        // Returns false if cancelled before opening or before the result is read, and true once
        // read reports -1 without cancellation.
        if (cancellable.isCancelled) return false

        val caching: CachingDataSource =
            CachingDataSource(upstream, downstream, false)
        try {
            caching.openSpec(dataSpec)

            val buffer = ByteArray(32768)
            while (!cancellable.isCancelled) {
                // Bytes land in buffer and are discarded here; the reads are what move data
                // through the caching source. Exceptions from openSpec or read propagate.
                val read = caching.read(buffer, 0, buffer.size)
                if (read == -1) {
                    break
                }
            }
            return !cancellable.isCancelled
        } finally {
            try {
                caching.close()
            } catch (e: Exception) {
                // Errors on close are ignored
            }
        }
    }
}
