package okhttp3.logging

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import timber.log.Timber

/**
 * OkHttp's logging interceptor (logging-interceptor is not served here): logs each call through
 * Timber at the chosen level.
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    @Volatile
    private var level = Level.NONE

    fun setLevel(level: Level): HttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        Timber.d("--> %s %s", request.method(), request.url())
        if (level != Level.BASIC) Timber.d("%s", request.headers())
        if (level == Level.BODY) {
            val buffer = Buffer()
            request.body()?.writeTo(buffer)
            Timber.d("%s", buffer.readUtf8())
        }
        val start = System.nanoTime()
        val response = chain.proceed(request)
        Timber.d("<-- %d %s (%dms)", response.code(), response.request().url(), (System.nanoTime() - start) / 1000000)
        if (level != Level.BASIC) Timber.d("%s", response.headers())
        if (level == Level.BODY) Timber.d("%s", response.peekBody(Long.MAX_VALUE).string())
        return response
    }
}
