/*
 * Hands out Retrofit service instances built through RetrofitClientBuilder. init must run before
 * any service is requested, because getService needs the host config and both methods pass the
 * lateinit network monitor on. getService resolves a host id to a url and reuses the cached
 * service when its key matches. Otherwise it builds a new Retrofit with Gson conversion, LiveData
 * and sync call adapters and, optionally, the ETag interceptor. getServiceForFullUrl builds a new
 * instance on every call, with no ETag interceptor and nothing cached.
 */
package app.network.client

import android.text.TextUtils
import app.core.SynchronizedLazy
import app.data.resource.LiveDataCallAdapterFactory
import app.data.resource.NetworkStateMonitor
import app.data.resource.SyncResponseAdapterFactory
import app.data.resource.etag.ETagStore
import app.network.interceptor.EtagInterceptor
import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory

class WynkNetworkClient {

    companion object : SynchronizedLazy<WynkNetworkClient>(::WynkNetworkClient) {
        /**
         * Kept in the companion, so the latest init call sets the store for every instance.
         */
        private var etagManager: ETagStore? = null
    }

    private var hostConfig: IHostConfig? = null
    private lateinit var networkManager: NetworkStateMonitor
    // hostId to Pair(baseUrl + serviceName + serializerKey + eTagKey, serviceInstance)
    private val serviceMap = HashMap<String, Pair<String, *>>()

    fun init(hostConfig: IHostConfig, etagManager: ETagStore, networkManager: NetworkStateMonitor): WynkNetworkClient {
        Companion.etagManager = etagManager
        this.hostConfig = hostConfig
        this.networkManager = networkManager
        return this
    }

    /*
    * @param hostId -> host provider
	* @param service -> service interface
	* @param gson -> gson/other serializer instance
	* @param useETag -> adds Etag interceptor if true
	* */
    fun <T> getService(hostId: String, service: Class<T>, gson: Gson? = null, useETag: Boolean = true): T {
        if (hostConfig == null) {
            throw IllegalStateException("Host Config not initialized.")
        }
        val url = hostConfig?.getHostUrl(hostId)
        if (url.isNullOrEmpty()) {
            error("Url can't be empty")
        }

        if (serviceMap.containsKey(hostId)) {
            // if any service already exists for host
            serviceMap[hostId]?.run {
                if (first == appendBaseUrlAndServiceName(url, service.simpleName, gson, useETag)) {
                    return second as T
                }
            } ?: throw IllegalStateException("Host not present in hostconfig. Please check if host contract is updated")
        }


        val builder = RetrofitClientBuilder(url, networkManager)
        // This converter is added before the builder's own default Gson factory, so Retrofit uses
        // it for bodies.
        builder.addConverterFactory(GsonConverterFactory.create(gson ?: Gson()))
        builder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        builder.addCallAdapterFactory(SyncResponseAdapterFactory())

        if (useETag) {
            // Uses the store set by init; being added before the client's own interceptors, the
            // If-None-Match it sets is seen by HeaderInterceptor.
            builder.addInterceptor(EtagInterceptor(etagManager))
        }

        val newService = builder.buildRetrofit().create(service)
        serviceMap[hostId] = appendBaseUrlAndServiceName(url, service.simpleName, gson, useETag) to newService

        return newService
    }

    /***
     * [url] : full request url, the Retrofit instance is built with a placeholder base url
     ***/
    fun <T> getServiceForFullUrl(url: String, service: Class<T>, gson: Gson = Gson()): T {
        if (TextUtils.isEmpty(url)) {
            error("Url can't be empty")
        }
        // The url goes to the builder, but buildRetrofitWithDummyUrl swaps in the placeholder base
        // instead.
        val builder = RetrofitClientBuilder((url), networkManager)
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        builder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        builder.addCallAdapterFactory(SyncResponseAdapterFactory())
        return builder.buildRetrofitWithDummyUrl().create(service)
    }

    // format -> baseUrl+serviceName+serializerKey+eTagKey
    private fun appendBaseUrlAndServiceName(baseUrl: String, serviceName: String, gson: Gson?, useETag: Boolean): String {
        return baseUrl + serviceName + serializerKey(gson) + eTagKey(useETag)
    }

    /**
     * A null serializer yields _custom_serializer and a supplied one _default_serializer; for
     * cache keys only the distinction matters.
     */
    private fun serializerKey(customSerializer: Gson?): String {
        return if (customSerializer == null) {
            "_custom_serializer"
        } else {
            "_default_serializer"
        }
    }

    private fun eTagKey(useETag: Boolean): String {
        return if (useETag) "_withEtag" else "_withoutEtag"
    }
}
