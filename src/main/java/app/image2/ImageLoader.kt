/*
 * Loads images through Glide, either asynchronously into a listener or synchronously as a Bitmap.
 * Network urls are first rewritten by ImageHelper into a Thumbor url. loadImage uses a locally
 * stored copy of that Thumbor image when StorageHelper finds one.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.webkit.URLUtil
import app.image.ImageLoadListener
import com.bumptech.glide.Glide
import com.dalvetix.core.util.StorageHelper
import java.util.concurrent.ExecutionException

object ImageLoader {

    fun loadImage(context: Context, originalImageUrl: String?, imageType: ImageHelper.ImageType?,
                  imageSize: ImageHelper.ImageSize?, callback: ImageLoadListener?) {
        if (!URLUtil.isFileUrl(originalImageUrl)) {
            val thumborImageUrl = ImageHelper.getThumborImageUrl(originalImageUrl, imageType, imageSize, context)
            // The stored image is looked up by the Thumbor url's hashCode as a string, or "0" when
            // there is no Thumbor url.
            val storedUri = StorageHelper.findThumborImage((thumborImageUrl?.hashCode()
                    ?: 0).toString(), context)
            timber.log.Timber.d("img url: $originalImageUrl, local uri:$storedUri")
            val url = storedUri ?: thumborImageUrl
            enqueueImage(context, url, callback)
        } else {
            // File urls skip both the Thumbor rewrite and the local lookup and load as given.
            enqueueImage(context, originalImageUrl, callback)
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadBitmap(context: Context, originalImageUrl: String?, imageType: ImageHelper.ImageType?, imageSize: ImageHelper.ImageSize?): Bitmap? {
        originalImageUrl?.let {
            val url = if (imageSize != null && imageType != null) ImageHelper.getThumborImageUrl(originalImageUrl, imageType, imageSize, context) else originalImageUrl;
            // Blocks the calling thread until Glide finishes, and a failed load surfaces as
            // ExecutionException. The application context keeps the request independent of any
            // activity.
            return Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()
        }
        return null;

    }

    private fun enqueueImage(context: Context, imageUrl: String?, callback: ImageLoadListener?) {

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(BitmapTarget(callback))
    }
}
