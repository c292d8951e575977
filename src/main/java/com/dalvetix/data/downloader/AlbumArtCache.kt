/*
 * Downloads a square, large thumbnail for an item and saves it as a PNG file named after the hash
 * of its resized image URL, so later calls find it on disk. Image directories are tried in order.
 * The call ends with true at the first directory that already holds the file, or at the first one
 * with enough space where the bitmap loads and is written.
 */
package com.dalvetix.data.downloader

import android.content.Context
import android.graphics.Bitmap
import app.image2.ImageHelper
import app.image2.ImageHelper.ImageSize
import app.image2.ImageHelper.ImageType
import app.image2.ImageLoader
import app.log.Logger
import com.dalvetix.core.util.StorageHelper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException

object AlbumArtCache {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun cacheAlbumArt(context: Context, thumb: String?): Boolean {
        if (thumb != null) {
            val url: String? = ImageHelper
                .getThumborImageUrl(thumb, ImageType.SQUARE, ImageSize.LARGE, context)
            // A missing url yields the file name "null"
            val key = url?.hashCode().toString()
            // If a directory lacks space or the write throws, the loop moves on to the next
            // directory; false means no directory had or stored the file.
            for (path in StorageHelper.getImageDirs(context)) {
                val file = File(path, key)
                if (file.exists()) {
                    return true
                }
                if (StorageHelper.hasEnoughSpace(path)) {
                    Logger.info("Downloading $url")
                    val bitmap = ImageLoader
                        .loadBitmap(context, thumb, ImageType.SQUARE, ImageSize.LARGE)
                    if (bitmap != null) {
                        var stream: FileOutputStream? = null
                        try {
                            stream = FileOutputStream(file)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
                            return true
                        } catch (e: Exception) {
                            Logger.error("Failed to write bitmap $e")
                        } finally {
                            StorageHelper.closeQuietly(stream)
                        }
                    }
                }
            }
        }
        return false
    }
}
