/*
 * Opens a primary source and, when that open throws an IOException, opens a secondary one with the
 * same request instead. Whichever one opened becomes the current source, and every read goes to
 * it. Reads return end of input before any open or after close. Known open lengths are added to
 * running totals.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

class FallbackDataSource(
    private val primarySource: AbstractDataSource,
    private val secondarySource: AbstractDataSource
) : AbstractDataSource() {

    private var primaryBytes: Long = 0
    private var totalBytes: Long = 0
    private var currentSource: AbstractDataSource? = null

    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)
        var openedFileSize: Long
        var fromPrimary: Boolean

        try {
            openedFileSize = primarySource.open(dataSpec)
            fromPrimary = true
            currentSource = primarySource
        } catch (e: IOException) {
            openedFileSize = secondarySource.open(dataSpec)
            fromPrimary = false
            currentSource = secondarySource
        }


        // An unknown length is not counted.
        if (openedFileSize != C.LENGTH_UNSET.toLong()) {
            totalBytes += openedFileSize

            if (fromPrimary) {
                primaryBytes += openedFileSize
            }
        }


        return openedFileSize
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return currentSource?.run { this.read(buffer, offset, length) } ?: C.RESULT_END_OF_INPUT
    }

    override fun close() {
        if (currentSource != null) {
            currentSource?.close()
            currentSource = null
        }

        primarySource.close()
        secondarySource.close()
    }
}
