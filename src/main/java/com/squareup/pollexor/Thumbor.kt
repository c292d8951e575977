package com.squareup.pollexor

/**
 * Thumbor image-server URLs (the Pollexor API the image helper calls; Pollexor is not served
 * here): unsafe URLs of the form host + "unsafe/" + [WxH/] + [filters:f1:f2/] + image.
 */
class Thumbor private constructor(private val host: String) {

    fun buildImage(image: String): ThumborUrlBuilder = ThumborUrlBuilder(host, image)

    companion object {
        @JvmStatic
        fun create(host: String): Thumbor = Thumbor(if (host.endsWith("/")) host else "$host/")
    }
}

class ThumborUrlBuilder internal constructor(private val host: String, private val image: String) {
    enum class ImageFormat(val value: String) { GIF("gif"), JPEG("jpeg"), PNG("png"), WEBP("webp") }

    private var width = 0
    private var height = 0
    private val filters = mutableListOf<String>()

    fun resize(width: Int, height: Int): ThumborUrlBuilder = apply {
        this.width = width
        this.height = height
    }

    fun filter(vararg filter: String): ThumborUrlBuilder = apply { filters.addAll(filter) }

    fun toUrl(): String {
        val path = StringBuilder("unsafe/")
        if (width > 0 || height > 0) path.append(width).append('x').append(height).append('/')
        if (filters.isNotEmpty()) path.append("filters:").append(filters.joinToString(":")).append('/')
        return host + path + image
    }

    companion object {
        @JvmStatic
        fun format(format: ImageFormat): String = "format(${format.value})"
    }
}
