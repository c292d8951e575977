/*
 * Turns a source image url plus a type and size choice into a Thumbor url sized for the device
 * screen. The pixel size is the type's base dimensions times the size factor times the screen
 * density multiplier. Any text before the url's scheme is removed, and then the shared thumbor
 * instance builds a url that resizes without upscaling and, on newer platforms, asks for WebP
 * output. That instance is created once, from the remote config base url, when the object is first
 * used.
 */
package app.image2

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import app.remoteconfig.RemoteConfigManager
import com.dalvetix.core.util.StringChecks
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder

object ImageHelper {
    private val thumbor = Thumbor.create(RemoteConfigManager.getBaseUrl("image", "http://images.example/"))

    fun getThumborImageUrl(imageUrl: String?, imageType: ImageType?, imageSize: ImageSize?, context: Context): String? {
        // Any null argument gives null. A url with no http or https scheme also ends as null,
        // because getOriginalUrl returns null and buildThumborImageUrl passes it through.
        if (imageType != null && imageSize != null && imageUrl != null) {
            val applicationContext = context.applicationContext
            val density = getDeviceDensityMultiplier(applicationContext)
            // Example: RECTANGLE_16_9 at MEDIUM on a high-density screen gives 96 × 2 × 1.5 = 288
            // wide and 54 × 2 × 1.5 = 162 high; toInt drops any fraction.
            val width = (imageType.width * imageSize.factor * density).toInt()
            val height = (imageType.height * imageSize.factor * density).toInt()
            return buildThumborImageUrl(
                getOriginalUrl(imageUrl),
                width,
                height
            )
        }
        return null
    }

    private fun buildThumborImageUrl(originalUrl: String?, width: Int, height: Int): String? {
        originalUrl?.let {
            val builder = thumbor.buildImage(it)
            // Sizes from getThumborImageUrl are always positive (the smallest is 40 × 1 × 0.75 =
            // 30), but a non-positive size would leave out the resize, and the no_upscale filter
            // with it.
            if (width > 0 && height > 0) {
                builder.resize(width, height)
                builder.filter("no_upscale()")
            }
            // WebP output is requested only on API 17 and above.
            if (isWebPSupported()) {
                builder.filter(ThumborUrlBuilder.format(ThumborUrlBuilder.ImageFormat.WEBP))
            }
            return builder.toUrl()
        }

        return originalUrl
    }

    // Drops everything before the first "http://" or "https://"; null when the url has neither.
    private fun getOriginalUrl(url: String?): String? {

        if (StringChecks.isNonEmpty(url)) {
            var index = url!!.indexOf("http://")
            val secureIndex = url.indexOf("https://")
            if (secureIndex != -1 && (index == -1 || secureIndex < index)) {
                index = secureIndex
            }
            if (index != -1) {
                return url.substring(index)
            }
        }
        return null
    }

    private fun isWebPSupported(): Boolean {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    private fun getDeviceDensityMultiplier(context: Context): Float {

        // Maps the screen density bucket to its scale against 160 dpi. Any density not listed here
        // falls through to the default of 2.
        when (context.resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> return 0.75f
            DisplayMetrics.DENSITY_MEDIUM -> return 1f
            DisplayMetrics.DENSITY_HIGH -> return 1.5f
            DisplayMetrics.DENSITY_280, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_360 -> return 2f
            DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_420, DisplayMetrics.DENSITY_XXHIGH -> return 3f
            DisplayMetrics.DENSITY_560 -> return 3.5f
            DisplayMetrics.DENSITY_XXXHIGH -> return 4f
        }

        return 2f;
    }

    enum class ImageSize(val id: Int, val factor: Int) {
        SMALL(1001, 1),
        MEDIUM(1002, 2),
        LARGE(1003, 4);

        companion object {

            /**
             * Linear scan over the constants; an id that matches none gives null.
             */
            fun fromId(id: Int): ImageSize? {
                for (imageSize in ImageSize.values()) {
                    if (id == imageSize.id) {
                        return imageSize
                    }
                }
                return null
            }
        }

    }

    enum class ImageType(val id: Int, val width: Int, val height: Int) {
        SQUARE(1010, 40, 40),
        RECTANGLE_16_9(1011, 96, 54),
        RECTANGLE_14_5(1012, 84, 30);

        companion object {

            fun fromId(id: Int): ImageType? {
                for (imageType in ImageType.values()) {
                    if (id == imageType.id) {
                        return imageType
                    }
                }
                return null
            }


        }
    }
}
