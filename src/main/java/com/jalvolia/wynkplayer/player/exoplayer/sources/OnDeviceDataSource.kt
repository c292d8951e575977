/*
 * Plays an item from a file path given at construction. open builds a new request from that file
 * and the incoming one through DataSpecUtils.withFileUri and hands it to an inner FileDataSource.
 * read and close also delegate to that inner source.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import app.audio.cache.DataSpecUtils
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.dalvetix.core.util.isNonEmpty
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import timber.log.Timber
import java.io.File

class OnDeviceDataSource(
    private val itemId: String,
    private val filePath: String?,
    transferListener: TransferListener

) : AbstractDataSource() {

    private val fileSource = FileDataSource(transferListener)

    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)

        val fileSize = fileSource.open(buildLocalSpec(dataSpec))
        Timber.d("OnDevice HIT " + itemId)

        return fileSize
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int) = fileSource.read(buffer, offset, length)

    override fun close() = fileSource.close()

    /**
     * Throws SpecNotFoundException when isNonEmpty rejects the path or the file does not exist.
     * This happens before the inner source opens, so no transfer events are sent.
     */
    private fun buildLocalSpec(dataSpec: DataSpec): DataSpec {
        return if (isNonEmpty(filePath)) {
            val localFile = File(filePath!!)
            if (localFile.exists()) {
                return DataSpecUtils.withFileUri(localFile, dataSpec)
            }

            throw SpecNotFoundException("Purchase MISS", itemId)
        } else throw SpecNotFoundException("Purchase MISS", itemId)
    }

}
