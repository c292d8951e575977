package com.dalvetix.data.downloader

import android.net.Uri
import app.cache.sink.FlushableDataSink
import app.download.queue.PriorityTask
import app.player.progress.ProgressListener
import com.dalvetix.core.util.SongQuality
import com.dalvetix.data.content.model.Item
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.jalvolia.wynkplayer.player.exoplayer.sources.AbstractDataSource
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URI

/**
 * Base of the download-queue tasks for one item: reports progress, failure and cancellation to the
 * download manager, and copies a song (a plain file, or the segments an HLS playlist lists) from a
 * data source into a sink. Two tasks for the same item are equal, so the queue holds one of them.
 */
abstract class DownloadTask(
    protected val item: Item, private val quality: SongQuality, private var listener: IDownloadManager?
) : PriorityTask() {

    protected val itemId: String = item.id

    /** The rent URL at the download quality, which ApiUtils.getRentInfo authorises. */
    protected val requestParams: String
        get() = RentUrlBuilder.buildSongUrl(item.rentUrl ?: "", quality)

    /** Listens to nothing; fills the listener slots of a data source. */
    class NoopCallback : TransferListener, ProgressListener {
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) = Unit
        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
        override fun onLengthResolved(length: Long) = Unit
    }

    protected fun updateProgress(progress: Int) {
        listener?.onProgressChange(item, progress)
    }

    protected fun fail(error: DownloadErrorType) {
        listener?.onError(item, error)
    }

    protected fun onCancelled() {
        listener?.cancelDownload(itemId)
    }

    protected fun releaseListener() {
        listener = null
    }

    open fun cleanup() = Unit

    override fun removeFromQueue() {
        cleanup()
        super.removeFromQueue()
    }

    /**
     * Writes the media at url into sink and reports 100 when done. Returns false when the task is
     * cancelled on the way.
     */
    @Throws(IOException::class)
    protected fun download(url: String, source: AbstractDataSource, sink: FlushableDataSink): Boolean {
        val parts = mediaUris(source, Uri.parse(url))
        sink.open(DataSpec(Uri.parse(url)))
        try {
            parts.forEachIndexed { n, uri ->
                if (isCancelled) {
                    onCancelled()
                    return false
                }
                val bytes = readAll(source, uri)
                sink.write(bytes, 0, bytes.size)
                updateProgress(minOf(99, (n + 1) * 100 / parts.size))
            }
            sink.flush()
        } finally {
            sink.close()
        }
        updateProgress(100)
        return true
    }

    /** A playlist gives its segments (a master playlist those of its first variant); else the uri itself. */
    private fun mediaUris(source: AbstractDataSource, uri: Uri): List<Uri> {
        val text = String(readAll(source, uri), Charsets.UTF_8)
        if (!text.startsWith("#EXTM3U")) return listOf(uri)
        val uris = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            .map { Uri.parse(URI(uri.toString()).resolve(it).toString()) }
        return if (text.contains("#EXT-X-STREAM-INF")) mediaUris(source, uris.first()) else uris
    }

    private fun readAll(source: AbstractDataSource, uri: Uri): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(16 * 1024)
        try {
            source.open(DataSpec(uri))
            while (true) {
                val read = source.read(buffer, 0, buffer.size)
                if (read == C.RESULT_END_OF_INPUT) break
                out.write(buffer, 0, read)
            }
        } finally {
            source.close()
        }
        return out.toByteArray()
    }

    override fun equals(other: Any?): Boolean = other is DownloadTask && other.itemId == itemId

    override fun hashCode(): Int = itemId.hashCode()
}
