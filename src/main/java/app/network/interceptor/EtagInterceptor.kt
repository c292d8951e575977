package app.network.interceptor

import app.data.resource.etag.ETagStore
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor that forces a network request, sends the stored etag value for a URL in the If-None-Match header
 * and stores the ETag header value of the response
 */
class EtagInterceptor(private val etagDao: ETagStore?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Skips OkHttp's local cache so the server, not a cached copy, answers the If-None-Match
        // check.
        builder.cacheControl(CacheControl.FORCE_NETWORK)
        val url = chain.request().url().toString()
        etagDao?.let {
            val etag = it.getETag(url)
            etag?.let { etagValue -> builder.header("If-None-Match", etagValue) }
        }
        val response = chain.proceed(builder.build())
        // Stored under the same URL string used for the lookup; the value is null when the
        // response has no ETag header.
        etagDao?.putETag(chain.request().url().toString(), response.header("ETag"))
        return response
    }
}
