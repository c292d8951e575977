/*
 * Serves a local file. open turns the request URI's path into a file, skips to the requested
 * position and tells the listener that a non-network transfer began. read passes bytes through and
 * reports each positive count, and close releases the stream and reports the end. The opened flag
 * pairs each onTransferStart with a single onTransferEnd. For example, with length unset, a
 * 1000-byte file and position 200, open returns 800.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import app.media.player.file.FileStreamOpener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream

class FileDataSource(private val transferListener: TransferListener) : AbstractDataSource() {

    lateinit var dataSpec: DataSpec

    private var opened = false
    private var inputStream: InputStream? = null

    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)

        // A URI with no path fails here with a NullPointerException.
        val itemFile = File(dataSpec.uri.path!!)
        inputStream = BufferedInputStream(FileStreamOpener(itemFile).open())
        inputStream?.skip(dataSpec.absoluteStreamPosition)

        this.dataSpec = dataSpec
        opened = true
        transferListener.onTransferStart(this, dataSpec, false)
        // Returns the requested length, or the bytes remaining after the skip above.
        return if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length
        else itemFile.length() - dataSpec.absoluteStreamPosition
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val bytesRead = inputStream!!.read(buffer, offset, length)
        // At end of file bytesRead is -1 and is not reported to the listener.
        if (bytesRead > 0) transferListener.onBytesTransferred(this, dataSpec, false, bytesRead)
        return bytesRead
    }

    override fun close() {
        inputStream?.close()
        inputStream = null

        // Closing without a prior open sends no end event and never reads the lateinit dataSpec.
        if (opened) {
            opened = false
            transferListener.onTransferEnd(this, dataSpec, false)
        }
    }

}
