/*
 * Gzip-compresses a string into a byte array held in memory. An IOException while writing is
 * logged and not thrown. The stream is always closed before the buffer is read.
 */
package com.dalvetix.core.util

import app.log.Logger
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.util.zip.GZIPOutputStream

object GzipCompressor {

    fun compress(data: String): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var zipStream: GZIPOutputStream? = null
        try {
            zipStream = GZIPOutputStream(byteArrayOutputStream)
            // Kotlin's toByteArray encodes the string as UTF-8, so callers that decompress must
            // decode it as UTF-8 too.
            zipStream.write(data.toByteArray())
        } catch (e: IOException) {
            Logger.logException(Exception("Failed to compress data"))
        } finally {
            closeQuietly(zipStream)
        }
        // The buffer is read only after closeQuietly, because closing the gzip stream is what
        // writes its final block and trailer.
        return byteArrayOutputStream.toByteArray()
    }

    private fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }

        try {
            closeable.close()
        } catch (e: IOException) {
            Logger.logException(Exception("Unable to close file"))
        }
    }
}
