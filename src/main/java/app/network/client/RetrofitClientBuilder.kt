/*
 * Assembles a Retrofit instance over an OkHttp client with 20-second connect and read timeouts, a
 * logging interceptor and a header interceptor. Callers first add converters, call adapters and
 * interceptors through the chaining methods, then call buildRetrofit or buildRetrofitWithDummyUrl.
 * Both build methods append their own defaults after the caller's. So caller factories come first
 * where Retrofit takes the first factory that matches, and caller interceptors run earlier in the
 * chain. The Retrofit and OkHttp builders are fields, so everything added to them stays for later
 * build calls on the same instance.
 */
package app.network.client

import android.text.TextUtils
import app.data.resource.LiveDataCallAdapterFactory
import app.data.resource.NetworkStateMonitor
import com.dalvetix.core.network.error.InvalidUrlException
import app.network.interceptor.HeaderBuilder
import app.network.interceptor.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClientBuilder internal constructor(
    baseUrl: String,
    private val networkManager: NetworkStateMonitor
) {
    private var headerBuilder: HeaderBuilder = HeaderBuilder()
    private val baseUrl: String = baseUrl
    private val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
    private val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
    /**
     * No method here changes this value, so it stays NONE and the logging interceptor logs
     * nothing.
     */
    private var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

    fun buildRetrofit(): Retrofit {
        // Checked before any client is built, so a missing url fails with InvalidUrlException
        // rather than inside Retrofit.
        if (TextUtils.isEmpty(baseUrl)) {
            throw InvalidUrlException("Base url expected")
        }
        val okHttpClient: OkHttpClient = buildOkHttpClient()

        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.baseUrl(baseUrl)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        return retrofitBuilder.build()
    }

    /**
     * Uses a fixed placeholder base and ignores the constructor url, so that url is never checked
     * or used on this path.
     */
    fun buildRetrofitWithDummyUrl(): Retrofit {
        val okHttpClient: OkHttpClient = buildOkHttpClient()

        // Placeholder base url
        retrofitBuilder.baseUrl("http://www.domain.com/")
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        retrofitBuilder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        return retrofitBuilder.build()
    }

    private fun buildOkHttpClient(): OkHttpClient {
        okHttpClientBuilder.connectTimeout(20, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(20, TimeUnit.SECONDS)

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.setLevel(logLevel)
        // Added after any caller interceptors, so those run first and any headers they set are
        // visible to HeaderInterceptor.
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
        okHttpClientBuilder.addInterceptor(
            HeaderInterceptor(
                headerBuilder,
                networkManager
            )
        )
        return okHttpClientBuilder.build()
    }

    fun addConverterFactory(converterFactory: Converter.Factory): RetrofitClientBuilder {
        retrofitBuilder.addConverterFactory(converterFactory)
        return this
    }

    fun addCallAdapterFactory(callAdapterFactory: CallAdapter.Factory): RetrofitClientBuilder {
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory)
        return this
    }

    fun addInterceptor(interceptor: Interceptor): RetrofitClientBuilder {
        okHttpClientBuilder.addInterceptor(interceptor)
        return this
    }
}
