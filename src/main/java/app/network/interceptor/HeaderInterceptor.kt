/*
 * Rewrites every outgoing request's headers from the shared defaults, the app language, and
 * headers that RequestHeaders builds from the method, url, body text and network monitor. Each
 * request gets a fresh HeaderBuilder, so changes made for one request never alter the shared
 * defaults.
 */
package app.network.interceptor

import com.google.gson.Gson
import app.data.resource.NetworkStateMonitor
import app.data.remote.headers.RequestHeaders
import com.dalvetix.core.util.CorePrefManager
import timber.log.Timber
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class HeaderInterceptor(
    private val headerMap: HeaderBuilder,
    private val networkManager: NetworkStateMonitor
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val headerBuilder = HeaderBuilder()
        for ((key, value) in headerMap.defaultHeaderMap) {
            headerBuilder.add(key, value)
        }
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        val apiMethod = request.method()
        val apiUrl = request.url().toString()
        headerBuilder.addAll(
            RequestHeaders.buildHeaders(
                apiMethod,
                apiUrl,
                readRequestBody(request), networkManager
            )
        )
        // A Content-Encoding request header of true becomes gzip; any other value, or none, drops
        // the header.
        if (java.lang.Boolean.parseBoolean(request.header(OKHTTP_HEADER_CONTENT_ENCODING))) {
            headerBuilder.add(OKHTTP_HEADER_CONTENT_ENCODING, "gzip")
        } else {
            headerBuilder.remove(OKHTTP_HEADER_CONTENT_ENCODING)
        }
        // A missing allowEtag header counts as allowed, so an If-None-Match set by an earlier
        // interceptor is carried over.
        if (java.lang.Boolean.parseBoolean(request.header("allowEtag"))
            || request.header("allowEtag") == null
        ) {
            val etag = request.header(IF_NON_MATCH)
            if (etag != null) {
                headerBuilder.add(IF_NON_MATCH, etag)
            }
        } else {
            requestBuilder.removeHeader(IF_NON_MATCH)
            headerBuilder.remove(IF_NON_MATCH)
        }
        headerBuilder.add(
            "lang",
            CorePrefManager.getInstance().appLanguage
        )
        // Replaces all request headers with the built set, so any incoming header not copied into
        // headerBuilder, such as allowEtag, is dropped.
        requestBuilder.headers(headerBuilder.build())
        Timber.d("Headers: " + Gson().toJson(headerBuilder))
        return chain.proceed(requestBuilder.build())
    }

    /**
     * Returns an empty string when there is no body or writing it out fails.
     */
    private fun readRequestBody(request: Request): String {
        var body = ""
        if (request.body() != null) {
            try {
                val copy = request.newBuilder().build()
                val buffer = Buffer()
                copy.body()?.writeTo(buffer)
                body = buffer.readUtf8()
            } catch (ignored: IOException) {
            }
        }
        return body
    }

    companion object {
        private const val OKHTTP_HEADER_CONTENT_ENCODING = "Content-Encoding"
        private const val IF_NON_MATCH = "If-None-Match"
    }
}
